/*
 * Calls setVisible(false) on its OptionsDialog2 for every action event, with no confirmation check
 * first.
 */
package calypso;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Hides the dialog
 */
class HideOptionsAction
implements ActionListener {
    private final OptionsDialog2 owner;

    HideOptionsAction(OptionsDialog2 host) {
        this.owner = host;
    }

    public void actionPerformed(ActionEvent evt) {
        this.owner.setVisible(false);
    }
}
