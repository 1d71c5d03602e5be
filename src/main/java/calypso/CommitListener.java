/*
 * Forwards any action event to SettingsPanel.showLocationOf for the panel given at construction
 * and ignores the event's details.
 */
package calypso;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class CommitListener implements ActionListener {
    private final SettingsPanel window;

    CommitListener(SettingsPanel window) {
        this.window = window;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        SettingsPanel.showLocationOf(window);
    }
}
