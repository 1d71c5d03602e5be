package calypso;

import java.util.TimerTask;

/**
 * Cancels the owner's timer and clears its waiting flag.
 */
class ResetTimerTask extends TimerTask {
    private final SyncSession2 owner;

    ResetTimerTask(SyncSession2 owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        SyncSession2.getTimer(owner).cancel();
        SyncSession2.setWaiting(owner, false);
    }
}
