/*
 * Passes each action event's dialog to OptionsDialog's static help-opening helper.
 */
package calypso.tools.database;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class RunAction implements ActionListener {

    private final OptionsDialog frame;

    RunAction(OptionsDialog frame) {
        this.frame = frame;
    }

    public void actionPerformed(ActionEvent e) {
        // The event itself is ignored; only the stored dialog is used.
        OptionsDialog.invokeOpenHelp(frame);
    }
    
}
