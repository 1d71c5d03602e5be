package calypso;

import java.util.Vector;
import javax.swing.JFrame;

/** The main window as the tools dialogs know it. */
public abstract class MainWindow extends JFrame {
    public abstract Vector getSettings();
}
