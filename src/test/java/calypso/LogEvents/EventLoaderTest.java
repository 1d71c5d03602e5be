package calypso.LogEvents;

import static calypso.LogEvents.TestPackets.number;
import static calypso.LogEvents.TestPackets.packet;
import static calypso.LogEvents.TestPackets.stored;
import static org.junit.Assert.assertEquals;

import calypso.TestDatabase;
import calypso.LogEvents.Events.Action;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import org.junit.Test;

public class EventLoaderTest {

    @Test
    public void mixedEventsAreTheOddCodesFrom17To25() {
        List<Object> codes = new ArrayList<>();
        new EventLoader(new TestDatabase((sql, values) -> {
            codes.add(values[0]);
            return null;
        }).handle()).getMixedEvents();
        assertEquals(List.of(17, 19, 21, 23, 25), codes);
    }

    @Test
    public void completedEventsAreTheActionsWhoseRecordHasStatusFour() throws Exception {
        Vector actions = TestDatabase.rows(stored("a", number(packet(1L, 35), 21, 42)), stored("b", number(packet(2L, 35), 21, 43)));
        TestDatabase db = new TestDatabase((sql, values) -> {
            if (sql.contains("EVENT_LOG")) return values[0].equals(35) ? actions : null;
            return TestDatabase.rows(TestDatabase.row(values[0].equals(42L) ? "4" : "1"));
        });
        Vector done = new EventLoader(db.handle()).getCompletedEvents();
        assertEquals(1, done.size());
        assertEquals("42", ((Action) done.get(0)).getRecordId());
    }
}
