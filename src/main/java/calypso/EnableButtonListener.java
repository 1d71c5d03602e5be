/*
 * On any action event, enables the settings panel's spinnerB without looking at the event, so
 * repeated events leave it enabled.
 */
package calypso;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Enables spinner B in SettingsPanel.
 */
class EnableButtonListener implements ActionListener {
    private final SettingsPanel window;

    EnableButtonListener(SettingsPanel window) {
        this.window = window;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        window.spinnerB.setEnabled(true);
    }
}
