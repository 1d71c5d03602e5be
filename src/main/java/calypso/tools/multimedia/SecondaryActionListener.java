package calypso.tools.multimedia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/** Marks the settings view changed when its secondary check box is clicked. */
class SecondaryActionListener implements ActionListener {
    private final SettingsPanel panel;

    SecondaryActionListener(SettingsPanel panel) {
        this.panel = panel;
    }

    public void actionPerformed(ActionEvent e) {
        SettingsPanel.invokeMarkChanged(panel);
    }
}
