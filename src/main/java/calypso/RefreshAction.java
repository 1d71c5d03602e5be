/*
 * Calls reload on its ExtendedInfo owner each time an action event arrives, with no check
 * beforehand.
 */
package calypso;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class RefreshAction
implements ActionListener {
    private final ExtendedInfo owner;

    RefreshAction(ExtendedInfo host) {
        this.owner = host;
    }

    public void actionPerformed(ActionEvent evt) {
        this.owner.reload();
    }
}
