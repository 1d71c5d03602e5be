package calypso;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import calypso.tools.multimedia.MediaPanel;

import java.awt.Component;
import java.awt.Window;
import java.util.Vector;

import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/** The account and list dialogs open from their menu commands of the main window (no local store). */
public class AccountDialogsTest {
    static MainFrame2 frame;

    @BeforeClass
    public static void start() throws Exception {
        frame = MainFrame2Test.startedFrame();
    }

    @AfterClass
    public static void stop() throws Exception {
        SwingUtilities.invokeAndWait(() -> frame.dispose());
    }

    /** Runs the command and waits for a dialog of the class (or a message box of it) to show; other dialogs are closed. */
    static Component opens(int command, Class expected) throws Exception {
        SwingUtilities.invokeLater(() -> frame.actionPerformed(command));
        return closes(expected);
    }

    /** Waits for a dialog of the class (or a message box of it) to show and closes it; other dialogs are closed. */
    static Component closes(Class expected) throws Exception {
        for (int i = 0; i < 200; i++) {
            Thread.sleep(25);
            for (Window w : Window.getWindows()) {
                if (!w.isShowing() || !(w instanceof JDialog)) continue;
                Component[] parts = ((JDialog) w).getContentPane().getComponents();
                Component found = parts.length > 0 && expected.isInstance(parts[0]) ? parts[0] : w;
                if (expected.isInstance(found)) {
                    SwingUtilities.invokeAndWait(() -> w.dispose());
                    return found;
                }
                SwingUtilities.invokeAndWait(() -> w.dispose());
            }
        }
        throw new AssertionError(expected.getSimpleName() + " did not open");
    }

    @Test
    public void selectionDialogOpens() throws Exception {
        SelectionDialog dialog = (SelectionDialog) opens(ActionDispatcher.COMMAND_5, SelectionDialog.class);
        assertFalse(dialog.isReady()); // closed without OK: not ready
    }

    @Test
    public void accountEditOpensWithItsListsAndSettingsTab() throws Exception {
        ExtendedInfo dialog = (ExtendedInfo) opens(ActionDispatcher.COMMAND_13, ExtendedInfo.class);
        assertEquals(4, dialog.tabPane.getTabCount());
    }

    @Test
    public void listDialogsOpen() throws Exception {
        opens(ActionDispatcher.COMMAND_12, ExportDialog.class);
        opens(ActionDispatcher.COMMAND_14, ServerDialog.class);
        opens(ActionDispatcher.COMMAND_15, InputPanel.class);
        opens(ActionDispatcher.COMMAND_16, InputPanel2.class);
        opens(ActionDispatcher.COMMAND_17, OptionsDialog2.class);
        opens(ActionDispatcher.COMMAND_78, SelectionDialog2.class);
        opens(ActionDispatcher.COMMAND_80, NetworkListDialog.class);
    }

    /** Without a store the account list cannot load its record: the command shows that error instead of the list. */
    @Test
    public void accountListWithoutAStoreShowsAnError() throws Exception {
        JOptionPane error = (JOptionPane) opens(ActionDispatcher.COMMAND_3, JOptionPane.class);
        assertTrue(error.getMessage().toString().endsWith("\"this.database\" is null"));
    }

    /** The account list saves a new name through its Save button (the Save and Cancel listeners were swapped). */
    @Test
    public void accountListSavesFromSaveAndCancelOnlyHides() throws Exception {
        TestDatabase db = new TestDatabase((sql, values) ->
                sql.startsWith("SELECT ID, NAME, TITLE2 FROM ITEMS") ? TestDatabase.rows(TestDatabase.row("7", "old", "7")) : null);
        AccountListDialog[] dialog = new AccountListDialog[1];
        SwingUtilities.invokeAndWait(() -> {
            try {
                dialog[0] = new AccountListDialog(null, (Session) db.handle(), false, "old", null);
            } catch (ConfigurationException e) {
                throw new RuntimeException(e);
            }
            dialog[0].nameField.setText("happy");
            dialog[0].cancelButton.doClick();
        });
        assertFalse(dialog[0].saved);
        SwingUtilities.invokeAndWait(() -> dialog[0].saveButton.doClick());
        assertTrue(dialog[0].saved);
        SwingUtilities.invokeAndWait(() -> dialog[0].dispose());
    }

