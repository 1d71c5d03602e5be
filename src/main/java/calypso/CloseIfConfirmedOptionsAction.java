package calypso;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class CloseIfConfirmedOptionsAction
implements ActionListener {
    private final OptionsDialog2 owner;

    CloseIfConfirmedOptionsAction(OptionsDialog2 host) {
        this.owner = host;
    }

    /**
     * Hides the dialog once the owner reports that it may close
     */
    public void actionPerformed(ActionEvent evt) {
        if (OptionsDialog2.isReadyToClose(this.owner)) {
            this.owner.setVisible(false);
        }
    }
}
