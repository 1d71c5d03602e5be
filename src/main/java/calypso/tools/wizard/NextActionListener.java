/*
 * Relays each action event to AppFlags.goNext on the stored AppFlags instance, without reading the
 * event's contents.
 */
package calypso.tools.wizard;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class NextActionListener implements ActionListener {

    NextActionListener(AppFlags app) {
        this.owner = app;
    }

    public void actionPerformed(ActionEvent event) {
        AppFlags.goNext(this.owner);
    }

    private final AppFlags owner;
}
