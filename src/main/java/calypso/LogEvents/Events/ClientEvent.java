package calypso.LogEvents.Events;

import java.util.Vector;

/** The client events (codes 87, 88): a text and a record id. */
public class ClientEvent extends PacketEvent {
    public ClientEvent(String label, byte code, byte[] bs) {
        super(label, code, bs);
    }

    public ClientEvent(String label, Vector vector, String display) {
        super(label, vector, display);
    }

    public ClientEvent() {
    }

    int[] offsets() {
        return new int[] {21, 51};
    }

    String kinds() {
        return "TN";
    }

    int[] titles() {
        return new int[] {117, 116, 119, 118};
    }
}
