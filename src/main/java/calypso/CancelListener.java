package calypso;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

// OK of the wizard: checks the values, saves them and hides the dialog when both worked.
class CancelListener implements ActionListener {
    private final WizardDialog owner;

    CancelListener(WizardDialog owner) {
        this.owner = owner;
    }

    public void actionPerformed(ActionEvent evt) {
        if (WizardDialog.validateDialog(owner) && owner.save()) {
            owner.setVisible(false);
        }
    }
}
