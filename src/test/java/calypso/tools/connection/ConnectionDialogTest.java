package calypso.tools.connection;

import static org.junit.Assert.assertTrue;

import calypso.ActionDispatcher;
import calypso.MainFrame2;

import java.awt.Dialog;
import java.awt.Window;
import java.util.concurrent.atomic.AtomicReference;

import javax.swing.SwingUtilities;

import org.junit.Test;

public class ConnectionDialogTest {

    /**
     * Gives a menu command to a new main window and returns the dialog of the given class it opened
     * (hidden again once it showed).
     */
    public static <T extends Dialog> T openFromMenu(int command, Class<T> type) throws Exception {
        AtomicReference<MainFrame2> frame = new AtomicReference<>();
        SwingUtilities.invokeAndWait(() -> frame.set(new MainFrame2()));
        AtomicReference<T> opened = new AtomicReference<>();
        Thread closer = new Thread(() -> {
            try {
                while (opened.get() == null) {
                    for (Window w : Window.getWindows())
                        if (type.isInstance(w) && w.isShowing()) opened.set(type.cast(w));
                    Thread.sleep(50);
                }
                SwingUtilities.invokeAndWait(() -> opened.get().setVisible(false));
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        });
        closer.start();
        frame.get().actionPerformed(command); // modal: returns once the dialog is hidden
        closer.join();
        SwingUtilities.invokeAndWait(() -> frame.get().dispose());
        return opened.get();
    }

    @Test(timeout = 20000)
    public void toolsCommandOpensTheConnectionSettings() throws Exception {
        ConnectionDialog dialog = openFromMenu(ActionDispatcher.COMMAND_44, ConnectionDialog.class);
        assertTrue(dialog.isModal());
        dialog.dispose();
    }
}
