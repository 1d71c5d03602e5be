/*
 * Turns each action event into a deferred call: it queues a DeferredRunnable on the Swing event
 * thread instead of acting at once.
 */
package calypso.tools.database;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.SwingUtilities;

class DeferredActionListener implements ActionListener {
    private final DatabaseLocationDialog owner;

    DeferredActionListener(DatabaseLocationDialog owner) {
        this.owner = owner;
    }

    public void actionPerformed(ActionEvent event) {
        SwingUtilities.invokeLater(new DeferredRunnable(this));
    }

    /**
     * Static accessor that lets DeferredRunnable read the private owner.
     */
    static DatabaseLocationDialog getOwner(DeferredActionListener listener) {
        return listener.owner;
    }
}
