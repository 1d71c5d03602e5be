package calypso.TcpServer;

import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.Vector;

/**
 * The program's own TCP listener, started once the server password is set. It listens on the loopback address,
 * on the port of the system property calypso.tcp.port (0 or unset: any free port), and holds each session that
 * connects until its peer closes it.
 */
public class TcpSessionManager implements Runnable {
    private ServerSocket serverSocket;
    private boolean started = false;
    private final Vector sessions = new Vector();

    public synchronized void start() {
        if (isListening()) {
            return;
        }
        try {
            serverSocket = new ServerSocket(Integer.getInteger("calypso.tcp.port", 0).intValue(), 50,
                    InetAddress.getLoopbackAddress());
            started = true;
            Thread listener = new Thread(this, "TcpSessionManager");
            listener.setDaemon(true);
            listener.start();
        } catch (IOException e) {
            System.err.println("TcpSessionManager: " + e.getMessage());
        }
    }

    public synchronized void stop() {
        started = false;
        try {
            if (serverSocket != null) {
                serverSocket.close();
            }
            Object[] open = sessions.toArray();
            for (int i = 0; i < open.length; i++) {
                try {
                    ((Socket) open[i]).close();
                } catch (IOException e) {
                    System.err.println("TcpSessionManager: " + e.getMessage());
                }
            }
        } catch (IOException e) {
            System.err.println("TcpSessionManager: " + e.getMessage());
        }
    }

    public boolean isStarted() {
        return started;
    }

    public boolean isListening() {
        return serverSocket != null && !serverSocket.isClosed();
    }

    public int getPort() {
        return serverSocket == null ? -1 : serverSocket.getLocalPort();
    }

    public void run() {
        ServerSocket listening = serverSocket;
        while (!listening.isClosed()) {
            try {
                final Socket session = listening.accept();
                sessions.add(session);
                Thread holder = new Thread() {
                    public void run() {
                        hold(session);
                    }
                };
                holder.setDaemon(true);
                holder.start();
            } catch (IOException e) {
                break;
            }
        }
    }

    private void hold(Socket session) {
        try {
            InputStream in = session.getInputStream();
            while (in.read() != -1) {
            }
        } catch (IOException e) {
        } finally {
            sessions.remove(session);
            try {
                session.close();
            } catch (IOException e) {
            }
        }
    }
}
