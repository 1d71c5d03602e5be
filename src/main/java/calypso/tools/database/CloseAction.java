/*
 * Hides the options dialog through OptionsDialog's static helper whenever an action fires, with no
 * validity check first.
 */
package calypso.tools.database;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class CloseAction implements ActionListener {

    private final OptionsDialog frame;

    CloseAction(OptionsDialog frame) {
        this.frame = frame;
    }

    public void actionPerformed(ActionEvent e) {
        OptionsDialog.invokeHideDialog(frame);
    }
    
}
