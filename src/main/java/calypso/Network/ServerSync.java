package calypso.Network;

import calypso.ConfigurationException;
import calypso.Database;
import calypso.DebugLog;
import calypso.RecordSyncer;
import calypso.Network.Dialogs.DialogText;
import calypso.Network.Protocol.ProtocolMessage3;
import calypso.Utilities.CoreUtils;

import java.util.Vector;

/**
 * handles synchronize-by-calypso
 */
public class ServerSync extends ServerFetch implements Syncable
{
 /** task to use for events */
 private NetworkTask source = null;
 /** number of records to sync */
 private int count = 0;

 /** flag:  true if all entries were checked and found equal */
 private boolean allMatched = true;

 /** differences found for the current server */
 private Vector results;

 private static final int STATE_IDLE = 0;
 private static final int STATE_RUNNING = 1;
 private static final int STATE_DONE = 2;

 /**
  * constructor
  * @param inCon link to Calypso data
  * @param inSource initiating task
  */
 public ServerSync(DatabaseAccess inCon, NetworkTask inSource)
 {
  super(inCon);

  source = inSource;
 } // ServerSync(DatabaseAccess, NetworkTask)


 /**
  * retrieves row counter
  * @return internal counter
  */
 public int getCount()
 {
  return count;
 } // getCount()


 /**
  * retrieves string tag used for display
  * @return text for display purposes
  */
 public String getTag()
 {
  return tag;
 } // getTag()


 /**
  * retrieves server ID as string
  * @return calypso server id
  */
 public String getServerIdText()
 {
  return serverId + "";
 } // getServerIdText()


 /**
  * retrieve display results
  * @return results report
  */
 public Vector getResults()
 {
  return results;
 } // getResults()


 /**
  * request properties
  * @return properties
  */
 public Vector getRequiredKeys()
 {
  Vector output = new Vector(0);

  output.add(DialogText.getText(31));
  output.add(DialogText.getText(32));
  output.add(DialogText.getText(33));
  output.add(DialogText.getText(34));

  return output;
 } // getRequiredKeys()


 /**
  * sync all entries
  */
 public void sync()
 {
  /** index for entries */
  int i = 0;
  /** results to return */
  Vector taskResults = new Vector(0);
  /** entries to sync with */
  Vector parseData = source.loadRecords();
  /** data for current row */
  Vector currentRow;

  /** latest server message */
  ProtocolMessage3 protobuf;

  /** detail entries */
  Vector details;

  count = parseData.size();

  for(i = 0; i < parseData.size(); i++)
  {
   if(source.isStopRequested())
   {
    setTag(DialogText.getText(40));
    taskResults.add(copyResult());

    break;
   } // if

   source.notifyStarted();

   allMatched = true;
   results = new Vector(0);

   currentRow = (Vector) parseData.get(i);

   setServerId(Long.parseLong((String) currentRow.get(0)));
   setHost((String) currentRow.get(1));

   // fetches remote data
   protobuf = (ProtocolMessage3) fetch();

   // fetch local data
   try
   {
    RecordSyncer syncer =
     new RecordSyncer((Database) connection, (String) currentRow.get(0));

    syncer.loadDetails();
    details = syncer.getDetailRows();

    setTag(syncer.getTag());
   } // try

   catch(ConfigurationException e)
   {
    details = null;
   } // catch

   if(protobuf != null)
   {
    /** entries reported by the server */
    Vector serverList = protobuf.getEntries();

    if(details == null)
    {
     ResultEntry resultObj =
      new ResultEntry(DialogText.getText(36), "", "", "");
     results.add(resultObj);
     allMatched = false;
    } // if

    else if(serverList == null)
    {
     ResultEntry resultObj =
      new ResultEntry(DialogText.getText(37), "", "", "");
     results.add(resultObj);
     allMatched = false;
    } // else if

    else
     compareEntries(serverList, details);

    if(!allMatched)
    {
     taskResults.add(copyResult());
     source.deliverData(taskResults);
    } // if
   } // if

   else
   {
    ResultEntry resultObj =
     new ResultEntry(DialogText.getText(37), "", "", "");

    results.add(resultObj);

    taskResults.add(copyResult());
    source.deliverData(taskResults);
   } // else
  } // for i

  if(source.isStopRequested())
  {
   source.deliverResultCode(taskResults, 1);
   return;
  } // if

  source.deliverResult(taskResults);
 } // sync()


