/*
 * Passes the text of the combo box's current selection to SettingsPanel.updateItemOf with true.
 * With no selection, getSelectedItem returns null and the toString call throws.
 */
package calypso;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Applies the item selected in SettingsPanel's combo box.
 */
class SelectionApplyListener implements ActionListener {
    private final SettingsPanel window;

    SelectionApplyListener(SettingsPanel window) {
        this.window = window;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        String selectedName = window.comboOutput.getSelectedItem().toString();
        SettingsPanel.updateItemOf(window, selectedName, true);
    }
}
