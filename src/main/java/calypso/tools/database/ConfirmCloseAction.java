/*
 * Hides the options dialog on an action, but only once OptionsDialog reports its current selection
 * valid.
 */
package calypso.tools.database;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ConfirmCloseAction implements ActionListener {

    private final OptionsDialog frame;

    ConfirmCloseAction(OptionsDialog frame) {
        this.frame = frame;
    }

    public void actionPerformed(ActionEvent e) {
        // An invalid selection leaves the dialog open and showing.
        if (OptionsDialog.invokeIsSelectionValid(frame)) {
            OptionsDialog.invokeHideDialog(frame);
        }
    }
    
}
