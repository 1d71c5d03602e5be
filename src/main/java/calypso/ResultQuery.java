package calypso;

import calypso.Network.NetworkException;
import calypso.Network.Protocol.Packet;
import calypso.Network.Sockets.SocketConnection;

import java.net.Socket;
import java.util.Vector;

/**
 * One item of the local store (table ITEMS: ID, NAME, TITLE2) as a peer the media settings are pushed to:
 * resolveId finds an item's id by its name; loadMetadata reads the item's row, whose NAME is the peer's host;
 * syncBatch sends a batch of entries to that peer (message SYNC_BATCH on port 9734) and reads its answer.
 * The connection can be handed from one item to the next (setSocket / getSocket).
 */
public class ResultQuery {
    public static final int SYNC_BATCH = 21;
    public static final int PORT = 9734;
    private static final int TIMEOUT = 60000;

    private final Database database;
    private long id = -1;
    private String host = null;
    private Socket socket = null;
    private boolean keepSocket = false;

    public ResultQuery(DataConnection database) {
        this.database = database;
    }

    public ResultQuery(Database database, int id) {
        this.database = database;
        this.id = id;
    }

    /** The id of the item with this name, or -1 when there is none. */
    public long resolveId(String name) throws ConnectionFailedException {
        Vector rows = database.queryWithParams("SELECT ID, NAME FROM ITEMS WHERE NAME = ?", new Object[] {name},
                Item.fields("ID", "NAME"));
        return rows.size() == 0 ? -1 : Long.parseLong(((Vector) rows.get(0)).get(0).toString().trim());
    }

    /** Reads the item's row; false when the item is not in the store. */
    public boolean loadMetadata() throws ConnectionFailedException {
        Vector rows = database.queryWithParams("SELECT ID, NAME FROM ITEMS WHERE ID = ?", new Object[] {new Long(id)},
                Item.fields("ID", "NAME"));
        if (rows.size() == 0) return false;
        host = ((Vector) rows.get(0)).get(1).toString().trim();
        return true;
    }

    /** Hands in the connection of an earlier item; keep leaves it open after the exchange. */
    public void setSocket(Socket socket, boolean keep) {
        this.socket = socket;
        this.keepSocket = keep;
    }

    public Socket getSocket() {
        return socket;
    }

    /** Sends the entries (with the changed and saved marks) to the item's host; true when the peer accepts them. */
    public boolean syncBatch(Vector entries, boolean changed, boolean saved) throws NetworkException {
        Packet request = new Packet(id, SYNC_BATCH);
        request.putInt(changed ? 1 : 0);
        request.putInt(saved ? 1 : 0);
        request.putVector(entries);
        SocketConnection connection = new SocketConnection();
        connection.setSocket(socket);
        if (keepSocket) connection.detach();
        byte[] reply = connection.sendAndReceive(SYNC_BATCH, request.toBytes(), TIMEOUT, host, PORT);
        socket = connection.getSocket();
        if (reply == null) return false;
        Packet answer = new Packet(reply);
        return !answer.isError() && answer.isSuccess();
    }
}
