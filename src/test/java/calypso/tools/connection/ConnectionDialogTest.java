package calypso.tools.connection;

import static org.junit.Assert.assertTrue;

import calypso.ActionDispatcher;
import calypso.MainFrame2;

import java.awt.Window;
import java.util.concurrent.atomic.AtomicReference;

import javax.swing.SwingUtilities;

import org.junit.Test;

public class ConnectionDialogTest {

    @Test(timeout = 20000)
    public void toolsCommandOpensTheConnectionSettings() throws Exception {
        AtomicReference<MainFrame2> frame = new AtomicReference<>();
        SwingUtilities.invokeAndWait(() -> frame.set(new MainFrame2()));
        AtomicReference<ConnectionDialog> opened = new AtomicReference<>();
        Thread clicker = new Thread(() -> {
            try {
                while (opened.get() == null) {
                    for (Window w : Window.getWindows())
                        if (w instanceof ConnectionDialog && w.isShowing()) opened.set((ConnectionDialog) w);
                    Thread.sleep(50);
                }
                SwingUtilities.invokeAndWait(() -> opened.get().setVisible(false));
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        });
        clicker.start();
        frame.get().actionPerformed(ActionDispatcher.COMMAND_44); // modal: returns once the dialog is hidden
        clicker.join();
        ConnectionDialog dialog = opened.get();
        assertTrue(dialog.isModal());
        dialog.dispose();
        frame.get().dispose();
    }
}
