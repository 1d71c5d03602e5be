package calypso.tools.multimedia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/** The OK button of the media setup dialog: closes it. */
class OkListener implements ActionListener {
    private final MediaSetupDialog dialog;

    OkListener(MediaSetupDialog dialog) {
        this.dialog = dialog;
    }

    public void actionPerformed(ActionEvent e) {
        dialog.setVisible(false);
        dialog.dispose();
    }
}
