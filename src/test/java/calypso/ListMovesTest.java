package calypso;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;
import java.util.Vector;

import javax.swing.SwingUtilities;

import org.junit.Test;

/** The list moves of the account and list dialogs: the rows moved, the values they collect, the count limit. */
public class ListMovesTest {

    static Vector v(Object... items) {
        return new Vector(Arrays.asList(items));
    }

    /** The account editor's item moves count the rows against the limit and give them back when removed. */
    @Test
    public void itemMovesAreCountedAndSettingsSeeTheChange() throws Exception {
        TestDatabase db = new TestDatabase((sql, values) -> sql.contains("FROM ITEMS")
                ? TestDatabase.rows(TestDatabase.row("a", "1"), TestDatabase.row("b", "2")) : null);
        ExtendedInfo[] dialog = new ExtendedInfo[1];
        SwingUtilities.invokeAndWait(() -> {
            dialog[0] = new ExtendedInfo(null, (Database) db.handle(), 0, null);
            dialog[0].optionsList.setSelectedIndices(new int[] {0, 1});
            new CheckedTransferAAction(dialog[0]).actionPerformed(null);
        });
        ExtendedInfo d = dialog[0];
        assertEquals(2, d.count);
        assertEquals(v("1", "2"), d.pair4First);
        assertEquals(2, d.durationList.getModel().getSize());
        assertEquals(v("1", "2"), d.settingsPanel.added[0]);
        assertTrue(d.isDirty());
        assertTrue(ExtendedInfo.exceedsSelectionLimit(d, ExtendedInfo.LIMIT - 1));
        SwingUtilities.invokeAndWait(() -> {
            d.durationList.setSelectedIndex(0);
            new RemoveSelectedIndicesBAction(d).actionPerformed(null);
        });
        assertEquals(1, d.count);
        assertEquals(v("1"), d.pair3First);
        assertEquals(v("2"), d.settingsPanel.added[0]); // the value moved back cancels out
        assertEquals(0, d.settingsPanel.removed[0].size());
        SwingUtilities.invokeAndWait(() -> d.dispose());
    }

    /** The server chooser loads the servers when its option is ticked; moves are pending until Close applies them. */
    @Test
    public void serverMovesArePendingUntilClose() throws Exception {
        TestDatabase db = new TestDatabase((sql, values) -> sql.contains("FROM SERVERS")
                ? TestDatabase.rows(TestDatabase.row("alpha", "10"), TestDatabase.row("beta", "11")) : null);
        ServerDialog[] dialog = new ServerDialog[1];
        SwingUtilities.invokeAndWait(() -> {
            dialog[0] = new ServerDialog(null, (Database) db.handle());
            dialog[0].optionCheckBox.doClick();
            dialog[0].availableList.setSelectedIndex(1);
            new SearchAltAction(dialog[0]).actionPerformed(null);
        });
        ServerDialog d = dialog[0];
        assertTrue(d.optionButton.isEnabled());
        assertEquals(v("11"), d.chosenData);
        assertEquals(v("10"), d.availableData);
        assertTrue(ServerDialog.hasPendingChanges(d));
        SwingUtilities.invokeAndWait(() -> new SearchPanelCloseAction(d).actionPerformed(null));
        assertFalse(ServerDialog.hasPendingChanges(d));
        assertEquals(1, d.applied.size());
        SwingUtilities.invokeAndWait(() -> d.dispose());
    }

    /** A server moved from the source to the first target and on to the second is pending for both moves. */
    @Test
    public void targetMovesArePendingToo() throws Exception {
        TestDatabase db = new TestDatabase((sql, values) -> sql.contains("FROM SERVERS")
                ? TestDatabase.rows(TestDatabase.row("alpha", "10")) : null);
        ServerDialog[] dialog = new ServerDialog[1];
        SwingUtilities.invokeAndWait(() -> {
            dialog[0] = new ServerDialog(null, (Database) db.handle());
            dialog[0].optionCheckBox.doClick();
            dialog[0].sourceList.setSelectedIndex(0);
            new SearchOtherAction(dialog[0]).actionPerformed(null);
            dialog[0].firstTargetList.setSelectedIndex(0);
            new SearchLastAction(dialog[0]).actionPerformed(null);
        });
        ServerDialog d = dialog[0];
        assertEquals(v("10"), d.secondTargetData);
        assertEquals(2, d.pending.size());
        SwingUtilities.invokeAndWait(() -> d.dispose());
    }

    /** The export dialog's OK is enabled by a moved row and a path typed after it, and writes the moved values. */
    @Test
    public void exportTakesAPathTypedAfterTheRowsAreMoved() throws Exception {
        File file = File.createTempFile("export", ".txt");
        ExportDialog[] dialog = new ExportDialog[1];
        SwingUtilities.invokeAndWait(() -> {
            dialog[0] = new ExportDialog(null, v(v("alice", "1"), v("bob", "2")), v(v("name", "N")));
            dialog[0].sourceList.setSelectedIndex(1);
            new TransferApplyAction(dialog[0]).actionPerformed(null);
            dialog[0].pathField.setText(file.getPath());
        });
        assertTrue(dialog[0].okButton.isEnabled());
        SwingUtilities.invokeAndWait(() -> dialog[0].okButton.doClick());
        assertEquals(List.of("2", "name", "", ""), Files.readAllLines(file.toPath()));
        file.delete();
        SwingUtilities.invokeAndWait(() -> dialog[0].dispose());
    }

    /** The network list loads again on Retry only once per retry period; the stop task ends the period. */
    @Test
    public void retryWaitsForTheRetryPeriod() throws Exception {
        TestDatabase db = new TestDatabase((sql, values) -> null);
        NetworkListDialog[] dialog = new NetworkListDialog[1];
        SwingUtilities.invokeAndWait(() -> {
            dialog[0] = new NetworkListDialog(null, (Database) db.handle());
            dialog[0].retryButton.doClick();
            dialog[0].retryButton.doClick();
        });
        assertEquals(2, db.queries.size());
        new StopTimerTask(dialog[0]).run();
        SwingUtilities.invokeAndWait(() -> dialog[0].retryButton.doClick());
        assertEquals(3, db.queries.size());
        dialog[0].retryTimer.cancel();
        SwingUtilities.invokeAndWait(() -> dialog[0].dispose());
    }
}
