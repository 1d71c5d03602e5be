package calypso.LogEvents.Events;

import java.util.Vector;

/** The pair events (code 48): three texts and a record id. */
public class PairEvent extends PacketEvent {
    public PairEvent(String label, byte code, byte[] bs) {
        super(label, code, bs);
    }

    public PairEvent(String label, Vector vector, String display) {
        super(label, vector, display);
    }

    public PairEvent() {
    }

    int[] offsets() {
        return new int[] {21, 51, 81, 111};
    }

    String kinds() {
        return "TTTN";
    }

    int[] titles() {
        return new int[] {117, 116, 129, 130, 132, 118};
    }
}
