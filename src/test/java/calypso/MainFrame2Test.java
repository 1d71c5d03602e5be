package calypso;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.awt.Frame;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.SwingUtilities;

import org.junit.Test;

public class MainFrame2Test {

    public static MainFrame2 startedFrame() throws Exception {
        MainFrame2.main(new String[0]);
        for (int i = 0; i < 100; i++) {
            SwingUtilities.invokeAndWait(() -> { });
            for (Frame f : Frame.getFrames())
                if (f instanceof MainFrame2 && f.isShowing()) {
                    SwingUtilities.invokeAndWait(() -> { }); // the window's set-up tasks, queued as it opened
                    return (MainFrame2) f;
                }
            Thread.sleep(50);
        }
        throw new AssertionError("main window did not come up");
    }

    @Test
    public void mainOpensTheWindowWithItsMenus() throws Exception {
        MainFrame2 frame = startedFrame();
        assertTrue(frame.getJMenuBar() instanceof ActionDispatcher);
        // file, edit, view, tools, window, help; the extras menu's class name is hidden, so it stays out
        assertEquals(6, frame.getJMenuBar().getMenuCount());
        assertEquals(16 + 6, frame.getJMenuBar().getMenu(0).getMenuComponentCount()); // 16 entries, 6 separators
        // the toolbar's icon class name is hidden: building it fails and the window comes up without it
        assertNull(frame.toolBar);
        frame.dispose();
    }

    @Test
    public void menuItemsHandTheirCommandToTheHandler() throws Exception {
        List<Integer> received = new ArrayList<>();
        ActionDispatcher menus = new ActionDispatcher(received::add);
        JMenu file = menus.getMenu(0);
        ((JMenuItem) file.getMenuComponent(file.getMenuComponentCount() - 1)).doClick();
        JMenu view = menus.getMenu(2);
        ((JMenuItem) view.getMenuComponent(3)).doClick();
        assertEquals(List.of(ActionDispatcher.COMMAND_11, ActionDispatcher.COMMAND_20), received);

        menus.setItemEnabled(ActionDispatcher.COMMAND_22, false);
        assertTrue(!view.getMenuComponent(0).isEnabled());
    }

    @Test
    public void connectingClosesTheConnectionDialogOnceTheServerAnswers() throws Exception {
        stubs.ProtocolServer server = new stubs.ProtocolServer(0);
        server.start();
        System.setProperty("calypso.port.9734", "" + server.getPort());
        calypso.Configuration.UserSettings.serverName = "127.0.0.1";
        MainFrame2 frame = startedFrame();
        try {
            SwingUtilities.invokeAndWait(frame::connectToServer);
            assertTrue(frame.connectionDialog.isShowing());
            for (int i = 0; i < 100 && frame.connectionDialog != null; i++) {
                Thread.sleep(50);
                SwingUtilities.invokeAndWait(() -> { });
            }
            assertNull(frame.connectionDialog); // at once: without an answer it would take RetryTask.TRIES tries
            assertTrue(!frame.connecting);
        } finally {
            frame.dispose();
            server.close();
            System.clearProperty("calypso.port.9734");
        }
    }

    @Test
    public void anUnreachableDatabaseIsAConnectionFailure() {
        try {
            new JdbcDatabase();
            fail("connected without a driver");
        } catch (ConnectionFailedException expected) {
        }
    }
}
