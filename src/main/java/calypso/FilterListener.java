package calypso;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

// A new primary choice of the wizard enables OK.
class FilterListener implements ActionListener {
    private final WizardDialog owner;

    FilterListener(WizardDialog owner) {
        this.owner = owner;
    }

    public void actionPerformed(ActionEvent evt) {
        WizardDialog.markReadyDialog(owner);
    }
}
