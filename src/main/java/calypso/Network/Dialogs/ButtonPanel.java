package calypso.Network.Dialogs;

import java.util.Timer;

import javax.swing.JPanel;

/**
 * A panel of buttons that redraws itself every second while it is active.
 */
class ButtonPanel extends JPanel {

    boolean active = true;

    Timer timer = new Timer(true);

    ButtonPanel() {
        timer.schedule(new RefreshTask(this), 1000L, 1000L);
    }

    void refresh() {
        revalidate();
        repaint();
    }
}
