package calypso.LogEvents.Events;

import calypso.Configuration.UserSettings;
import calypso.Network.NetworkException;
import calypso.Network.Sockets.SocketConnection;

/**
 * An event record the client reports to its server (UserSettings.serverName, port 9734), under the message code
 * its header holds at byte 3. With no server named nothing is sent.
 */
public class EncodedEvent {
    private final byte[] record;

    public EncodedEvent(byte[] record) {
        this.record = record;
    }

    /** Sends the record, on a background thread when asked to. */
    public void send(boolean inBackground) {
        if (UserSettings.serverName == null || UserSettings.serverName.length() == 0) {
            return;
        }
        if (!inBackground) {
            deliver();
            return;
        }
        Thread sender = new Thread() {
            public void run() {
                deliver();
            }
        };
        sender.setDaemon(true);
        sender.start();
    }

    public void activate(boolean inBackground) {
        send(inBackground);
    }

    private void deliver() {
        try {
            new SocketConnection().sendAndReceive(record[3], record, 10000, UserSettings.serverName, 9734);
        } catch (NetworkException e) {
            System.err.println(e.getMessage());
        }
    }
}
