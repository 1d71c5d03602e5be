package calypso.Network.Dialogs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import calypso.ActionDispatcher;
import calypso.ConnectionFailedException;
import calypso.JdbcDatabase;
import calypso.MainFrame2;
import calypso.MainFrame2Test;
import calypso.Messages;
import calypso.TunnelSync;
import calypso.Configuration.ConfigSettings;
import calypso.Network.NetworkTask;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.io.File;
import java.io.FileInputStream;
import java.lang.reflect.Field;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;
import java.util.Timer;
import java.util.TimerTask;
import java.util.Vector;

import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/** The network dialogs, opened from the main window's commands, and the rules they check. */
public class NetworkDialogsTest {
    static MainFrame2 frame;
    static File dir;

    @BeforeClass
    public static void start() throws Exception {
        dir = File.createTempFile("netdialogs", "");
        dir.delete();
        dir.mkdir();
        System.setProperty("calypso.network.file", new File(dir, "network.properties").getPath());
        System.setProperty("calypso.upgrade.file", new File(dir, "upgrade.properties").getPath());
        frame = MainFrame2Test.startedFrame();
    }

    @AfterClass
    public static void stop() throws Exception {
        SwingUtilities.invokeAndWait(() -> frame.dispose());
    }

    /** Waits for a showing window of the class (message boxes in between are closed). */
    static <T extends Window> T showing(Class<T> type) throws Exception {
        for (int i = 0; i < 200; i++) {
            for (Window w : Window.getWindows()) {
                if (w.isShowing() && type.isInstance(w)) return type.cast(w);
                if (w.isShowing() && message(w) != null) SwingUtilities.invokeAndWait(() -> w.dispose());
            }
            Thread.sleep(25);
        }
        throw new AssertionError(type.getSimpleName() + " did not show");
    }

    /** The text of the message box that shows (which is then closed), or null when none shows within the wait. */
    public static String messageShown(int waits) throws Exception {
        for (int i = 0; i < waits; i++) {
            for (Window w : Window.getWindows()) {
                String text = w.isShowing() ? message(w) : null;
                if (text != null) {
                    SwingUtilities.invokeAndWait(() -> w.dispose());
                    return text;
                }
            }
            Thread.sleep(25);
        }
        return null;
    }

    static String message(Component c) {
        if (c instanceof JOptionPane) return String.valueOf(((JOptionPane) c).getMessage());
        if (c instanceof Container)
            for (Component child : ((Container) c).getComponents()) {
                String text = message(child);
                if (text != null) return text;
            }
        return null;
    }

    static void command(int command) {
        SwingUtilities.invokeLater(() -> frame.actionPerformed(command));
    }

    static void click(javax.swing.AbstractButton button) {
        SwingUtilities.invokeLater(() -> button.doClick());
    }

    @Test
    public void networkSetupSavesKeyAndAddress() throws Exception {
        command(ActionDispatcher.COMMAND_36);
        NetworkSetupDialog dialog = showing(NetworkSetupDialog.class);
        assertTrue(dialog.networkCombo.getItemCount() > 0); // this machine's interfaces
        SwingUtilities.invokeAndWait(() -> {
            dialog.keyField.setText("AB12CD");
            dialog.octet0Field.setText("10");
            dialog.octet1Field.setText("1");
            dialog.octet2Field.setText("2");
            dialog.octet3Field.setText("3");
        });
        click(dialog.okButton);
        for (int i = 0; i < 100 && dialog.isShowing(); i++) Thread.sleep(25);
        assertFalse(dialog.isShowing());
        Properties saved = new Properties();
        try (FileInputStream in = new FileInputStream(System.getProperty("calypso.network.file"))) {
            saved.load(in);
        }
        assertEquals("AB12CD", saved.getProperty("key"));
        assertEquals("10.1.2.3", saved.getProperty("address"));
        assertEquals(dialog.networkCombo.getSelectedItem(), saved.getProperty("network"));
        new File(System.getProperty("calypso.network.file")).delete();
    }

