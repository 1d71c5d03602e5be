package calypso.proxies;

import calypso.ConnectionFailedException;
import calypso.JdbcDatabase;

import java.util.ArrayList;
import java.util.Vector;

/**
 * The upgrade catalog of the local database: the component kinds (table UPGRADE_COMPONENT: NAME, TYPE)
 * and the installed targets of each kind (table UPGRADE_TARGET: NAME, CODE; the type is the top byte of the code).
 */
public class ProxyCatalog
{
   private final JdbcDatabase db;

   public ProxyCatalog(JdbcDatabase db)
   {
      this.db = db;
   }

   /** All component kinds, as ProxyEntry objects. */
   public ArrayList loadAll() throws ConnectionFailedException
   {
      Vector columns = new Vector(2);
      columns.add("NAME");
      columns.add("TYPE");
      Vector rows = db.query("SELECT NAME, TYPE FROM UPGRADE_COMPONENT ORDER BY TYPE", columns);
      ArrayList entries = new ArrayList(rows.size());
      for (int i = 0; i < rows.size(); i++)
      {
         Vector row = (Vector) rows.get(i);
         entries.add(new ProxyEntry(row.get(0).toString(), Integer.parseInt(row.get(1).toString().trim())));
      }
      return entries;
   }

   /** The targets of the given kind, as rows of [name, code]. */
   public Vector fetchByType(int type) throws ConnectionFailedException
   {
      Vector columns = new Vector(2);
      columns.add("NAME");
      columns.add("CODE");
      Vector rows = db.query("SELECT NAME, CODE FROM UPGRADE_TARGET ORDER BY NAME", columns);
      Vector matching = new Vector(0);
      for (int i = 0; i < rows.size(); i++)
      {
         Vector row = (Vector) rows.get(i);
         if (parseCode(Long.parseLong(row.get(1).toString().trim())) == type)
         {
            matching.add(row);
         }
      }
      return matching;
   }

   /** The component type a target code belongs to (its top byte). */
   public static int parseCode(long code)
   {
      return (int) (code >>> 56);
   }
}
