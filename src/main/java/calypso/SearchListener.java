package calypso;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

// A new secondary choice of the wizard enables OK.
class SearchListener implements ActionListener {
    private final WizardDialog owner;

    SearchListener(WizardDialog owner) {
        this.owner = owner;
    }

    public void actionPerformed(ActionEvent evt) {
        WizardDialog.markReadyDialog(owner);
    }
}
