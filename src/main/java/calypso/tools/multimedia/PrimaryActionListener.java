package calypso.tools.multimedia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/** Marks the settings view changed when its primary check box is clicked. */
class PrimaryActionListener implements ActionListener {
    private final SettingsPanel panel;

    PrimaryActionListener(SettingsPanel panel) {
        this.panel = panel;
    }

    public void actionPerformed(ActionEvent e) {
        SettingsPanel.invokeMarkChanged(panel);
    }
}
