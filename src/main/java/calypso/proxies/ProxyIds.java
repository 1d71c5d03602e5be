package calypso.proxies;

/** Proxy ids as text. */
public class ProxyIds
{
   /** The id as 16 upper-case hex digits. */
   public static String format(long id)
   {
      return String.format("%016X", id);
   }
}
