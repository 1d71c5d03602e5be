package calypso.tools.wizard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.Vector;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Test;

public class WizardPanelTest {

    private static Vector row(String id, String value) {
        return new Vector(Arrays.asList(id, value));
    }

    /** Records show their ids in hex; Reset puts back a record's original value, Remove takes it out, a header click sorts. */
    @Test
    public void resetRemoveAndSortWorkOnTheSelectedRecords() {
        WizardPanel panel = new WizardPanel("Remove", "Reset");
        panel.setRecords(new Vector(Arrays.asList(row("10", "b"), row("26", "a"))));
        assertEquals("A", panel.table.getValueAt(0, 0));

        panel.table.setValueAt("changed", 0, 1);
        panel.table.setRowSelectionInterval(0, 0);
        panel.resetButton.doClick();
        assertEquals("b", panel.table.getValueAt(0, 1));

        WizardPanel.sortByColumn(panel, 0);
        assertEquals("1A", panel.table.getValueAt(0, 0));

        panel.table.setRowSelectionInterval(0, 0);
        panel.removeButton.doClick();
        assertEquals(1, panel.table.getRowCount());
        assertEquals("A", panel.table.getValueAt(0, 0));
    }

    /** A save that can't reach the database ends its busy time unsaved, and the edited value stays an edit. */
    @Test
    public void failedSaveKeepsTheOriginals() throws Exception {
        WizardPanel panel = new WizardPanel("Remove", "Reset");
        panel.setRecords(new Vector(Arrays.asList(row("10", "b"))));
        panel.table.setValueAt("new", 0, 1);
        CountDownLatch done = new CountDownLatch(1);
        panel.addStateListener(new WizardStateListener() {
            public void onEnabled() {
            }

            public void onBusyChanged(boolean busy) {
                if (!busy) done.countDown();
            }
        });
        panel.save(null);
        assertTrue(done.await(10, TimeUnit.SECONDS));
        assertEquals("b", panel.valueMap.get("10"));
    }
}
