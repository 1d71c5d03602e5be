/*
 * Stand-in for the Calypso servers and hosts on port 9734, which command other machines and are not part of this
 * program. It speaks the client's framing (request: int action, int length, payload; reply: int length, payload,
 * length 0 = no answer) and answers the calypso.Network.Protocol messages from what it has been sent and holds:
 * sessions, folders, uploaded records read back, ping echo, upgrade files checked by their checksum, downloads
 * hosts run of the files the server holds, connections of the items a server holds, the LDAP settings each host
 * was sent. Unknown requests get an error reply.
 * Start: java -cp target/classes:<deps> stubs.ProtocolServer [port]   (default 9734, loopback address)
 * Tests start it in-process on a free loopback port (new ProtocolServer(0).start()) and point the client at it
 * with the setting calypso.port.9734=<port>.
 */
package stubs;

import calypso.Messages;
import calypso.Network.UpgradeInstaller;
import calypso.Network.Protocol.*;
import calypso.tools.connection.ConnectTask;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.EOFException;
import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.Vector;

public class ProtocolServer extends Thread {
    /** most items of one kind a session may hold */
    public static final int CAPACITY = 10000;
    private final ServerSocket serverSocket;
    private final Set<Long> sessions = new HashSet<Long>();
    /** id -> folder name -> [row, info, history] */
    private final Map<Long, Map<String, Vector[]>> folders = new HashMap<Long, Map<String, Vector[]>>();
    /** id -> record id -> [Long id, name, Integer count, entries] */
    private final Map<Long, Map<Long, Vector>> records = new HashMap<Long, Map<Long, Vector>>();
    /** id -> account rows [id, name, count, value] */
    private final Map<Long, Vector> accounts = new HashMap<Long, Vector>();
    /** id -> folder settings rows pushed */
    private final Map<Long, Vector> pushed = new HashMap<Long, Vector>();
    /** id -> file name -> checksum of the uploaded upgrade files */
    private final Map<Long, Map<String, Long>> files = new HashMap<Long, Map<String, Long>>();
    private final Set<Long> installed = new HashSet<Long>();
    /** id -> [file ids, Integer how many fetched] of the downloads hosts run themselves */
    private final Map<Long, Object[]> downloads = new HashMap<Long, Object[]>();
    /** host id -> the LDAP settings it was sent last */
    private final Map<Long, Vector> ldap = new HashMap<Long, Vector>();

    /** Listens on the loopback address; port 0 takes a free one. */
    public ProtocolServer(int port) throws IOException {
        serverSocket = new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
        setDaemon(true);
    }

    public int getPort() {
        return serverSocket.getLocalPort();
    }

    public static void main(String[] args) throws IOException {
        ProtocolServer server = new ProtocolServer(args.length > 0 ? Integer.parseInt(args[0]) : 9734);
        System.out.println("ProtocolServer listening on 127.0.0.1:" + server.getPort());
        server.run();
    }

    public void run() {
        while (!serverSocket.isClosed()) {
            try {
                final Socket socket = serverSocket.accept();
                Thread t = new Thread(new Runnable() {
                    public void run() {
                        serve(socket);
                    }
                });
                t.setDaemon(true);
                t.start();
            } catch (IOException e) {
                return;
            }
        }
    }

    public void close() throws IOException {
        serverSocket.close();
    }

    /** Answers the requests of one connection until the client closes it. */
    private void serve(Socket socket) {
        try (Socket s = socket) {
            DataInputStream in = new DataInputStream(s.getInputStream());
            DataOutputStream out = new DataOutputStream(s.getOutputStream());
            while (true) {
                in.readInt();
                byte[] payload = new byte[in.readInt()];
                in.readFully(payload);
                byte[] reply = payload.length < Packet.HEADER ? null : answer(payload);
                out.writeInt(reply == null ? 0 : reply.length);
                if (reply != null) out.write(reply);
                out.flush();
            }
        } catch (EOFException e) {
            // the client closed the connection
        } catch (IOException e) {
            System.err.println("ProtocolServer: " + e);
        }
    }

