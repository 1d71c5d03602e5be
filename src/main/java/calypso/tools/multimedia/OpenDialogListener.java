package calypso.tools.multimedia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/** The button of the media settings page that opens the media setup dialog. */
class OpenDialogListener implements ActionListener {
    private final MediaPanel panel;

    OpenDialogListener(MediaPanel panel) {
        this.panel = panel;
    }

    public void actionPerformed(ActionEvent e) {
        MediaPanel.invokeOpenDialog(panel);
    }
}
