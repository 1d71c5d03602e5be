package calypso.tools.multimedia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/** Marks the settings view changed when its tertiary check box is clicked. */
class TertiaryActionListener implements ActionListener {
    private final SettingsPanel panel;

    TertiaryActionListener(SettingsPanel panel) {
        this.panel = panel;
    }

    public void actionPerformed(ActionEvent e) {
        SettingsPanel.invokeMarkChanged(panel);
    }
}
