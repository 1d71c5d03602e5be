package calypso;

import static calypso.LogEvents.TestPackets.number;
import static calypso.LogEvents.TestPackets.packet;
import static calypso.LogEvents.TestPackets.stored;
import static calypso.LogEvents.TestPackets.text;
import static calypso.TestDatabase.row;
import static calypso.TestDatabase.rows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import calypso.LogEvents.EventConstants;
import calypso.LogEvents.Events.EventCallback;
import calypso.LogEvents.Events.MergedEvent;

import java.awt.Component;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Vector;

import javax.swing.SwingUtilities;

import org.junit.Test;

public class DataViewsTest {

    @Test
    public void eachViewCommandShowsItsViewWithTheDetailListBeside() throws Exception {
        MainFrame2 frame = MainFrame2Test.startedFrame();
        Map<Integer, Class<?>> views = new LinkedHashMap<>();
        views.put(ActionDispatcher.COMMAND_21, AccountListTable.class);
        views.put(ActionDispatcher.COMMAND_22, TableViewB.class);
        views.put(ActionDispatcher.COMMAND_27, LogListTable.class);
        views.put(ActionDispatcher.COMMAND_29, TableViewA.class);
        views.put(ActionDispatcher.COMMAND_28, MultiTypeTable.class);
        views.put(ActionDispatcher.COMMAND_35, ViewTypeTable.class);
        views.put(ActionDispatcher.COMMAND_19, BasicTable.class);
        views.put(ActionDispatcher.COMMAND_33, TypedTable.class);
        try {
            for (Map.Entry<Integer, Class<?>> view : views.entrySet()) {
                SwingUtilities.invokeAndWait(() -> frame.actionPerformed(view.getKey()));
                Component shown = frame.mainScrollPane.getViewport().getView();
                assertTrue(view.getKey() + " shows " + shown, view.getValue().isInstance(shown));
            }
            assertTrue(frame.sideScrollPane.getViewport().getView() instanceof ListDetailPanel);
        } finally {
            frame.dispose();
        }
    }

    @Test
    public void anEventLogStartsEmptyUnderItsTitlesAndLoadsTheStoredEvents() throws Exception {
        Vector stored = rows(stored("door", packet(1700000000000L, 17)));
        TestDatabase db = new TestDatabase((sql, values) -> values.length > 0 && values[0].equals(17) ? stored : null);
        EventLogTable model = new EventLogTable(db.handle());
        assertEquals(0, model.getRowCount());
        assertEquals(EventConstants.STRINGS[117], model.getColumnName(0));
        model.loadData();
        assertEquals(1, model.getRowCount());
        assertEquals("door", model.getValueAt(0, 1));
    }

    @Test
    public void aUserLogFilterWithAnEmptyIdShowsEveryAccountsEvents() throws Exception {
        TestDatabase db = new TestDatabase((sql, values) -> null);
        new UserLogTableModel(db.handle()).applyFilter(new String(""), "", "");
        assertTrue(db.queries.toString(), db.queries.stream().anyMatch(sql -> sql.contains("ACCOUNTS")));
    }

    /** An event list filtered by dates with an empty code typed shows the sub-records of every stored item. */
    @Test
    public void anEventListFilterWithAnEmptyCodeShowsEveryItemsSubRecordsInTheRange() throws Exception {
        long t0 = 1700000000000L;
        byte[] p = text(number(packet(t0, 65), 21, 11), 97, "sub");
        p[127] = 1; // level of a sub-record
        Vector stored = rows(stored("rec", p));
        TestDatabase db = new TestDatabase((sql, values) -> sql.contains("EVENT_LOG") ? (values[0].equals(65) ? stored : null)
                : sql.contains("ITEMS") ? rows(row("11", "11")) : null);
        EventListTable2 model = new EventListTable2(db.handle());
        model.applyFilter(new String(""), EventCallback.dateFormat.format(new Date(t0 - 60000)),
                EventCallback.dateFormat.format(new Date(t0 + 60000)));
        assertEquals(1, model.getRowCount());
        assertEquals("sub", model.getValueAt(0, 6));
    }

    @Test
    public void anEventReportNamesTheItemOfARow() {
        TestDatabase db = new TestDatabase((sql, values) -> sql.contains("FROM ITEMS WHERE ID") ? rows(row("77", "Gadget", "0")) : null);
        EventReportTable model = new EventReportTable(db.handle());
        model.rows = rows(new Vector());
        model.rows.set(0, new MergedEvent("x", row("a", "b", "c", "77", "1", "k", "g", "d1", "d2"), ""));
        model.resetIndex();
        assertEquals("Gadget", model.getValueAt(0, 3));
    }

    @Test
    public void aFailedProfileListLeavesTheRecordTableEmpty() {
        RecordTableModel model = new RecordTableModel(new TestDatabase((sql, values) -> null).handle());
        model.rows = rows(row("shown before"));
        model.prepareRow(99); // no list is made for this row
        assertEquals(0, model.getRowCount());
    }
}
