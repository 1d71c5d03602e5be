package calypso;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

// The wizard's help button opens the help file in the browser.
class ClearListener implements ActionListener {
    private final WizardDialog owner;

    ClearListener(WizardDialog owner) {
        this.owner = owner;
    }

    public void actionPerformed(ActionEvent evt) {
        WizardDialog.openBrowserDialog(owner);
    }
}
