package calypso;

import calypso.tools.emulation.EmulationSelectPanel;

import java.awt.BorderLayout;

import javax.swing.JPanel;

/** Holds an emulation pair selector and keeps whether its pair was changed. */
public class SearchPanel extends JPanel {
    EmulationSelectPanel emulationPanel;
    boolean changed = false;

    public SearchPanel(int mode) {
        super(new BorderLayout());
        emulationPanel = new EmulationSelectPanel(mode, this);
        add(emulationPanel, BorderLayout.CENTER);
    }

    public void selectionChanged(EmulationSelectPanel panel) {
        changed = panel.isChanged();
    }
}
