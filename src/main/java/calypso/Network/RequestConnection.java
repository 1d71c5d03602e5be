package calypso.Network;

import calypso.Network.Protocol.Packet;
import calypso.Network.Protocol.RequestRecord;
import calypso.Network.Sockets.SocketConnection;

import java.util.Vector;

import javax.swing.SwingUtilities;

/**
 * Sends registration requests (rows of [request id, proxy address]) to the main server
 * (setting calypso.registration.host, port 9734) in the background and hands the request ids of the
 * reply to the listener on the event thread. Cancelled from a progress dialog.
 */
public class RequestConnection implements calypso.Utilities.progress.ProgressListener {
    public static final int REGISTER = 30;
    private volatile boolean cancelled = false;

    public void sendRequest(final RequestListener listener, final Vector rows) {
        cancelled = false;
        new Thread(new Runnable() {
            public void run() {
                final Vector records = new Vector(0);
                int code = 0;
                try {
                    Packet request = new Packet(0L, REGISTER);
                    request.putVector(rows);
                    byte[] reply = new SocketConnection().sendAndReceive(REGISTER, request.toBytes(), 60000,
                            System.getProperty("calypso.registration.host", "localhost"), 9734);
                    if (reply != null) {
                        Packet answer = new Packet(reply);
                        Vector ids = answer.getVector();
                        for (int i = 0; i < ids.size(); i++) {
                            records.add(new RequestRecord(Long.parseLong(ids.get(i).toString())));
                        }
                        code = !answer.isError() ? 0 : answer.getStatusByte() != 0 ? answer.getStatusByte() : 1;
                    }
                } catch (Exception e) {
                    records.clear();
                }
                final int replyCode = code;
                SwingUtilities.invokeLater(new Runnable() {
                    public void run() {
                        if (replyCode != 0) {
                            listener.onResponseCode(records, replyCode);
                        } else {
                            listener.handleResponse(records);
                        }
                    }
                });
            }
        }).start();
    }

    public boolean isCancelled() {
        return cancelled;
    }

    /** The progress dialog's cancel button. */
    public void progressChanged() {
        cancelled = true;
    }
}
