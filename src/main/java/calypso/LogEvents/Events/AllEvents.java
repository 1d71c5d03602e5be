package calypso.LogEvents.Events;

import java.util.Vector;

/** The sent and queued events (codes 85, 86): two texts. */
public class AllEvents extends PacketEvent {
    public AllEvents(String label, byte code, byte[] bs) {
        super(label, code, bs);
    }

    public AllEvents(String label, Vector vector, String display) {
        super(label, vector, display);
    }

    public AllEvents() {
    }

    int[] offsets() {
        return new int[] {21, 51};
    }

    String kinds() {
        return "TT";
    }

    int[] titles() {
        return new int[] {117, 116, 129, 130};
    }
}