    /** The reply to one request. */
    synchronized byte[] answer(byte[] payload) {
        Packet request = new Packet(payload);
        long id = request.getId();
        int code = request.getCode();
        Packet reply = new Packet(id, code);
        switch (code) {
            case PingRequest.CODE:
                reply.setResult(true);
                break;
            case SessionPacket.CODE:
                reply.setError(!sessions.contains(id));
                reply.putLong(id);
                break;
            case LoginRequest.CODE:
                sessions.add(id);
                reply.setResult(true);
                break;
            case LogoutRequest.CODE:
                reply.setResult(sessions.remove(id));
                break;
            case FileListRequest.CODE: {
                Vector list = new Vector();
                for (Map.Entry<String, Vector[]> e : folders(id).entrySet()) {
                    Vector row = new Vector(3);
                    row.add(e.getKey());
                    row.add(Integer.valueOf(e.getValue()[0].size()));
                    row.add(e.getValue()[1].size() > 0 ? e.getValue()[1].get(0).toString() : "");
                    list.add(row);
                }
                reply.putVector(list);
                break;
            }
            case UserRequest.CODE: {
                Vector[] folder = folders(id).get(request.getText());
                reply.setError(folder == null);
                reply.putVector(folder == null ? new Vector() : folder[0]);
                break;
            }
            case FolderRequest.CODE: {
                String name = request.getText();
                folder(id, name)[0] = request.getVector();
                folder(id, name)[2].add("folder " + name);
                reply.setResult(true);
                break;
            }
            case QueryMessage.CODE: {
                String name = request.getText();
                boolean created = !folders(id).containsKey(name);
                folder(id, name)[2].add("created by " + request.getText() + " kind " + request.getInt());
                reply.setResult(created);
                break;
            }
            case ProbeMessage.CODE:
                reply.setResult(folders(id).remove(request.getText()) != null);
                break;
            case InfoRequest.CODE:
            case HistoryRequest.CODE: {
                Vector[] folder = folders(id).get(request.getText());
                reply.setError(folder == null);
                reply.putVector(folder == null ? new Vector() : folder[code == InfoRequest.CODE ? 1 : 2]);
                break;
            }
            case PushRequest.CODE: {
                Vector row = request.getVector();
                list(pushed, id).add(row);
                if (row.size() > 0 && folders(id).containsKey(String.valueOf(row.get(0)))) {
                    folders(id).get(String.valueOf(row.get(0)))[1] = row;
                }
                reply.setResult(true);
                break;
            }
            case AccountPacket.CODE:
                list(accounts, id).addAll(request.getVector());
                reply.setResult(true);
                break;
            case RecordPacket.CODE: {
                Vector record = new Vector(4);
                record.add(Long.valueOf(request.getLong()));
                record.add(request.getText());
                record.add(Integer.valueOf(request.getInt()));
                record.add(request.getVector());
                records(id).put((Long) record.get(0), record);
                reply.setResult(true);
                break;
            }
            case RecordResetRequest.CODE:
                records(id).clear();
                accounts.remove(id);
                reply.putInt(1);
                break;
            case FolderResetRequest.CODE:
                folders(id).clear();
                reply.putInt(1);
                break;
            case CapacityRequest.CODE: {
                int kind = request.getInt();
                int count = request.getInt();
                int held = kind == 1 ? records(id).size() : folders(id).size();
                reply.setResult(held + count > CAPACITY);
                break;
            }
            case ConfirmRequest.CODE: {
                // confirmed when the session is open and the server holds every id named
                Set<String> held = heldIds(id);
                boolean confirmed = sessions.contains(id);
                for (Object pending : request.getVector()) confirmed &= held.contains(String.valueOf(pending));
                reply.setResult(confirmed);
                break;
            }
            case ConnectTask.CONNECT: {
                // the server connects the item named first in the options when it holds it, and names it back
                Vector options = request.getVector();
                String item = options.isEmpty() ? "" : String.valueOf(options.get(0));
                reply.setError(!heldIds(id).contains(item));
                reply.putText(item);
                break;
            }
            case ProtocolMessage3.CODE: {
                Vector rows = new Vector();
                for (Vector record : records(id).values()) {
                    Vector row = new Vector(5);
                    row.add(record.get(2));
                    row.add(record.get(1));
                    row.add(record.get(2));
                    row.add("");
                    row.add(record.get(0));
                    rows.add(row);
                }
                reply.putText(rows.size() + " records");
                reply.putVector(rows);
                break;
            }
            case RecordsRequest.CODE: {
                Vector rows = accounts.get(id);
                reply.setError(rows == null || rows.size() == 0);
                if (rows != null && rows.size() > 0) {
                    Vector first = (Vector) rows.get(0);
                    reply.putText(String.valueOf(first.get(1)));
                    reply.putText(first.size() > 3 ? String.valueOf(first.get(3)) : "");
                    reply.putInt(0);
                    reply.putInt(rows.size());
                    reply.putVector(rows);
                    reply.putVector(new Vector(folders(id).keySet()));
                    reply.putVector(new Vector(sessions));
                    reply.putVector(list(pushed, id));
                }
                break;
            }
            case DownloadRequest.CODE: {
                Vector ids = request.getVector();
                downloads.put(id, new Object[] {ids, Integer.valueOf(0)});
                reply.putText("fetching " + ids.size() + " files");
                reply.setResult(!ids.isEmpty());
                break;
            }
            case DownloadRequest.LIST: {
                // the files asked for that the host has not got: not fetched yet, or not held by the server
                Object[] d = downloads.get(id);
                Vector rows = new Vector();
                Vector ids = d == null ? new Vector() : (Vector) d[0];
                Set<String> held = heldFiles();
                for (int i = 0; i < ids.size(); i++) {
                    if (i < ((Integer) d[1]).intValue() && held.contains(String.valueOf(ids.get(i)))) continue;
                    Vector row = new Vector(2);
                    row.add(ids.get(i));
                    row.add(Integer.valueOf(1));
                    rows.add(row);
                }
                reply.setError(d == null);
                reply.putVector(rows);
                break;
            }
            case PageRequest.CODE: {
                // the host fetches the next file asked for on each poll; the amount is the share of them done
                Object[] d = downloads.get(id);
                reply.setError(d == null);
                if (d != null) {
                    int total = ((Vector) d[0]).size();
                    int done = Math.min(total, ((Integer) d[1]).intValue() + 1);
                    d[1] = Integer.valueOf(done);
                    reply.putInt(0);
                    reply.putInt(total == 0 ? 100 : done * 100 / total);
                }
                break;
            }
            case AckResponse.CODE:
                reply.setResult(downloads.remove(id) != null);
                break;
            case UpgradeRequest.CODE:
                reply.putText(Messages.getMessage(installed.contains(id) ? 120 : 125));
                break;
            case NameRequest.CODE: {
                Map<String, Long> held = files.get(id);
                reply.setError(held == null || held.isEmpty());
                reply.putText(held == null || held.isEmpty() ? "" : held.keySet().iterator().next());
                break;
            }
            case UpgradeInstaller.PUT_FILE: {
                String name = request.getText();
                long sum = request.getLong();
                boolean whole = UpgradeInstaller.checksum(request.getBytes()) == sum;
                if (whole) files(id).put(name, Long.valueOf(sum));
                else files(id).remove(name);
                reply.setResult(whole);
                break;
            }
            case UpgradeInstaller.INSTALL: {
                // installs on the target host what was uploaded to it
                long target = request.getLong();
                reply.setResult(!files(target).isEmpty());
                if (reply.isSuccess()) installed.add(target);
                break;
            }
            case UpgradeInstaller.VERIFY_PRIMARY:
            case UpgradeInstaller.VERIFY_SECONDARY:
                // true when the host holds uploaded files (a broken upload drops its file)
                reply.setResult(!files(id).isEmpty());
                break;
            case UpgradeInstaller.CHECKSUM: {
                String name = request.getText();
                Long sum = Long.valueOf(request.getLong());
                boolean held = false;
                for (Map<String, Long> m : files.values()) held |= sum.equals(m.get(name));
                reply.setResult(held);
                break;
            }
            case LdapPacket.CODE: {
                // the settings sent replace those the host held; an empty list clears them
                Vector settings = request.getVector();
                reply.setError(id == 0L);
                if (id == 0L) reply.putText("no host id");
                else if (settings.isEmpty()) reply.putText(ldap.remove(id) == null ? "none held" : "cleared");
                else reply.putText(settings.size() + (ldap.put(id, settings) == null ? " settings held" : " settings replaced"));
                break;
            }
            default:
                reply.setError(true);
                reply.putText("unknown request " + code);
        }
        return reply.toBytes();
    }