    /** The media page stops on its hidden layout: closing its dialog then saves nothing and throws nothing. */
    @Test
    public void mediaSettingsCloseWithoutAnError() throws Exception {
        Throwable[] thrown = new Throwable[1];
        Thread command = new Thread(() -> {
            try {
                SwingUtilities.invokeAndWait(() -> frame.actionPerformed(ActionDispatcher.COMMAND_74));
            } catch (Exception e) {
                thrown[0] = e.getCause();
            }
        });
        command.start();
        closes(MediaPanel.class);
        command.join(5000);
        assertNull(thrown[0]);
    }

    @Test
    public void passwordsMatchAndAreWipedAfterTheCheck() {
        char[] first = "secret".toCharArray();
        char[] second = "secret".toCharArray();
        assertTrue(PasswordDialog.comparePasswords(first, second, null));
        assertEquals(new String(new char[6]), new String(first));
        assertEquals(new String(new char[6]), new String(second));
    }

    @Test
    public void passwordChangeOpens() throws Exception {
        opens(ActionDispatcher.COMMAND_6, PasswordChangeDialog.class);
    }

    /** The account editor's layout constraint is hidden: the command shows the error instead of the editor. */
    @Test
    public void accountEditorStopsOnItsHiddenLayoutConstraint() throws Exception {
        JOptionPane error = (JOptionPane) opens(ActionDispatcher.COMMAND_1, JOptionPane.class);
        assertTrue(error.getMessage().toString().startsWith("cannot add to layout"));
    }

    @Test
    public void itemSelectionAndWizardOpen() throws Exception {
        opens(ActionDispatcher.COMMAND_18, ItemSelectionDialog.class);
        opens(ActionDispatcher.COMMAND_70, WizardDialog.class);
    }

    /** The wizard's tab order skips the value fields above the count and goes on to OK. */
    @Test
    public void wizardTabOrderSkipsDisabledFields() throws Exception {
        WizardDialog[] wizard = new WizardDialog[1];
        SwingUtilities.invokeAndWait(() -> wizard[0] = new WizardDialog(null, new SyncSession((Database) new TestDatabase((q, v) -> null).handle(), "1")));
        WizardDialog w = wizard[0];
        DialogFocusTraversalPolicy order = new DialogFocusTraversalPolicy(w); // the layout stops before it is set
        assertEquals(w.valueField1, order.getComponentAfter(w, w.countCombo));
        assertEquals(w.valueField2, order.getComponentAfter(w, w.valueField1));
        w.valueField2.setEnabled(false);
        assertEquals(w.okButton, order.getComponentAfter(w, w.valueField1));
        SwingUtilities.invokeAndWait(() -> w.dispose());
    }

    /** OK of the account edit saves the account in the background and hides the dialog. */
    @Test
    public void accountEditSavesInTheBackground() throws Exception {
        TestDatabase db = new TestDatabase((sql, values) -> sql.contains("FROM ITEMS")
                ? TestDatabase.rows(TestDatabase.row("a", "1")) : null);
        ExtendedInfo[] dialog = new ExtendedInfo[1];
        SwingUtilities.invokeAndWait(() -> {
            dialog[0] = new ExtendedInfo(null, (Database) db.handle(), 0, null);
            dialog[0].infoField.setText("happy");
            dialog[0].okButton.doClick();
        });
        for (int i = 0; i < 100 && !dialog[0].saved; i++) Thread.sleep(20);
        assertTrue(dialog[0].saved);
        assertTrue(db.queries.stream().anyMatch(q -> q.contains("FROM ACCOUNTS")));
        SwingUtilities.invokeAndWait(() -> dialog[0].dispose());
    }
}
