package calypso;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

// The wizard's count choice enables the fields up to the count.
class ResetListener implements ActionListener {
    private final WizardDialog owner;

    ResetListener(WizardDialog owner) {
        this.owner = owner;
    }

    public void actionPerformed(ActionEvent evt) {
        WizardDialog.updateFields(owner);
    }
}
