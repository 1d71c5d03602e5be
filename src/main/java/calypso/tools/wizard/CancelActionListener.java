/*
 * Relays each action event to AppFlags.cancel for the AppFlags instance supplied at construction,
 * without reading the event's contents.
 */
package calypso.tools.wizard;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class CancelActionListener implements ActionListener {

    CancelActionListener(AppFlags app) {
        this.owner = app;
    }

    public void actionPerformed(ActionEvent event) {
        AppFlags.cancel(this.owner);
    }

    private final AppFlags owner;
}
