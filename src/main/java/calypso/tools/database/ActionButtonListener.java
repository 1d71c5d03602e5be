package calypso.tools.database;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/** Hands the action button's event to DatabaseLocationDialog.onAction. */
class ActionButtonListener implements ActionListener {
    private final DatabaseLocationDialog dialog;

    ActionButtonListener(DatabaseLocationDialog dialog) {
        this.dialog = dialog;
    }

    public void actionPerformed(ActionEvent e) {
        dialog.onAction(e);
    }
}
