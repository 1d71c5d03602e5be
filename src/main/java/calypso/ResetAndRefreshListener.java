package calypso;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Drops the settings panel's pending changes, then shows its counts again.
 */
class ResetAndRefreshListener implements ActionListener {
    private final SettingsPanel window;

    ResetAndRefreshListener(SettingsPanel window) {
        this.window = window;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        SettingsPanel.updateInfoOf(window);
        SettingsPanel.refreshOf(window);
    }
}
