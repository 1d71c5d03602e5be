/*
 * Runs when an UpgradeTask's retry timer fires. run logs the manager's label with a timestamp,
 * then cancels that retry timer and clears the manager's polling flag, all through UpgradeTask's
 * static helpers.
 */
package calypso.Network.SoftwareUpgrades;

import calypso.Utilities.CoreUtils;

import java.util.TimerTask;

/**
 * Update timer
 */
class ReportTimerTask extends TimerTask {

    /**
     * Manager whose log, retry timer and polling flag run acts on; fixed at construction.
     */
    private final UpgradeTask manager;

    /**
     * Timer task for the upgrader.
     * @param manager Upgrade manager
     */
    ReportTimerTask(UpgradeTask manager) {
        this.manager = manager;
    }

    public void run() {
        UpgradeTask.logMessage(manager, xorDecode("") + UpgradeTask.getLabel(manager) + xorDecode("") + CoreUtils.timestamp(), true);
        UpgradeTask.getRetryTimer(manager).cancel(); //Terminate the timer thread
        UpgradeTask.setPolling(manager, false);
    }

    /**
     * XORs each character with a key that cycles every five positions, so applying it twice
     * returns the input.
     */
    private static String xorDecode(String s) {
        char[] cc = s.toCharArray();
        int l = cc.length;
        int i = 0;
        while (i < l) {
            cc[i] = (char) (cc[i] ^ (i % 5 == 0 ? 'K' : i % 5 == 1 ? 'v' : i % 5 == 2 ? '\u0014' : i % 5 == 3 ? 'o' : 'U'));
            i += 1;
        }
        return new String(cc);
    }
}
