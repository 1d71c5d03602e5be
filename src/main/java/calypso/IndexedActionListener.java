package calypso;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/** Hands a menu item's command number on to the menu's handler. */
class IndexedActionListener implements ActionListener {
    private final ActionCallback handler;
    private final int command;

    IndexedActionListener(ActionCallback handler, int command) {
        this.handler = handler;
        this.command = command;
    }

    public void actionPerformed(ActionEvent e) {
        handler.actionPerformed(command);
    }
}
