/*
 * Relays each action event to AppFlags.finish on the AppFlags instance given at construction,
 * without examining the event itself.
 */
package calypso.tools.wizard;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class FinishActionListener implements ActionListener {

    FinishActionListener(AppFlags app) {
        this.owner = app;
    }

    public void actionPerformed(ActionEvent event) {
        AppFlags.finish(this.owner);
    }

    private final AppFlags owner;
}
