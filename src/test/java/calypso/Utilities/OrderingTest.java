package calypso.Utilities;

import static calypso.TestDatabase.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.List;
import java.util.Vector;

import org.junit.Test;

public class OrderingTest {

    @Test
    public void rowsAreOrderedByTheTextOfOneColumnIgnoringCase() {
        List<Vector> rows = Arrays.asList(row("1", "beta"), row("2", "Alpha"), row("3", null), row("4", "gamma"));
        rows.sort(new ColumnComparator(1));
        assertEquals(Arrays.asList("3", "2", "1", "4"), Arrays.asList(rows.get(0).get(0), rows.get(1).get(0), rows.get(2).get(0), rows.get(3).get(0)));
    }

    @Test
    public void labelsCompareInTheLanguagesOrder() {
        SyncLock lock = new SyncLock();
        assertEquals(0, lock.compare("Open", "Open"));
        assertTrue(lock.compare("apple", "Banana") < 0);
    }
}
