package calypso;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

// Cancel of the wizard: loads the values again and hides the dialog.
class RefreshListener implements ActionListener {
    private final WizardDialog owner;

    RefreshListener(WizardDialog owner) {
        this.owner = owner;
    }

    public void actionPerformed(ActionEvent evt) {
        WizardDialog.resetDialog(owner);
    }
}
