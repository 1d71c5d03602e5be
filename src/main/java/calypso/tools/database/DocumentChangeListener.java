/*
 * Forwards every document change (insert, remove or attribute change) to
 * DatabaseLocationDialog.accessUpdateButtonState for the owning dialog and ignores the event
 * details, so the owner re-evaluates its buttons after any edit.
 */
package calypso.tools.database;

import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

class DocumentChangeListener implements DocumentListener {
    private final DatabaseLocationDialog owner;

    DocumentChangeListener(DatabaseLocationDialog owner) {
        this.owner = owner;
    }

    public void changedUpdate(DocumentEvent event) {
        DatabaseLocationDialog.accessUpdateButtonState(owner);
    }

    public void removeUpdate(DocumentEvent event) {
        DatabaseLocationDialog.accessUpdateButtonState(owner);
    }

    public void insertUpdate(DocumentEvent event) {
        DatabaseLocationDialog.accessUpdateButtonState(owner);
    }
}
