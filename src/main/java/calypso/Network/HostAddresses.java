package calypso.Network;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** The IPv4 addresses of this machine's active, non-loopback network interfaces. */
public class HostAddresses {
    public static InetAddress[] localAddresses() throws SocketException {
        List<InetAddress> found = new ArrayList<InetAddress>();
        for (NetworkInterface nic : Collections.list(NetworkInterface.getNetworkInterfaces())) {
            if (!nic.isUp() || nic.isLoopback()) continue;
            for (InetAddress address : Collections.list(nic.getInetAddresses())) {
                if (address instanceof Inet4Address) found.add(address);
            }
        }
        return found.toArray(new InetAddress[0]);
    }
}
