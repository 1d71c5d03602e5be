package calypso.LogEvents;

import static calypso.LogEvents.TestPackets.number;
import static calypso.LogEvents.TestPackets.packet;
import static calypso.LogEvents.TestPackets.stored;
import static calypso.LogEvents.TestPackets.text;
import static org.junit.Assert.assertEquals;

import calypso.LogEvents.Events.EventRecord;

import java.util.HashMap;
import java.util.Map;
import java.util.Vector;

import org.junit.Test;

public class LogEventGrouperTest {
    static final long T0 = 1700000000000L;

    static Vector record(long time, int code, long key, String source, String detail) {
        byte[] p = text(number(text(number(packet(time, code), 21, key), 29, source), 89, 5), 97, detail);
        Vector rows = new Vector();
        rows.add(stored("rec", p));
        return rows;
    }

    @Test
    public void aStartAndItsEndMakeAPairButTwoEndsInARowDoNotAndALoneEndIsKept() throws Exception {
        Map<Integer, Vector> byCode = new HashMap<>();
        byCode.put(65, record(T0, 65, 11, "src", "start"));
        Vector ends = record(T0 + 120000, 69, 11, "src", "end1");
        ends.addAll(record(T0 + 180000, 69, 11, "src", "end2"));
        byCode.put(69, ends);
        Vector last = record(T0 + 240000, 75, 11, "src", "end3");
        last.addAll(record(T0 + 300000, 75, 11, "other", "end4"));
        byCode.put(75, last);

        Vector events = new LogEventGrouper(LogEventQueryTest.store(byCode).handle(), "11").collectEvents(false);

        assertEquals(4, events.size());
        Vector pair = ((EventRecord) events.get(0)).getValues();
        assertEquals("2", pair.get(4));
        assertEquals("start", pair.get(7));
        assertEquals("end1", pair.get(8));
        for (int i = 1; i < 4; i++) {
            assertEquals(EventConstants.LABELS[103], ((EventRecord) events.get(i)).getValues().get(0));
        }
    }
}
