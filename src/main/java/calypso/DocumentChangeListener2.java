package calypso;

import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

// A changed value of the wizard enables OK.
class DocumentChangeListener2 implements DocumentListener {
    private final WizardDialog owner;

    DocumentChangeListener2(WizardDialog owner) {
        this.owner = owner;
    }

    public void insertUpdate(DocumentEvent evt) {
        WizardDialog.markReadyDialog(owner);
    }

    public void removeUpdate(DocumentEvent evt) {
        WizardDialog.markReadyDialog(owner);
    }

    public void changedUpdate(DocumentEvent evt) {
    }
}
