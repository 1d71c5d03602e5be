package calypso.Network;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Properties;

/**
 * The network setup: a 6-character key, the chosen network and its address, kept in the file
 * network.properties (setting calypso.network.file). The networks offered are this machine's
 * IPv4 interfaces; the saved one shows the saved address.
 */
public class ConfigLoader {
    private static String path() {
        return System.getProperty("calypso.network.file", "network.properties");
    }

    private static Properties load() {
        Properties store = new Properties();
        try (FileInputStream in = new FileInputStream(path())) {
            store.load(in);
        } catch (IOException e) {
            // not set up yet
        }
        return store;
    }

    /** Saves the setup. */
    public ConfigLoader(String key, String network, String[] octets) throws IOException {
        Properties store = load();
        store.setProperty("key", key);
        store.setProperty("network", network);
        store.setProperty("address", String.join(".", octets));
        try (FileOutputStream out = new FileOutputStream(path())) {
            store.store(out, "network setup");
        }
    }

    /** True once a setup has been saved. */
    public static boolean isActivated() {
        return load().getProperty("key", "").length() > 0;
    }

    public static String getShortId() {
        return load().getProperty("key", "");
    }

    public static NetworkInfo[] getServers() throws IOException {
        Properties store = load();
        List<NetworkInfo> networks = new ArrayList<NetworkInfo>();
        for (NetworkInterface nic : Collections.list(NetworkInterface.getNetworkInterfaces())) {
            for (InetAddress address : Collections.list(nic.getInetAddresses())) {
                if (!(address instanceof Inet4Address)) continue;
                int[] octets = new int[4];
                byte[] raw = address.getAddress();
                for (int i = 0; i < 4; i++) octets[i] = raw[i] & 0xFF;
                if (nic.getName().equals(store.getProperty("network"))) {
                    String[] saved = store.getProperty("address", "").split("\\.");
                    for (int i = 0; i < 4 && saved.length == 4; i++) octets[i] = Integer.parseInt(saved[i]);
                }
                networks.add(new NetworkInfo(nic.getName(), octets));
            }
        }
        return networks.toArray(new NetworkInfo[0]);
    }
}
