/*
 * Action handler that hides its timeout settings dialog without saving the timeout, so edits made
 * in the dialog are not stored.
 */
package calypso.Security;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class HideActionListener implements ActionListener {
    private final TimeoutSettingsDialog owner;

    HideActionListener(TimeoutSettingsDialog owner) {
	this.owner = owner;
    }

    public void actionPerformed(ActionEvent e) {
        owner.setVisible(false);
    }
}
