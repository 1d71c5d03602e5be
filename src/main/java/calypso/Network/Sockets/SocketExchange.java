package calypso.Network.Sockets;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Socket;

/**
 * One request/reply exchange of the entry protocol (NetworkMessage): int length and bytes each way.
 * The port can be pointed elsewhere by the setting calypso.port.PORT, as for SocketConnection.
 */
public class SocketExchange {

    /**
     * Sends the request from the given local address and waits for the reply.
     * @return the reply, or null when the server could not be reached or gave none
     */
    public byte[] exchange(byte[] request, int timeout, String host, int port, InetAddress local) {
        Socket socket = new Socket();
        try {
            if (local != null) {
                socket.bind(new InetSocketAddress(local, 0));
            }
            socket.connect(new InetSocketAddress(host.trim(), SocketConnection.resolvePort(port)), timeout);
            socket.setSoTimeout(timeout);
            DataOutputStream out = new DataOutputStream(socket.getOutputStream());
            out.writeInt(request.length);
            out.write(request);
            out.flush();
            DataInputStream in = new DataInputStream(socket.getInputStream());
            int length = in.readInt();
            if (length <= 0) {
                return null;
            }
            byte[] reply = new byte[length];
            in.readFully(reply);
            return reply;
        } catch (IOException e) {
            return null;
        } finally {
            try {
                socket.close();
            } catch (IOException e) {
                // already closed
            }
        }
    }
}
