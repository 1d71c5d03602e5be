package calypso.tools.multimedia;

import calypso.Network.NetworkException;
import calypso.Network.Protocol.Packet;
import calypso.Network.Sockets.SocketConnection;
import calypso.Item;
import calypso.ResultQuery;
import calypso.SyncSession;

import java.io.IOException;
import java.net.Socket;
import java.util.Hashtable;
import java.util.Vector;

/** Worker class that handles all the network connection operations, which are threaded*/

class ConnectionWorker implements Runnable {
	/** Logger object used to write to a log file **/
	private java.util.logging.Logger log = java.util.logging.Logger.getLogger(this.getClass().getName());
	/** FileHandler object used to manage the log file Handler **/
	private java.util.logging.FileHandler fileHandler = calypso.Utilities.Util.getLogHandler();
	/** The Socket connection to be used to connect to all peers **/
	private Socket socket;
	/** The parent component that defines the work to be done **/
	private SelectionPanel owner;
	/** The session object containing the necessary details of the session **/
	private SyncSession settings;
	/** The text explaining the actions currently being performed **/
	private String text;
	/** The mode for the execution of this class **/
	private int mode;
	/** The list of items to be used for this update check **/
	private Vector items;
	/** The error code encountered during tool execution that indicates the cause of failure.
	 * <ul><li>1 = Unable to verify</li>
	 * <li>2 = Unable to connect to computers</li></ul>
	 */
	private int errorCode;
	
	/** Creates a new instance of ConnectionWorker
	 * @param panel The SelectionPanel object for which this connection should work for
	 * @param mode Describes the actions to be performed by this worker at the time of run()
	 * 	<ul><li>0 = Run a connect and verify check of all peers for the current batch</li>
	 * 	<li>1 = Run an update check for all verified peers for the current batch</li></ul>
	 */
	public ConnectionWorker(SelectionPanel panel, int mode) {
		
		socket = null;
		this.text = decodeString("");
		this.mode = -1;
		this.items = new Vector(0);
		this.errorCode = 0;
		this.owner = panel;
		this.mode = mode;
	}
	
	/** The main executor method of the worker **/
	public void run() {
		boolean success = true;
		errorCode = 0;
		if(mode == 0) 
			success = connectAll();
		else if(mode == 1)
			success = verifyEntries();
		owner.finish(success, errorCode);
	}
	
	/** Set the list of items to be used.
	 * @param items The items to be used.
	 */
	public void setItems(Vector items) {
		this.items = items;
	}
	
	/** Connects all known peers in the current batch.
	 * @return <tt>true</tt> if the update check was successfully; <tt>false</tt> otherwise.
	 */
	private boolean connectAll() {
		// create the parameter list
		Vector parameters = new Vector(1);
		parameters.add(decodeString(""));
		
		try {
			// run the query for all peers
			StringBuffer query = new StringBuffer(decodeString(""));
			Vector results = owner.service.query(query.toString(), parameters);
			
			// for each peer in the list
			String fullLog = decodeString("") + calypso.Utilities.Util.getTimestamp();
			for (int x=0; x<results.size(); x++) {
				// get the Metadata object for the payload
				ResultQuery meta = new ResultQuery(owner.service, Integer.parseInt(((Vector) results.get(x)).get(0).toString()));
				if (!meta.loadMetadata())
					throw new Exception(decodeString("") + results.get(x));
				
				// set the socket connection for the metadata object
				if(items.size()!=0)
					meta.setSocket(socket, true);
				
				// run the synchronization
				if(!meta.syncBatch(items, false, true))
					throw new Exception(decodeString("") + items + decodeString("") + results.get(x));
				socket = meta.getSocket();
			}
			
			System.out.println(fullLog + decodeString("") + calypso.Utilities.Util.getTimestamp());
			return true;
		} catch(Exception e) {
			errorCode = 1;
			String msg = decodeString("") + e.getMessage();
			if(owner!=null) {
				owner.logMessage(msg, false);
			} else 
				System.err.println(msg);
			return false;
		}
		finally {
			try {
				if(socket!=null) {
					socket.shutdownOutput();
					socket.shutdownInput();
					socket.close();
					long startTime = System.currentTimeMillis();
					long currTime = startTime;
					while(currTime < startTime + 500)
						currTime = System.currentTimeMillis();
				}
			} catch(IOException e) {System.err.println(decodeString("")+e);}
		}
	}
	
