/*
 * Window handler that puts keyboard focus on the cancel button of its timeout settings dialog once
 * the window opens.
 */
package calypso.Security;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

class SetupFocusListener extends WindowAdapter {
    private final TimeoutSettingsDialog owner;

    SetupFocusListener(TimeoutSettingsDialog owner) {
	this.owner = owner;
    }

    public void windowOpened(WindowEvent e) {
	owner.cancelButton.requestFocus();
    }
}
