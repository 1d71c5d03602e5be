package calypso.Network;

import calypso.Network.Protocol.Packet;
import calypso.Network.SoftwareUpgrades.TarExtraction.TarEntry;
import calypso.Network.SoftwareUpgrades.TarExtraction.TarInputStream;
import calypso.Network.Sockets.SocketConnection;
import calypso.Utilities.FileCopier;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.file.Files;
import java.util.Vector;
import java.util.zip.CRC32;

/**
 * The common part of the upgrade runs: stages the chosen upgrade file in a work directory, unpacks its parts
 * (a tar archive of one or two parts; any other file is one part), and pushes parts to a host on port 9734
 * (upload with checksum, install, verify).
 */
public class UpgradeInstaller {
    /** message codes of the upgrade requests */
    public static final int PUT_FILE = 0x60;
    public static final int INSTALL = 0x61;
    public static final int VERIFY_PRIMARY = 0x62;
    public static final int VERIFY_SECONDARY = 0x63;
    public static final int CHECKSUM = 0x64;
    /** the action that carries them */
    public static final int ACTION = 22;

    protected ClientContext client;
    protected Vector sources;
    protected File mainFile;
    protected int mode;
    protected File backupFile;
    protected File tempFile;
    protected Vector messages = new Vector(0);
    protected String statusText = "";
    protected byte[] packet = null;
    /** the staged copy of the main file */
    private File stagedFile = null;

    public UpgradeInstaller(ClientContext client, Vector sources, File mainFile, int mode) {
        this.client = client;
        this.sources = sources;
        this.mainFile = mainFile;
        this.mode = mode;
    }

    /** The directory the parts are staged in (setting calypso.upgrade.dir, else under the temp directory). */
    public static File getWorkDirectory() {
        return new File(System.getProperty("calypso.upgrade.dir",
                System.getProperty("java.io.tmpdir") + File.separator + "calypso-upgrade"));
    }

    /** Makes the work directory and empties it. */
    public boolean clearWorkDirectory() {
        File dir = getWorkDirectory();
        if (!dir.isDirectory() && !dir.mkdirs()) return false;
        File[] files = dir.listFiles();
        for (int i = 0; files != null && i < files.length; i++) {
            if (files[i].isFile() && !files[i].delete()) return false;
        }
        return true;
    }

    /** Copies the upgrade file into the work directory. */
    public boolean stageFile(File file) {
        if (file == null || !file.isFile()) return false;
        try {
            stagedFile = new File(getWorkDirectory(), file.getName());
            return new FileCopier().copy(file, stagedFile, false);
        } catch (IOException e) {
            statusText = e.toString();
            return false;
        }
    }

    /** Moves the staged upgrade file into the given directory, when it is one. */
    public void moveMainFile(File directory) {
        if (stagedFile == null || directory == null || !directory.isDirectory()) return;
        File target = new File(directory, stagedFile.getName());
        if (stagedFile.renameTo(target)) stagedFile = target;
    }

    /**
     * Unpacks the staged file: the first part becomes backupFile, a second one tempFile.
     * @return the number of parts (1 or 2)
     */
    public int resolveUpgradeFiles(int mode) {
        backupFile = stagedFile;
        tempFile = stagedFile;
        if (stagedFile == null) return 1;
        Vector parts = new Vector(2);
        try (TarInputStream in = new TarInputStream(new FileInputStream(stagedFile))) {
            TarEntry entry;
            while (parts.size() < 2 && (entry = in.getNextEntry()) != null) {
                if (entry.isDirectory()) continue;
                File part = new File(stagedFile.getParentFile(), new File(entry.getName()).getName());
                try (OutputStream out = new FileOutputStream(part)) {
                    in.copyEntryContents(out);
                }
                parts.add(part);
            }
        } catch (Exception e) {
            parts.clear();
        }
        if (parts.size() > 0) backupFile = (File) parts.get(0);
        tempFile = parts.size() > 1 ? (File) parts.get(1) : backupFile;
        return Math.max(1, parts.size());
    }

    public void deleteQuietly(File file) {
        if (file != null) file.delete();
    }

    public boolean isAborted() {
        return client != null && client.isCancelled();
    }

    /** Makes the file of a part (0 backupFile, else tempFile) the given file. */
    public void moveFile(File target, int part) {
        File current = part == 0 ? backupFile : tempFile;
        if (current == null || target == null || current.equals(target) || !current.isFile()) return;
        if (current.renameTo(target)) {
            if (part == 0 || current.equals(backupFile)) backupFile = target;
            if (part != 0 || current.equals(tempFile)) tempFile = target;
        }
    }

    /** Uploads a part to the host; true when the host got it whole (its checksum matches). */
    public boolean verifyPackage(long id, String host, File file) {
        try {
            byte[] content = Files.readAllBytes(file.toPath());
            Packet request = new Packet(id, PUT_FILE);
            request.putText(file.getName());
            request.putLong(checksum(content));
            request.putBytes(content);
            return send(request, host, 1024000);
        } catch (IOException e) {
            statusText = e.toString();
            return false;
        }
    }

    /** Asks the host to install the uploaded part for the given id; last tells that no part follows. */
    public boolean installUpgrade(long id, String host, long target, boolean last) {
        Packet request = new Packet(id, INSTALL);
        request.putLong(target);
        request.putInt(last ? 1 : 0);
        return send(request, host, 900000);
    }

    public boolean verifyPrimary(long id, String host) {
        return send(new Packet(id, VERIFY_PRIMARY), host, 60000);
    }

    public boolean verifySecondary(long id, String host) {
        return send(new Packet(id, VERIFY_SECONDARY), host, 60000);
    }

    /** Asks the host whether it holds the file with the same checksum. */
    public boolean checkFileChecksum(String host, File file) {
        try {
            Packet request = new Packet(0L, CHECKSUM);
            request.putText(file.getName());
            request.putLong(checksum(Files.readAllBytes(file.toPath())));
            return send(request, host, 60000);
        } catch (IOException e) {
            statusText = e.toString();
            return false;
        }
    }

    private boolean send(Packet request, String host, int timeout) {
        try {
            packet = request.toBytes();
            byte[] reply = new SocketConnection().sendAndReceive(ACTION, packet, timeout, host, 9734);
            if (reply == null) return false;
            Packet answer = new Packet(reply);
            if (answer.hasMore()) statusText = answer.getText();
            return !answer.isError() && answer.isSuccess();
        } catch (NetworkException e) {
            statusText = e.getMessage();
            return false;
        }
    }

    public static long checksum(byte[] content) {
        CRC32 crc = new CRC32();
        crc.update(content);
        return crc.getValue();
    }
}