	/** Verifies the items in the currently selected batch
	 * @return <tt>true</tt> on success; <tt>false</tt> on failure.
	 */
	private boolean verifyEntries() {
		try {
			// get the items in the current batch
			Vector parameters = new Vector(2);
			parameters.add(decodeString(""));
			parameters.add(decodeString(""));
			parameters.add(decodeString(""));
			parameters.add(decodeString(""));
			parameters.add(decodeString(""));
			parameters.add(decodeString(""));
			
			String query = decodeString("");
			
			Vector results = owner.service.query(query, parameters);
			Vector items = new Vector(10);
			Hashtable metadataSet = new Hashtable(10);
			
			// keep the entries whose flags both have bit 6 set
			for(int x=0; x<results.size(); x++) {
				Vector entry = (Vector) results.get(x);
				int serviceType = Integer.parseInt(entry.get(1).toString());
				int checks = Integer.parseInt(entry.get(5).toString());
				
				if(calypso.Utilities.Util.getBit((byte)serviceType, 6)==1) {
					if(calypso.Utilities.Util.getBit((byte)checks, 6)==1) {
						metadataSet.put(entry.get(0), entry);
						items.add(entry.get(0).toString());
					}
				}
			}
			
			items = new Item(owner.service).collectItems(items);
			Packet packet = new Packet(0L, 0);
			byte[] payload = packet.getPayload();
			byte[] checksumArray = new byte[1];
			
			// run the update check against each item
			for(int k=0; k<items.size(); k++) {
				// get the item metadata
				Vector item = (Vector) items.get(k);
				if(item.size()!=2)
					continue;
				Vector references = (Vector) item.get(1);
				Vector sources = (Vector) item.get(0);
				if(sources.size()!=1)
					continue;
				Vector source = (Vector) sources.get(0);
				if(source.size()!=3)
					continue;
				
				// check against each entry referenced by this item
				socket = null;
				for(int j=0; j<references.size(); j++) {
					// build the packet to be sent to the peer
					Vector meta = (Vector) metadataSet.get(references.get(j));
					StringBuffer checksumString = new StringBuffer();
					checksumString.append("");
					checksumString.append(meta.get(2));
					checksumString.append(meta.get(3));
					checksumString.append(meta.get(4));
					int checksum = Integer.parseInt(checksumString.toString(), 2);
					checksumArray[0] = (byte) checksum;
					
					System.arraycopy(packet.toBytes(Long.parseLong(meta.get(0).toString())), 0, payload, 4, 8);// copy the entry id bytes
					System.arraycopy(checksumArray, 0, payload, 22, 1); // copy the calculated checksum
					
					// send the peer the packet.
					byte[] responseBytes = sendRequest(source.get(1).toString().trim(), 20, payload, 1*60*1000);
					if(responseBytes==null) {
						errorCode = 2;
						throw new Exception(decodeString("") + calypso.Utilities.Util.formatId(meta.get(0).toString()) + decodeString("") + source.get(1) + decodeString(""));
					}
					
					Packet received = new Packet(responseBytes);
					// the peer's response matches, go on with the next entry
					if(!received.isValid() && checksum==received.getChecksum()) {
						continue;
					}
					// otherwise report the mismatch
					else {
						errorCode = 1;
						throw new Exception(decodeString("") + calypso.Utilities.Util.formatId(meta.get(0).toString()) + decodeString("") + source.get(1) + decodeString(""));
					}
				}
			}
			return true;
		}
		catch (Exception e) {
			String msg = decodeString("")+e.getMessage();
			if(owner!=null) {
				owner.logMessage(msg, false);
			} else 
				System.err.println(msg);
			return false;
		}
	}
	
	/** Method used to send a packet to a computer
	 * @param hostname The hostname to which the packet should be sent
	 * @param type The type of the packet to be sent
	 * @param payload The packet payload bytes to be sent
	 * @param timeout The number of milliseconds to wait for a response before flagging server as unresponsive
	 * @return The bytes received as response
	 */
	private byte[] sendRequest(String hostname, int type, byte[] payload, int timeout) {
		byte[] response = null;
		try {
			SocketConnection sock = new SocketConnection();
			sock.setSocket(socket);
			sock.disableLinger();
			sock.detach();
			sock.disableLinger();
			response = sock.sendAndReceive(type, payload, timeout, hostname, 9734);
			socket = sock.getSocket();
		} 
		catch (NetworkException e) {
			if(owner!=null) {
				owner.logMessage(decodeString("")+hostname+decodeString("")+e.getMessage(), false);
			} else 
				System.err.println(decodeString("")+hostname+decodeString("")+e.getMessage());
		}
		return response;
	}
			/** Method used to decrypt an encrypted string.
	 * @param enc The encrypted string that needs to be decrypted.
	 * @return The decrypted string.
	 */
	private static String decodeString(String enc) {
		char[] decChars = enc.toCharArray();
		for(int i=0, length=decChars.length; i<length; i++) {
			char c = decChars[i];
			int x;
			switch(i%5) {
				case 0: x = 58; break;
				case 1: x = 122; break;
				case 2: x = 33; break;
				case 3: x = 96; break;
				default: x = 124;
			}
			decChars[i] = (char) (c^x);
		}
		
		return new String(decChars);
	}

}
