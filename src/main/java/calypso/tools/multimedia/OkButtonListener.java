package calypso.tools.multimedia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/** The OK button of a selection panel: marks the panel finished and has its dialog apply it. */
class OkButtonListener implements ActionListener {
    private final SelectionPanel panel;

    OkButtonListener(SelectionPanel panel) {
        this.panel = panel;
    }

    public void actionPerformed(ActionEvent e) {
        SelectionPanel.markPanelFinished(panel);
        if (panel.owner != null) panel.owner.selectOption(panel == panel.owner.firstOption ? 0 : 1);
    }
}