 /**
  * copies the current server's results, so that each row of the report keeps its own
  * @return copy holding the current server id, host, tag and results
  */
 private ServerSync copyResult()
 {
  ServerSync copy = new ServerSync(connection, source);
  copy.setServerId(serverId);
  copy.setHost(host);
  copy.setTag(tag);
  copy.count = count;
  copy.results = results;
  return copy;
 } // copyResult()


 /**
  * compare local entries with server entries
  * @param serverList entries from a remote server
  * @param localList copy of local entries
  */
 private void compareEntries(Vector serverList, Vector localList)
 {
  /** index */
  int i = 0;
  /** index */
  int j = 0;
  /** server entries */
  Vector serverEntries = serverList;
  /** current local record */
  Vector currentRow;
  /** id parsed from the current local record */
  long serverId = 0;
  /** results display entry */
  ResultEntry resultObj;

  // compare entries
  for(i = 0; i < localList.size(); i++)
  {
   currentRow = (Vector) localList.get(i);

   try
   {
    // data is long hexadecimal stored as string
    serverId = Long.parseLong((String) currentRow.get(2), 16);
   } // try

   catch (Exception e)
   {
    if(DebugLog.isEnabled())
     System.out.println(decode("") + e.toString());
   } // catch

   for(j = 0; j < serverEntries.size(); j++)
   {
    try
    {
     Vector vec = (Vector) serverEntries.get(j);

     if(serverId == ((Long) vec.get(4)).longValue())
     {
      int localRevision = Integer.parseInt((String) currentRow.get(1));

      int remote
          = (((Integer) vec.get(0)).intValue()) & 0xFF;

      if(remote > 128)
       remote = remote - 128;

      if(localRevision != remote)
      {
       String strServerId =
        CoreUtils.toUpperHex(serverId + "");
       String strLocalRevision = localRevision + "";
       String strRemoteId =
        CoreUtils.toUpperHex(((Long) vec.get(4)).toString());
       String strRemoteRevision = remote + "";

       resultObj = new ResultEntry
             (strServerId,
              strLocalRevision,
              strRemoteId,
              strRemoteRevision);

       results.add(resultObj);

       allMatched = false;
      } // if

      localList.remove(i);
      i--;
      serverList.remove(j);
      j--;

      // a local entry is matched against one server entry only
      break;
     } // if
    } // try

    catch (Exception e)
    {
     if(DebugLog.isEnabled())
      System.out.println(decode("") + e.toString());
    } // catch
   } // for j
  } // for i

  if(localList.size() > 0)
  {
   for
   (i = 0; i < localList.size(); i++)
   {
    try
    {
     Vector currentEntry = (Vector) localList.get(i);
     String strId = (String) currentEntry.get(2);
     String strLocalRevision =
      Integer.parseInt((String) currentEntry.get(1)) + "";

     resultObj =
      new ResultEntry(strId, strLocalRevision, (DialogText.getText(35)), "");

     results.add(resultObj);
     allMatched = false;
    } // try

    catch(Exception e)
    {
     if(DebugLog.isEnabled())
      System.out.println(decode("") + e.toString());
    } // catch

    localList.remove(i);
    i--;
   } // for
  } // if

  if(serverList.size() > 0)
  {
   for
   (i = 0; i < serverList.size(); i++)
   {
    try
    {
     Vector currentEntry = (Vector) serverList.get(0);
     String strId =
      CoreUtils.toUpperHex(((Long) currentEntry.get(4)).toString());
     int remote = (((Integer) currentEntry.get(0)).intValue()) & 0xFF;

     if(remote > 128)
      remote = remote - 128;

     String strRemoteRevision = remote + "";

     resultObj =
      new ResultEntry(DialogText.getText(35), "", strId, strRemoteRevision);

     results.add(resultObj);
     allMatched = false;
    } // try

    catch(Exception e)
    {
     if(DebugLog.isEnabled())
      System.out.println(decode("") + e.toString());
    } // catch

    serverList.remove(0);

    // keep i at zero
    i--;
   } // for
  } // if
 } // compareEntries(Vector, Vector)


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
     key = 90;
     break;
    case 1:
     key = 33;
     break;
    case 2:
     key = 7;
     break;
    case 3:
     key = 123;
     break;
    default:
     key = 19;
     break;
   } // switch

   chars[i] = (char) (chars[i] ^ key);
   i++;
  } // while

  return new String(chars);
 } // decode(String)

} // ServerSync
