package calypso.Security.SystemCheck;

import calypso.TcpServer.TcpSessionManager;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Socket;

/** Probes the program's TCP listener: alive while it answers a connection, or while it was never started. */
public class SystemIntegrityCheck {
    private final TcpSessionManager connection;

    public SystemIntegrityCheck(TcpSessionManager connection) {
        this.connection = connection;
    }

    public boolean isSocketAlive() {
        if (connection == null || !connection.isStarted()) {
            return true;
        }
        Socket probe = new Socket();
        try {
            probe.connect(new InetSocketAddress(InetAddress.getLoopbackAddress(), connection.getPort()), 5000);
            return true;
        } catch (IOException e) {
            return false;
        } finally {
            try {
                probe.close();
            } catch (IOException e) {
            }
        }
    }
}
