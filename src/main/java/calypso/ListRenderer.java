/*
 * Renders list cells for an AccountEditorDialog exactly as DefaultListCellRenderer does: the
 * superclass call configures this renderer's own label, so returning this returns that configured
 * component.
 */
package calypso;

import java.awt.Component;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JList;

/**
 * List cell renderer for AccountEditorDialog.
 */
class ListRenderer extends DefaultListCellRenderer {
    private final AccountEditorDialog owner;

    ListRenderer(AccountEditorDialog owner) {
        this.owner = owner;
    }

    @Override
    public Component getListCellRendererComponent(JList list, Object value,
            int index, boolean isSelected, boolean cellHasFocus) {
        super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
        return this;
    }
}
