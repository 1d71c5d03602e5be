/*
 * Base proxy for one database record, holding its name, description, status and a related count,
 * all read through a Database query service. A caller builds it, optionally from a numeric id
 * string, and then calls load, which runs fetchRecord for the current id and countRecords to fill
 * the fields for the getters. The fetch methods share one pattern: mark the service active, list
 * column labels in a Vector, query with decoded SQL, and map a connection failure to
 * ConfigurationException. isAllowed separately tests a bit flag for a request id.
 */
package calypso.proxies;

import calypso.ConfigurationException;
import calypso.ConnectionFailedException;
import calypso.Database;
import calypso.DebugLog;
import calypso.Messages;
import calypso.Utilities.CoreUtils;

import java.util.Vector;

public class ProxyBase
{
   private long id;
   private int count;
   private String name;
   private int status;
   private String description;

   private Database service;

   static final int STATE_IDLE = 0;
   static final int STATE_ACTIVE = 1;
   static final int STATE_DONE = 2;

   public static boolean debug;


   //****************************************************************************
   // Constructor
   //****************************************************************************

   public ProxyBase(Database service, String sid) throws ConfigurationException
   {
      try
      {
         this.service = service;

         // new Long parses sid as decimal, so null or non-numeric text throws before reset runs.
         // The catch then logs only when DebugLog is enabled, leaving name and description null
         // instead of empty.
         id = new Long(sid).longValue();
         reset(id);
      }
      catch (Exception ex)
      {
         if (DebugLog.isEnabled()) System.out.println(decode("") + ex);
      }
   }


   public ProxyBase(Database service) throws ConfigurationException
   {
      try
      {
         this.service = service;

         // The id starts at 0, so call setId before load for fetchRecord and countRecords to
         // target a real record.
         reset(0);
      }
      catch (Exception ex)
      {
         if (DebugLog.isEnabled()) System.out.println(decode("") + ex);
      }
   }


   //****************************************************************************
   // Member functions
   //****************************************************************************

   public String getName()
   {
      return name;
   }

   public String getDescription()
   {
      return description;
   }

   public String idString()
   {
      // String concatenation renders the long as decimal text, for example 42 becomes "42".
      return "" + id;
   }

   public void setId(String sid)
   {
      // A null argument leaves the current id unchanged. Non-numeric text throws
      // NumberFormatException to the caller.
      if (sid != null) id = new Long(sid).longValue();
   }

   public String getStatusText()
   {
      // Codes 1 through 12 map to decoded labels. Zero, which reset sets, and any other value fall
      // through to the empty result below.
      switch (status)
      {
         case 1:
            return decode("");
         case 2:
            return decode("");
         case 3:
            return decode("");
         case 4:
            return decode("");
         case 5:
            return decode("");
         case 6:
            return decode("");
         case 7:
            return decode("");
         case 8:
            return decode("");
         case 9:
            return decode("");
         case 10:
            return decode("");
         case 11:
            return decode("");
         case 12:
            return decode("");
      }

      return "";
   }

   public void setStatus(int nStatus)
   {
      // There is no range check, so a value outside 1 to 12 makes getStatusText return an empty
      // string.
      status = nStatus;
   }

   public void setName(String sName)
   {
      name = sName;
   }

   public int getCount()
   {
      return count;
   }

   public boolean load() throws ConfigurationException
   {
      try
      {
         Vector vRow = new Vector(0);
         Vector vRows = fetchRecord();

         // Expects name, description and status in the first three columns of the first row,
         // matching the three labels fetchRecord passes. Any failure returns false: no rows, a
         // wrong type, non-numeric status, or an error from countRecords. Fields assigned before
         // the failure keep their new values.
         vRow = (Vector)vRows.get(0);
         name = (String)vRow.get(0);
         description = (String)vRow.get(1);
         status = Integer.parseInt((String)vRow.get(2));
         count = this.countRecords(id);
      }
      catch (Exception ex)
      {
         return false;
      }

      return true;
   }

   private int countRecords(long recordId) throws ConfigurationException
   {
      // Appends the current id field as decimal text to the decoded prefix, so id 42 appends "42".
      String sql = decode("") + id;
      Vector vRows = new Vector(0);
      Vector vStatus = new Vector(0);

      vStatus.add(decode(""));

      try
      {
         vRows = service.query(sql, vStatus);
      }
      catch (ConnectionFailedException ex)
      {
         throw new ConfigurationException(Messages.getText(37));
      }

      // An empty result counts as 0. Otherwise the first column of the first row is parsed as a
      // decimal integer.
      if (vRows.size() <= 0) return 0;

      return Integer.parseInt((String)((Vector)vRows.get(0)).get(0));
   }

