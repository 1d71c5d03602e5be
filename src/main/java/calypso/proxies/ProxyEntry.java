package calypso.proxies;

/** A kind of component that can be upgraded: its name and its type code. */
public class ProxyEntry
{
   private final String name;
   private final int type;

   public ProxyEntry(String name, int type)
   {
      this.name = name;
      this.type = type;
   }

   public String getName()
   {
      return name;
   }

   public int getType()
   {
      return type;
   }
}
