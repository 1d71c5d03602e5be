package calypso;

import java.util.TimerTask;

/**
 * Cancels the retry timer and clears the retrying flag.
 */
class StopTimerTask extends TimerTask {
    private final NetworkListDialog timerHost;

    StopTimerTask(NetworkListDialog timerHost) {
        this.timerHost = timerHost;
    }

    @Override
    public void run() {
        timerHost.retryTimer.cancel();
        timerHost.retrying = false;
    }
}
