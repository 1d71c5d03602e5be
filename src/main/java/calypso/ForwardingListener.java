package calypso;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards the action event to the settings panel.
 */
class ForwardingListener implements ActionListener {
    SettingsPanel window;

    ForwardingListener(SettingsPanel window) {
        this.window = window;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        window.onActionEvent(e);
    }
}
