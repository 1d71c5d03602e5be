/*
 * Relays each action event to AppFlags.goBack on the AppFlags instance given at construction,
 * without reading the event.
 */
package calypso.tools.wizard;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class BackActionListener implements ActionListener {

    BackActionListener(AppFlags app) {
        this.owner = app;
    }

    public void actionPerformed(ActionEvent event) {
        AppFlags.goBack(this.owner);
    }

    private final AppFlags owner;
}
