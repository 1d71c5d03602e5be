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
class NoOpListener implements ActionListener {
    private final SettingsPanel window;

    NoOpListener(SettingsPanel window) {
        this.window = window;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        // intentionally empty
    }
}
