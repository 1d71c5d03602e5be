package calypso.LogEvents.Events;

import static calypso.LogEvents.TestPackets.number;
import static calypso.LogEvents.TestPackets.packet;
import static calypso.LogEvents.TestPackets.text;
import static org.junit.Assert.assertEquals;

import calypso.LogEvents.EventConstants;

import java.util.Date;
import java.util.List;
import java.util.Vector;

import org.junit.Test;

public class LogEventDecodingTest {
    static final long TIME = 1700000000000L;

    @Test
    public void eventOneDecodesItsNumberAndText() {
        byte[] p = text(number(packet(TIME, 17), 21, 255), 29, "alpha");
        String[] f = new LogEventOne("door", (byte) 17, p).toString().split(EventCallback.separator, -1);
        assertEquals("17", f[0]);
        assertEquals("door", f[1]);
        assertEquals(EventCallback.dateFormat.format(new Date(TIME)), f[2]);
        assertEquals("255", f[3]);
        assertEquals("alpha", f[4].trim());
    }

    @Test
    public void eventFourDecodesAllFieldsAndGivesTheRecordId() {
        byte[] p = packet(TIME, 35);
        number(p, 21, 42);
        text(p, 29, "alpha");
        text(p, 59, "beta");
        number(p, 89, 7);
        text(p, 97, "gamma");
        LogEventFour event = new LogEventFour("door", (byte) 35, p);
        String[] f = event.toString().split(EventCallback.separator, -1);
        assertEquals("door", f[1]);
        assertEquals("7", f[6]);
        assertEquals("gamma", f[7].trim());
        assertEquals("42", event.getRecordId());
        assertEquals("beta", event.getDescription());
    }

    @Test
    public void eventFourWithTwoEqualTextsShowsTheFixedLabelAndAShortPacketNothing() {
        byte[] p = text(text(packet(TIME, 35), 29, "same"), 59, "same");
        String[] f = new LogEventFour("door", (byte) 35, p).toString().split(EventCallback.separator, -1);
        assertEquals(EventConstants.STRINGS[34], f[1]);
        assertEquals("", new LogEventFour("door", (byte) 35, new byte[126]).toString());
    }

    /** An event built from its stored row shows the stored line and keeps the row. */
    @Test
    public void eventTwoFromAStoredRowShowsItsLine() {
        LogEventTwo event = new LogEventTwo("in", new Vector(List.of("2", "in", "t", "dev7", "11", "g1")), "stored line");
        assertEquals("stored line", event.toString());
        assertEquals("dev7", event.getDeviceId());
    }
}
