/*
 * Action listener whose handler does nothing, so registering it gives a component a listener with
 * no effect on the settings panel.
 */
package calypso;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * No-op ActionListener.
 */
class IdleListener implements ActionListener {
    private final SettingsPanel window;

    IdleListener(SettingsPanel window) {
        this.window = window;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        // intentionally empty
    }
}
