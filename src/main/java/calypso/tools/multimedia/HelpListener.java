package calypso.tools.multimedia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/** The Help button of the media setup dialog. */
class HelpListener implements ActionListener {
    private final MediaSetupDialog dialog;

    HelpListener(MediaSetupDialog dialog) {
        this.dialog = dialog;
    }

    public void actionPerformed(ActionEvent e) {
        MediaSetupDialog.invokeHelp(dialog);
    }
}
