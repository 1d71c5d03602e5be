/*
 * On each action, hides the stored AppFlags instance and clears its active flag directly, without
 * calling a static AppFlags helper.
 */
package calypso.tools.wizard;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class CloseActionListener implements ActionListener {

    CloseActionListener(AppFlags app) {
        this.owner = app;
    }

    public void actionPerformed(ActionEvent event) {
        this.owner.setVisible(false);
        this.owner.active = false;
    }

    private final AppFlags owner;
}
