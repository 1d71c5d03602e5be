/*
 * On any action event, disables the settings panel's spinnerB without looking at the event, so
 * repeated events leave it disabled.
 */
package calypso;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Disables spinner B in SettingsPanel.
 */
class DisableButtonListener implements ActionListener {
    private final SettingsPanel window;

    DisableButtonListener(SettingsPanel window) {
        this.window = window;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        window.spinnerB.setEnabled(false);
    }
}
