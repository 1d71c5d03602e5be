/*
 * Forwards any action event to SettingsPanel.swapOf for its panel, always passing true as the
 * second argument.
 */
package calypso;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ReconnectListener implements ActionListener {
    private final SettingsPanel window;

    ReconnectListener(SettingsPanel window) {
        this.window = window;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        SettingsPanel.swapOf(window, true);
    }
}
