/*
 * Hides the ExtendedInfo window first and then calls ExtendedInfo.reset on it, unlike
 * HideDialogAction and HideOptionsAction, which only hide.
 */
package calypso;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class HideAction
implements ActionListener {
    private final ExtendedInfo owner;

    HideAction(ExtendedInfo host) {
        this.owner = host;
    }

    public void actionPerformed(ActionEvent evt) {
        this.owner.setVisible(false);
        ExtendedInfo.reset(this.owner);
    }
}
