package calypso;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class SaveAndCloseAction
implements ActionListener {
    private final ExtendedInfo owner;

    SaveAndCloseAction(ExtendedInfo host) {
        this.owner = host;
    }

    /**
     * Starts a background load when there are pending changes or the settings commit,
     * then hides the dialog unless the load keeps it open.
     */
    public void actionPerformed(ActionEvent evt) {
        if (this.owner.isDirty() || this.owner.settingsPanel.commit()) {

            ExtendedInfo.setBusy(this.owner, true);
            BackgroundLoadTask task = new BackgroundLoadTask(this.owner);
            Thread t = new Thread(task);
            t.start();

            if (Config.nativeBuild == 0){
                return;
            }
        }

        // Hide the dialog
        this.owner.setVisible(false);
    }
}