    private Map<String, Vector[]> folders(long id) {
        Map<String, Vector[]> m = folders.get(id);
        if (m == null) folders.put(id, m = new LinkedHashMap<String, Vector[]>());
        return m;
    }

    private Vector[] folder(long id, String name) {
        Vector[] f = folders(id).get(name);
        if (f == null) folders(id).put(name, f = new Vector[] {new Vector(), new Vector(), new Vector()});
        return f;
    }

    private Map<Long, Vector> records(long id) {
        Map<Long, Vector> m = records.get(id);
        if (m == null) records.put(id, m = new LinkedHashMap<Long, Vector>());
        return m;
    }

    /** The ids the server holds for a session: its folder names, its record ids and the ids it holds accounts for. */
    private Set<String> heldIds(long id) {
        Set<String> held = new HashSet<String>(folders(id).keySet());
        for (Long record : records(id).keySet()) held.add(record.toString());
        for (Long account : accounts.keySet()) held.add(account.toString());
        return held;
    }

    /** The ids the upgrade files were uploaded under. */
    private Set<String> heldFiles() {
        Set<String> held = new HashSet<String>();
        for (Map.Entry<Long, Map<String, Long>> e : files.entrySet()) {
            if (!e.getValue().isEmpty()) held.add(e.getKey().toString());
        }
        return held;
    }

    private Map<String, Long> files(long id) {
        Map<String, Long> m = files.get(id);
        if (m == null) files.put(id, m = new HashMap<String, Long>());
        return m;
    }

    private static Vector list(Map<Long, Vector> map, long id) {
        Vector v = map.get(id);
        if (v == null) map.put(id, v = new Vector());
        return v;
    }
}
