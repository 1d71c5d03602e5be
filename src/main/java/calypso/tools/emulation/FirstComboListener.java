package calypso.tools.emulation;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/** Tells the owning SearchPanel when the first emulation choice changes. */
class FirstComboListener implements ActionListener {
    private final EmulationSelectPanel owner;

    FirstComboListener(EmulationSelectPanel owner) {
        this.owner = owner;
    }

    public void actionPerformed(ActionEvent e) {
        if (EmulationSelectPanel.getConfig(owner) != null) {
            EmulationSelectPanel.getConfig(owner).selectionChanged(owner);
        }
    }
}
