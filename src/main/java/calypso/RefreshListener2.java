/*
 * Forwards any action event to SettingsPanel.refreshOf for the panel given at construction,
 * ignoring the event's details.
 */
package calypso;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class RefreshListener2 implements ActionListener {
    private final SettingsPanel window;

    RefreshListener2(SettingsPanel window) {
        this.window = window;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        SettingsPanel.refreshOf(window);
    }
}
