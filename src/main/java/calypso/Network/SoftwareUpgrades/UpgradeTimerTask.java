/*
 * Runs when an UpgradeTask's timeout timer fires. run logs the manager's label with a timestamp,
 * then cancels that timeout timer and clears the manager's waiting flag, all through UpgradeTask's
 * static helpers.
 */
package calypso.Network.SoftwareUpgrades;

import calypso.Utilities.CoreUtils;

import java.util.TimerTask;

/**
 * Update timer
 */
class UpgradeTimerTask extends TimerTask {

    /**
     * Manager whose log, timeout timer and waiting flag run acts on; fixed at construction.
     */
    private final UpgradeTask manager;

    /**
     * Timer task for the upgrader.
     * @param manager Upgrade manager
     */
    UpgradeTimerTask(UpgradeTask manager) {
        this.manager = manager;
    }

    public void run() {
        UpgradeTask.logMessage(manager, xorDecode("") + UpgradeTask.getLabel(manager) + xorDecode("") + CoreUtils.timestamp(), true);
        UpgradeTask.getTimeoutTimer(manager).cancel(); //Terminate the timer thread
        UpgradeTask.setWaiting(manager, false);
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
            cc[i] = (char) (cc[i] ^ (i % 5 == 0 ? 'e' : i % 5 == 1 ? '~' : i % 5 == 2 ? '2' : i % 5 == 3 ? 'h' : '\n'));
            i += 1;
        }
        return new String(cc);
    }
}