   public Vector fetchSummary() throws ConfigurationException
   {
      try
      {
          Vector status = new Vector();
          // Each fetch method and isAllowed set the service active before querying; countRecords
          // does not.
          service.setActive(true);
          status.add(decode(""));
          status.add(decode(""));
          
          return service.query(decode(""), status);
      }
      
      // Unable to connect to database
      catch (ConnectionFailedException ex) {throw new ConfigurationException(Messages.getText(82));}
   }

   /**
    * Every subclass here overrides this and fetchHistory with its own decoder, but inherits
    * fetchSummary and fetchRecord.
    */
   public Vector fetchDetails() throws ConfigurationException
   {
      try
      {
          Vector status = new Vector();
          service.setActive(true);
          status.add(decode(""));
          status.add(decode(""));
          
          return service.query(decode(""), status);
      }
      
      // Unable to connect to database
      catch (ConnectionFailedException ex) {throw new ConfigurationException(Messages.getText(83));}
   }
   
   public Vector fetchHistory() throws ConfigurationException
   {
      try
      {
          Vector status = new Vector();
          service.setActive(true);
          status.add(decode(""));
          status.add(decode(""));
          
          return service.query(decode(""), status);
      }
      
      // Unable to connect to database
      catch (ConnectionFailedException ex) {throw new ConfigurationException(Messages.getText(83));}
   }
   
   public Vector fetchRecord() throws ConfigurationException
   {
      try
      {
          Vector status = new Vector();
          service.setActive(true);
          status.add(decode(""));
          status.add(decode(""));
          status.add(decode(""));
          
          // The query is keyed by the id set by the constructor or setId.
          return service.query(decode("") + id, status);
      }
      
      // Unable to connect to database
      catch (ConnectionFailedException ex) {throw new ConfigurationException(Messages.getText(35));}
   }
   
   /**
    * Clears the text fields and status and sets the id. Count is left unchanged, so it keeps its
    * last loaded value.
    */
   private void reset(long recordId) throws ConfigurationException
   {
      name = "";
      id = recordId;
      status = 0;
      description = "";
   }


   //****************************************************************************
   // Utilities
   //****************************************************************************

   public boolean isAllowed(String requestId)
   {
      try
      {
         Vector vStatus = new Vector();

         service.setActive(true);

         // The SQL is assembled from decoded fragments, with requestId inserted as text and the
         // numbers 1 and 5 placed between them.
         String sql = decode("") +
                      requestId + decode("") +
                      1 + decode("") + 5 + decode("");

         vStatus.add(decode(""));

         Vector vRows = service.query(sql, vStatus);

         // Exactly one row is required; no rows or several rows deny.
         if (vRows.size() != 1) return false;

         // toString lets a non-String column parse too. The cast to byte keeps only the low eight
         // bits, so 264 becomes 8. Field 3 of that byte must equal 1 to allow.
         int nMasks =  Integer.parseInt(((Vector)vRows.get(0)).get(0).toString());
         return CoreUtils.getBitField((byte)nMasks, 3) == 1;
      }
      catch (Exception ex)
      {
         // Any exception, including a parse error, is logged to standard error with a timestamp
         // and the proxy name when debugging is on, and then the method denies.
         if (DebugLog.isEnabled()) System.err.println(CoreUtils.timestamp() + decode("") + getName() + decode("") + ex.getMessage());
      }

      return false;
   }


   //**************************************************************************
   // Function: decode
   // Purpose:  Restores a string by XOR-ing each character with a
   //           repeating 5-character key
   // In:       IT - the encoded string
   // Out:      The decoded string
   //**************************************************************************
   private static String decode(String IT)
   {
      char[] CT = IT.toCharArray();
      for (int ia=0; ia<CT.length; ia++)
      {
         // This key differs from the subclass decoders' keys, so text encoded for one of them does
         // not decode correctly with another. Here positions 1 and 2 share the same key value.
         switch(ia % 5)
         {
            case 0:
               CT[ia] ^= 0x36;
               break;
            case 1:
               CT[ia] ^= 0x45;
               break;
            case 2:
               CT[ia] ^= 0x45;
               break;
            case 3:
               CT[ia] ^= 1;
               break;
            case 4:
               CT[ia] ^= 0x59;
               break;
         }
      }

      return new String(CT);
   }
}
