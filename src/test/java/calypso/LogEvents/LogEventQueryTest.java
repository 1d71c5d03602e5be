package calypso.LogEvents;

import static calypso.LogEvents.TestPackets.number;
import static calypso.LogEvents.TestPackets.packet;
import static calypso.LogEvents.TestPackets.stored;
import static calypso.LogEvents.TestPackets.text;
import static org.junit.Assert.assertEquals;

import calypso.TestDatabase;
import calypso.LogEvents.Events.EventCallback;
import calypso.LogEvents.Events.EventRecord;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.Vector;

import org.junit.Test;

public class LogEventQueryTest {
    static final long T0 = 1700000000000L;

    /** Stored events by code, answered to the event query. */
    static TestDatabase store(Map<Integer, Vector> byCode) {
        return new TestDatabase((sql, values) -> sql.contains("EVENT_LOG") ? byCode.get(values[0]) : null);
    }

    static byte[] event(long time, int code, String device, long index, String group) {
        return text(number(text(packet(time, code), 21, device), 51, index), 59, group);
    }

    static String time(long t) {
        return EventCallback.dateFormat.format(new Date(t));
    }

    @Test
    public void anOpenEventAndItsCloseMakeOneRowAndALoneOpenOrCloseAPlaceholderRow() {
        Map<Integer, Vector> byCode = new HashMap<>();
        byCode.put(2, TestDatabase.rows(stored("in", event(T0, 2, "dev7", 11, "g1")),
                stored("in", event(T0 + 60000, 2, "dev7", 13, "g2"))));
        byCode.put(6, TestDatabase.rows(stored("out", event(T0 + 5 * 60000, 6, "dev7", 12, "g1")),
                stored("out", event(T0 - 60000, 6, "dev7", 10, "g0"))));
        byCode.put(3, TestDatabase.rows(stored("in", event(T0, 3, "other", 14, "g1"))));

        Vector rows = new LogEventQuery(store(byCode).handle(), "dev7").getOpenEvents();

        assertEquals(3, rows.size());
        Vector close = ((EventRecord) rows.get(0)).getValues();
        assertEquals(time(T0 - 60000), close.get(0));
        assertEquals(time(T0 - 60000), close.get(1));
        assertEquals("10", close.get(6));
        Vector pair = ((EventRecord) rows.get(1)).getValues();
        assertEquals(time(T0), pair.get(0));
        assertEquals(time(T0 + 5 * 60000), pair.get(1));
        assertEquals("dev7", pair.get(2).toString().trim());
        assertEquals("5", pair.get(4));
        assertEquals("11", pair.get(5));
        assertEquals("12", pair.get(6));
        Vector lone = ((EventRecord) rows.get(2)).getValues();
        assertEquals(time(T0 + 60000), lone.get(0));
        assertEquals(" ", lone.get(1));
        assertEquals("13", lone.get(5));
    }
}
