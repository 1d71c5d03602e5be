package calypso.LogEvents.Events;

import java.util.Vector;

/** The error events (codes 32-34): a record id, a text and a second number. */
public class ErrorEvents extends PacketEvent {
    public ErrorEvents(String label, byte code, byte[] bs) {
        super(label, code, bs);
    }

    public ErrorEvents(String label, Vector vector, String display) {
        super(label, vector, display);
    }

    public ErrorEvents() {
    }

    int[] offsets() {
        return new int[] {21, 29, 59};
    }

    String kinds() {
        return "NTN";
    }

    int[] titles() {
        return new int[] {117, 116, 118, 119, 131};
    }
}
