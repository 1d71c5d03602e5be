package calypso.Network.Sockets;

import calypso.Network.NetworkException;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Socket;

/**
 * One request/reply exchange with a server over TCP.
 * A request goes out as int action, int length, payload; the reply comes back as int length, payload
 * (length 0: the server has no answer, given back as null).
 * The port a caller names can be pointed elsewhere by the setting (system property) calypso.port.PORT,
 * e.g. -Dcalypso.port.9734=9999.
 * After open() or detach() the connection stays up for the next exchange (getSocket/setSocket); otherwise it is
 * closed after the reply.
 */
public class SocketConnection {
    private Socket socket = null;
    private boolean keepOpen = false;
    private boolean keepAlive = false;
    private boolean noDelay = false;
    private boolean linger = true;

    public SocketConnection() {
    }

    /** Hands in a connection kept from an earlier exchange (may be null). */
    public void setSocket(Socket socket) {
        this.socket = socket;
    }

    /** The connection kept after the last exchange, or null when it was closed. */
    public Socket getSocket() {
        return socket;
    }

    /** Keeps the connection (with keep-alive) for further exchanges. */
    public void open() {
        keepOpen = true;
        keepAlive = true;
    }

    /** Sends small requests at once. */
    public void configure() {
        noDelay = true;
    }

    /** Closes without lingering. */
    public void disableLinger() {
        linger = false;
    }

    /** Leaves the connection up after the exchange. */
    public void detach() {
        keepOpen = true;
    }

    /** The port the setting calypso.port.PORT names instead of the given one. */
    public static int resolvePort(int port) {
        return Integer.getInteger("calypso.port." + port, port);
    }

    public byte[] send(int action, byte[] payload, int timeout, String host, int port) throws NetworkException {
        return sendAndReceive(action, payload, timeout, host, port);
    }

    public byte[] sendRequest(int action, byte[] payload, int timeout, String host, int port) throws NetworkException {
        return sendAndReceive(action, payload, timeout, host, port);
    }

    /**
     * Sends the payload and waits for the reply.
     * @return the reply, or null when the server has none
     */
    public byte[] sendAndReceive(int action, byte[] payload, int timeout, String host, int port) throws NetworkException {
        if (host == null) throw new NetworkException("no host");
        int target = resolvePort(port);
        try {
            if (socket == null || socket.isClosed() || !socket.isConnected() || socket.isOutputShutdown()
                    || socket.getPort() != target || !socket.getInetAddress().equals(InetAddress.getByName(host.trim()))) {
                if (socket != null) socket.close();
                socket = new Socket();
                socket.setKeepAlive(keepAlive);
                socket.setTcpNoDelay(noDelay);
                if (!linger) socket.setSoLinger(false, 0);
                socket.connect(new InetSocketAddress(host.trim(), target), Math.max(timeout, 0));
            }
            socket.setSoTimeout(Math.max(timeout, 0));
            DataOutputStream out = new DataOutputStream(socket.getOutputStream());
            byte[] body = payload == null ? new byte[0] : payload;
            out.writeInt(action);
            out.writeInt(body.length);
            out.write(body);
            out.flush();
            DataInputStream in = new DataInputStream(socket.getInputStream());
            int length = in.readInt();
            byte[] reply = null;
            if (length > 0) {
                reply = new byte[length];
                in.readFully(reply);
            }
            if (!keepOpen) close();
            return reply;
        } catch (IOException e) {
            close();
            throw new NetworkException(host + ":" + target + " " + e, e);
        }
    }

    private void close() {
        try {
            if (socket != null) socket.close();
        } catch (IOException e) {
            // already closed
        }
        socket = null;
    }
}
