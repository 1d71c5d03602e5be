/*
 * A timer task that refreshes the owning button panel on each tick and cancels the panel's timer
 * once that refresh leaves it inactive.
 */
package calypso.Network.Dialogs;

import java.util.TimerTask;

class RefreshTask extends TimerTask {

    private final ButtonPanel owner;

    RefreshTask(ButtonPanel owner) {

        this.owner = owner;
    }

    public void run() {

        owner.refresh();

        if (!owner.active) {

            owner.timer.cancel();
        }
    }
}
