/*
 * Subclass of ProxyBase that supplies its own detail and history queries and adds a check for
 * whether any records exist. Each fetch marks the shared Database active, fills a Vector with
 * decoded column labels, and passes it with decoded SQL to service.query. A
 * ConnectionFailedException from the service becomes a ConfigurationException carrying a Messages
 * text. All query text comes from decode5 at call time.
 */
package calypso.proxies;

import calypso.ConfigurationException;
import calypso.ConnectionFailedException;
import calypso.Database;
import calypso.Messages;

import java.util.Vector;

public class ListProxy extends ProxyBase
{
   /**
    * Holds the same Database passed to the base constructor, because the base class keeps its own
    * copy private; it is assigned only after super returns.
    */
   private Database service;
   private long lastId;

   public ListProxy(Database service) throws ConfigurationException
   {
      super(service);

      this.service = service;
   }

   public Vector fetchDetails() throws ConfigurationException
   {
      try
      {
          Vector status = new Vector();
          service.setActive(true);
          // Two labels are passed here, against three in fetchHistory; they go to query alongside
          // the SQL in the order added.
          status.add(decode5(""));
          status.add(decode5(""));
          
          return service.query(decode5(""), status);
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
          // Three labels are added, one more than fetchDetails passes.
          status.add(decode5(""));
          status.add(decode5(""));
          status.add(decode5(""));
          
          return service.query(decode5(""), status);
      }
      
      // Unable to connect to database
      catch (ConnectionFailedException ex) {throw new ConfigurationException(Messages.getText(83));}
   }

   public boolean hasRecords() throws ConfigurationException
   {
      try
      {
         String sql = decode5("");
         Vector vRows = new Vector(0);
         Vector vStatus = new Vector(0);
   
         vStatus.add(decode5(""));
   
         vRows = service.query(sql, vStatus);
   
         // Parses the first column of the first row as a decimal count, so 0 or a negative value
         // gives false. An empty result or non-numeric text raises an unchecked exception that
         // reaches the caller, since only ConnectionFailedException is caught.
         if (Integer.parseInt((String)((Vector)vRows.get(0)).get(0)) <= 0) return false;
   
         return true;
      }
      
      catch (ConnectionFailedException ex)
      {
         // Uses message 21, not the 83 used by the fetch methods.
         throw new ConfigurationException(Messages.getText(21));
      }
   }

   //**************************************************************************
   // Function: decode5
   // Purpose:  Restores a string by XOR-ing each character with a
   //           repeating 5-character key
   // In:       IT - the encoded string
   // Out:      The decoded string
   //**************************************************************************
   private static String decode5(String IT)
   {
      char[] CT = IT.toCharArray();
      for (int ia=0; ia<CT.length; ia++)
      {
         // Character i is XORed with the key entry for i % 5, so index 7 takes the case 2 value.
         // XOR is its own inverse, so applying the same key twice restores the input.
         switch(ia % 5)
         {
            case 0:
               CT[ia] ^= 0x5A;
               break;
            case 1:
               CT[ia] ^= 0x30;
               break;
            case 2:
               CT[ia] ^= 0x45;
               break;
            case 3:
               CT[ia] ^= 0x42;
               break;
            case 4:
               CT[ia] ^= 0x36;
               break;
         }
      }

      return new String(CT);
   }

}
