package calypso.Network.Dialogs;

import java.util.Timer;

import javax.swing.JPanel;

/**
 * The owner of RefreshTask: a panel of buttons that the task redraws while it is active.
 */
class ButtonPanel extends JPanel {

    boolean active = true;

    Timer timer = new Timer(true);

    void refresh() {
        revalidate();
        repaint();
    }
}
