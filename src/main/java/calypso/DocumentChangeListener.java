package calypso;

import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

/**
 * Marks the owner as changed when text is inserted or removed
 */
class DocumentChangeListener
implements DocumentListener {
    private final ExtendedInfo owner;

    DocumentChangeListener(ExtendedInfo host) {
        this.owner = host;
    }

    public void insertUpdate(DocumentEvent evt) {
        this.owner.setChanged(true);
    }

    public void removeUpdate(DocumentEvent evt) {
        this.owner.setChanged(true);
    }

    public void changedUpdate(DocumentEvent evt) {}
}