    @Test
    public void networkSetupRejectsBadOctetsAndKeys() throws Exception {
        NetworkSetupDialog[] made = new NetworkSetupDialog[1];
        SwingUtilities.invokeAndWait(() -> made[0] = new NetworkSetupDialog(new JFrame(), "", false));
        NetworkSetupDialog dialog = made[0];
        String[][] cases = { { "256", "AB12CD", "720" }, { "-1", "AB12CD", "720" }, { "", "AB12CD", "718" },
                { "255", "AB12C", "721" } };
        for (String[] c : cases) {
            SwingUtilities.invokeAndWait(() -> {
                dialog.keyField.setText(c[1]);
                dialog.octet0Field.setText("0");
                dialog.octet1Field.setText(c[0]);
                dialog.octet2Field.setText("0");
                dialog.octet3Field.setText("0");
            });
            click(dialog.okButton);
            assertEquals(Messages.getMessage(Integer.parseInt(c[2])), messageShown(200));
        }
        assertFalse(new File(System.getProperty("calypso.network.file")).exists());
        SwingUtilities.invokeAndWait(() -> dialog.dispose());
    }

    /** Command 46 shows the tunnels a registration saved (TunnelSync) in the window's database. */
    @Test
    public void registeredProxiesShowInTheTableViewerAndCloseHidesIt() throws Exception {
        Tunnels store = new Tunnels();
        TunnelSync tunnel = new TunnelSync(store, "7");
        tunnel.setServiceCode("0000000000000007");
        tunnel.setAddress("10.0.0.1");
        tunnel.setAddress("10.0.0.2");
        assertTrue(tunnel.save());
        Field database = MainFrame2.class.getDeclaredField("database");
        database.setAccessible(true);
        database.set(frame, store);
        try {
            command(ActionDispatcher.COMMAND_46);
            SortableTableDialog dialog = showing(SortableTableDialog.class);
            Field rows = SortableTableDialog.class.getDeclaredField("rows"); // the table's build stops on a hidden layout position
            rows.setAccessible(true);
            assertEquals("[[7, 10.0.0.2, 0000000000000007]]", rows.get(dialog).toString());
            click(dialog.closeButton);
            for (int i = 0; i < 100 && dialog.isShowing(); i++) Thread.sleep(25);
            assertFalse(dialog.isShowing());
        } finally {
            database.set(frame, null);
        }
    }

    /** A local database keeping the rows inserted into it; a query reads the columns it names from every row. */
    static class Tunnels extends JdbcDatabase {
        final Vector<Map<Object, Object>> rows = new Vector<>();

        Tunnels() throws ConnectionFailedException {
        }

        public void connect() {
        }

        public boolean executePrepared(String sql, Object[] values) {
            if (sql.startsWith("INSERT")) {
                String[] names = sql.substring(sql.indexOf('(') + 1, sql.indexOf(')')).split(", ");
                Map<Object, Object> row = new HashMap<>();
                for (int i = 0; i < names.length; i++) row.put(names[i], values[i]);
                rows.add(row);
            }
            return true;
        }

        public Vector queryPrepared(String sql, Object[] values, Vector columns) {
            Vector found = new Vector();
            for (Map<Object, Object> row : rows) {
                Vector cells = new Vector();
                for (Object column : columns) cells.add(row.get(column));
                found.add(cells);
            }
            return found;
        }
    }

    @Test
    public void tableViewerWarnsOnlyWhenTheThirdColumnDiffers() throws Exception {
        Vector same = rows("a", "1", "x", "b", "2", "x");
        Vector differ = rows("a", "1", "x", "b", "2", "y");
        for (Vector data : new Vector[] { same, differ }) {
            SortableTableDialog[] made = new SortableTableDialog[1];
            SwingUtilities.invokeAndWait(() -> made[0] = new SortableTableDialog(new JFrame(), data));
            made[0].enableDuplicateCheck();
            SwingUtilities.invokeLater(() -> SortableTableDialog.checkDuplicatesFor(made[0]));
            String shown = messageShown(data == same ? 20 : 200);
            if (data == same) assertNull(shown);
            else assertEquals("", shown); // the message text is a hidden bundle key
        }
    }

