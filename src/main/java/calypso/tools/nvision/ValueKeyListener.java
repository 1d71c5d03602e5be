package calypso.tools.nvision;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

/** While a name is being typed the delete button is off; Escape puts the stored name back. */
class ValueKeyListener extends KeyAdapter
{
    private ServerSettingsDialog dialog;

    ValueKeyListener(ServerSettingsDialog dialog)
    {
        this.dialog = dialog;
    }

    public void keyReleased(KeyEvent e)
    {
        int index = dialog.typeCombo.getSelectedIndex();
        if (index == -1) {
            return;
        }
        if (e.getKeyCode() == KeyEvent.VK_ESCAPE) {
            dialog.valueCombo.getEditor().setItem(dialog.valueList.get(index));
        }
        Object text = dialog.valueCombo.getEditor().getItem();
        ServerSettingsDialog.setRemoveEnabledOf(dialog, dialog.valueList.get(index).equals(text));
    }
}
