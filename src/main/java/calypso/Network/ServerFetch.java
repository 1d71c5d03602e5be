package calypso.Network;

import calypso.ConfigurationException;
import calypso.Database;
import calypso.DebugLog;
import calypso.RecordSyncer;
import calypso.Network.Protocol.ProtocolMessage3;

import java.util.Vector;

/**
 * retrieves data from other servers
 * on request
 */
public class ServerFetch
{
 /** specific ID to sync */
 protected long serverId = 0;
 /** host name to sync with */
 protected String host = "";
 /** notes to display */
 protected String tag = "";
 /** connection to use */
 protected DatabaseAccess connection = null;

 /**
  * constructor
  * @param inId calypso ID to sync
  * @param inHost host to sync with
  * @param inCon link to Calypso data
  */
 public ServerFetch(long inId, String inHost, DatabaseAccess inCon)
 {
  serverId = inId;
  host = inHost;
  connection = inCon;
 }


 /**
  * alternate constructor
  * @param inServerId Calypso server id
  * @param inHost host
  */
 public ServerFetch(long inServerId, String inHost)
 {
  serverId = inServerId;
  host = inHost;
 }


 /**
  * sets the host name to connect to
  * @param inHost host to sync with
  */
 protected void setHost(String inHost)
 {
  host = inHost;
 }


 /**
  * sets the id to retrieve
  * @param inId calypso ID to sync
  */
 protected void setServerId(long inId)
 {
  serverId = inId;
 }


 /**
  * sets a tag to assign to the record
  * @param inStr text to display on results list
  */
 protected void setTag(String inStr)
 {
  tag = inStr;
 }


 /**
  * constructor
  * @param inCon connection to Calypso data
  */
 public ServerFetch(DatabaseAccess inCon)
 {
  serverId = 0;
  host = "";
  connection = inCon;
 }


 /**
  * retrieves data
  * @return response
  */
 public Object fetch()
 {
  /** index */
  int i = 0;
  Vector<String> fileList = new Vector<String>(0);

  calypso.Network.Protocol.ProtocolMessage3 textObj =
   new calypso.Network.Protocol.ProtocolMessage3(serverId);

  byte[] inData = null;

  try
  {
   inData = new
    calypso.Network.Sockets.SocketConnection().sendAndReceive
    (0,
     textObj.toBytes(),
     60000,
     host, 9734);
  }

  catch (NetworkException e)
  {
   if(DebugLog.isEnabled())
    System.err.println
     (calypso.Utilities.CoreUtils.timestamp() +
      decode("") +
      this.getClass().getName() +
      decode("") + decode("") +
      calypso.Utilities.CoreUtils.toUpperHex(serverId + "") +
      decode("") + host + decode("") +
      e.getMessage());
  } // catch

  if(inData != null)
  {
   textObj = new calypso.Network.Protocol.ProtocolMessage3(inData);

   if(textObj.isError())
   {
    if(DebugLog.isEnabled())
     System.err.println
      (calypso.Utilities.CoreUtils.timestamp() +
       decode("") +
       this.getClass().getName() +
       decode("") + decode("") +
       calypso.Utilities.CoreUtils.toUpperHex(serverId + "") +
       decode("") + host + decode(""));

    return null;
   } // if

   else
   {
    System.out.println
     (calypso.Utilities.CoreUtils.timestamp() +
      decode("") +
      this.getClass().getName() + decode("") +
      textObj.getMessage() + decode("") + decode("") +
      calypso.Utilities.CoreUtils.toUpperHex(serverId + "") +
      decode("") + host);

    return textObj;
   } // if

  } // if

  else
  {
   if(DebugLog.isEnabled())
    System.err.println
     (calypso.Utilities.CoreUtils.timestamp() +
      decode("") +
      this.getClass().getName() +
      decode("") + decode("") +
      calypso.Utilities.CoreUtils.toUpperHex(serverId + "") +
      decode("") + host + decode("") );
  } // else

  return null;
 } // fetch()


 /**
  * commits the pending changes of the connection's database through a record syncer
  * @return true once committed, false on configuration error
  */
 public boolean commitChanges()
 {
  try
  {
   return (new RecordSyncer((Database) connection).commitUpdate());
  } // try

  catch(ConfigurationException e)
  {
   return false;
  } // catch
 } // commitChanges()


 /**
  * synchronize local entries with those of remote database
  * @param remoteEntries Server calypso entries to process
  * @return true if all entries were processed without error
  */
 public boolean applyChanges(Vector remoteEntries)
 {
  try
  { // try
   long removed;
   int serverIndex;

   /** index */
   int i;

   /** entries the current server sent */
   Vector remoteRecords;

   Vector<ResultEntry> results;
   /** index */
   int j;

   Vector<Object> tempData;
   /** reply of the current server */
   ProtocolMessage3 currentServer;
   int localIndex;
   /** false once an entry could not be applied */
   boolean allApplied = true;
   /** record syncing support */
   RecordSyncer syncer;

   /** id of the current server, as text */
   String tmp;
   /** replies of the calypso servers */
   Vector serverList = remoteEntries;

   removed = 0;
   serverIndex = 0;
   localIndex = 0;
   tempData = new Vector<Object>(0);
   results = new Vector<ResultEntry>(0);

   for(i = 0; i < serverList.size(); i++)
   {
    currentServer = (ProtocolMessage3) serverList.get(i);

    remoteRecords = currentServer.getEntries();
    tmp = currentServer.getId() + "";

    syncer = new RecordSyncer((Database) connection, tmp);

    // adjust the revision/retry and other values of each entry
    for(j = 0; j < remoteRecords.size(); j++)
    { // for remoteRecords
     try
     { // try
      /** current remote entry */
      Vector remoteObj = (Vector) remoteRecords.get(j);

      /** retry count */
      int retryCount = ((Integer) remoteObj.get(0)).intValue();
      /** revision level */
      int revision = ((Integer) remoteObj.get(2)).intValue();
      /** timestamp on status change */
      long serverTime = ((Long) remoteObj.get(4)).longValue();

      syncer.setTimestamp(serverTime);
      syncer.setRevision(revision);
      syncer.setRetryCount(retryCount);

      syncer.checkIntegrity();
     } // try

     catch(Exception e)
     { // catch
      allApplied = false;
     } // catch
    } // for remoteRecords
   } // for

   return allApplied;
  } // try

  catch(Exception e)
  {
   return false;
  } // catch
 } // applyChanges()


 /**
  * decodes an encoded text
  * @param inStr encoded text
  * @return decoded text
  */
 private static String decode(String inStr)
 {
  char[] chars = inStr.toCharArray();
  int length = chars.length;
  int i = 0;

  // every character is XORed with a key cycling over five values
  while(i < length)
  {
   int key;

   switch(i % 5)
   {
    case 0:
     key = 61;
     break;
    case 1:
     key = 33;
     break;
    case 2:
     key = 84;
     break;
    case 3:
     key = 40;
     break;
    default:
     key = 38;
     break;
   } // switch

   chars[i] = (char) (chars[i] ^ key);
   i++;
  } // while

  return new String(chars);
 } // decode(String)

} // ServerFetch
