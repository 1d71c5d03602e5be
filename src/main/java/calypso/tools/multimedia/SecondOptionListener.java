package calypso.tools.multimedia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/** Enables the panel's OK button while at least one of its options is set. */
class SecondOptionListener implements ActionListener {
    private final SelectionPanel panel;

    SecondOptionListener(SelectionPanel panel) {
        this.panel = panel;
    }

    public void actionPerformed(ActionEvent e) {
        panel.okButton.setEnabled(SelectionPanel.hasPanelSelection(panel));
    }
}
