package calypso.Security;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class NoOpActionListener implements ActionListener {
    private final TimeoutSettingsDialog owner;

    NoOpActionListener(TimeoutSettingsDialog owner) {
	this.owner = owner;
    }

    public void actionPerformed(ActionEvent e) {
    }
}
