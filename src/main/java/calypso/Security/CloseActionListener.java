/*
 * Button handler for the timeout settings dialog that saves the timeout first and only then hides
 * the dialog.
 */
package calypso.Security;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class CloseActionListener implements ActionListener {
    private final TimeoutSettingsDialog owner;

    CloseActionListener(TimeoutSettingsDialog owner) {
	this.owner = owner;
    }

    public void actionPerformed(ActionEvent e) {
        owner.saveTimeout();
        owner.setVisible(false);
    }
}