    static Vector rows(String... cells) {
        Vector all = new Vector();
        for (int i = 0; i < cells.length; i += 3) {
            Vector row = new Vector();
            for (int j = i; j < i + 3; j++) row.add(cells[j]);
            all.add(row);
        }
        return all;
    }

    /** Its other buttons get their listeners only after the layout, which stops on a hidden constraint. */
    @Test
    public void taskRunnerOpensAndHelpReportsTheMissingHelpFile() throws Exception {
        command(ActionDispatcher.COMMAND_10);
        NetworkTaskDialog dialog = showing(NetworkTaskDialog.class);
        assertEquals(Messages.getString(557), dialog.getTitle());
        click(dialog.openButton);
        assertTrue(messageShown(200).contains(new File("").getAbsolutePath()));
        SwingUtilities.invokeAndWait(() -> dialog.dispose());
    }

    /** The elapsed time counts hours into the minutes and borrows from them (1 h 1 min 40 s: "61" min "40" s). */
    @Test
    public void elapsedTimeCountsHoursAndBorrows() throws Exception {
        NetworkTaskDialog[] made = new NetworkTaskDialog[1];
        SwingUtilities.invokeAndWait(() -> made[0] = new NetworkTaskDialog(new NetworkTask(), null, null, false, "", 3, null));
        Calendar start = Calendar.getInstance();
        start.add(Calendar.SECOND, -3700);
        java.lang.reflect.Field field = NetworkTaskDialog.class.getDeclaredField("startTime");
        field.setAccessible(true);
        field.set(made[0], start);
        new TimeDifferenceTask(made[0]).run();
        assertEquals("6140", made[0].messageLabel.getToolTipText()); // the unit words are hidden strings
        SwingUtilities.invokeAndWait(() -> made[0].dispose());
    }

    /** An aborted task stops the elapsed-time timer and gives the controls back. */
    @Test
    public void abortStopsTheTimerAndEnablesTheControls() throws Exception {
        NetworkTaskDialog[] made = new NetworkTaskDialog[1];
        SwingUtilities.invokeAndWait(() -> made[0] = new NetworkTaskDialog(new NetworkTask(), null, null, false, "", 3, null));
        Timer timer = new Timer();
        Field field = NetworkTaskDialog.class.getDeclaredField("elapsedTimer");
        field.setAccessible(true);
        field.set(made[0], timer);
        made[0].allItemsRadio.setEnabled(false);
        SwingUtilities.invokeLater(() -> made[0].onAbort());
        assertTrue(messageShown(200) != null);
        SwingUtilities.invokeAndWait(() -> { });
        assertTrue(made[0].allItemsRadio.isEnabled());
        try {
            timer.schedule(new TimerTask() { public void run() { } }, 1000L);
            fail("the timer still runs");
        } catch (IllegalStateException cancelled) {
        }
        SwingUtilities.invokeAndWait(() -> made[0].dispose());
    }

    @Test
    public void registrationOpensAndCancelHidesIt() throws Exception {
        command(ActionDispatcher.COMMAND_38);
        RegisterDialog dialog = showing(RegisterDialog.class);
        click(dialog.cancelButton);
        for (int i = 0; i < 100 && dialog.isShowing(); i++) Thread.sleep(25);
        assertFalse(dialog.isShowing());
    }

    @Test
    public void upgradeOpensAndClosingSavesTheFolder() throws Exception {
        command(ActionDispatcher.COMMAND_39);
        UpgradeDialog dialog = showing(UpgradeDialog.class);
        File folder = new ConfigSettings().getDirectory(); // the folder the dialog read as it was built
        new ConfigSettings().setDirectory(dir.getPath()); // the file changed since
        SwingUtilities.invokeLater(() -> UpgradeDialog.closeFromStatic(dialog));
        for (int i = 0; i < 100 && dialog.isShowing(); i++) Thread.sleep(25);
        assertFalse(dialog.isShowing());
        assertEquals(folder, new ConfigSettings().getDirectory());
    }
}
