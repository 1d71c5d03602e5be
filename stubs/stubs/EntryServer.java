/*
 * Stand-in for the servers' entry service (port 5194), which is not part of this program: it answers the
 * NetworkMessage requests that ServerSettingsDialog sends through SocketExchange with the entries it holds.
 * Start: java stubs.EntryServer [port] [group.item=type:name:value;type:name:value ...]
 * Tests start it in-process on a free loopback port (new EntryServer(0).start()).
 */
package stubs;

import calypso.Network.Protocol.NetworkMessage;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.HashMap;
import java.util.Map;
import java.util.Vector;

public class EntryServer extends Thread {
    private final ServerSocket serverSocket;
    private final Map<String, Vector> entries = new HashMap<String, Vector>();

    /** Listens on the loopback address; port 0 takes a free one. */
    public EntryServer(int port) throws IOException {
        serverSocket = new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
        setDaemon(true);
    }

    public int getPort() {
        return serverSocket.getLocalPort();
    }

    /** Adds an entry to a group item. */
    public synchronized void put(int group, int item, int type, String name, String value) {
        String key = group + "." + item;
        if (!entries.containsKey(key)) {
            entries.put(key, new Vector());
        }
        Vector row = new Vector(3);
        row.add(Integer.valueOf(type));
        row.add(name);
        row.add(value);
        entries.get(key).add(row);
    }

    public void run() {
        while (!serverSocket.isClosed()) {
            try (Socket socket = serverSocket.accept()) {
                DataInputStream in = new DataInputStream(socket.getInputStream());
                byte[] request = new byte[in.readInt()];
                in.readFully(request);
                byte[] reply = answer(request);
                DataOutputStream out = new DataOutputStream(socket.getOutputStream());
                out.writeInt(reply.length);
                out.write(reply);
                out.flush();
            } catch (IOException e) {
                // the client went away; wait for the next one
            }
        }
    }

    /** Command 0 lists the entries of a group item from the start index on. */
    synchronized byte[] answer(byte[] request) {
        int[] r;
        try {
            r = NetworkMessage.readRequest(request);
        } catch (IOException e) {
            return NetworkMessage.reply(-1, NetworkMessage.ERROR_FORMAT, 0, "unreadable request", null);
        }
        if (r[0] != 0) {
            return NetworkMessage.reply(r[0], NetworkMessage.ERROR_COMMAND, r[3], "unknown command " + r[0], null);
        }
        Vector all = entries.get(r[1] + "." + r[2]);
        if (all == null) {
            return NetworkMessage.reply(r[0], NetworkMessage.ERROR_NOT_FOUND, r[3], "no entries for " + r[1] + "." + r[2], null);
        }
        int start = Math.max(0, Math.min(r[3], all.size()));
        Vector part = new Vector(all.subList(start, all.size()));
        return NetworkMessage.reply(r[0], NetworkMessage.ERROR_NONE, start, part.size() + " entries of " + r[1] + "." + r[2], part);
    }

    public void close() throws IOException {
        serverSocket.close();
    }

    public static void main(String[] args) throws IOException {
        EntryServer server = new EntryServer(args.length > 0 ? Integer.parseInt(args[0]) : 5194);
        for (int i = 1; i < args.length; i++) {
            String[] keyAndList = args[i].split("=", 2);
            String[] groupItem = keyAndList[0].split("\\.");
            for (String entry : keyAndList[1].split(";")) {
                String[] f = entry.split(":", 3);
                server.put(Integer.parseInt(groupItem[0]), Integer.parseInt(groupItem[1]), Integer.parseInt(f[0]), f[1], f.length > 2 ? f[2] : "");
            }
        }
        System.out.println("entry server on port " + server.getPort());
        server.run();
    }
}
