/*
 * Turns single clicks on the wizard table's header into a sort request for the clicked column,
 * using its model index.
 */
package calypso.tools.wizard;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class ColumnHeaderClickListener extends MouseAdapter {

    ColumnHeaderClickListener(WizardPanel wizard) {
        this.owner = wizard;
    }

    public void mouseClicked(MouseEvent event) {
        // The x position gives a view column, which is converted to a model index so that
        // reordered columns still sort correctly; a click outside every column yields -1, which
        // passes through unchanged.
        int modelColumn = this.owner.table.convertColumnIndexToModel(this.owner.table.getColumnModel().getColumnIndexAtX(event.getX()));
        // A double click reports a count of 2 and is ignored.
        if (modelColumn != -1 && event.getClickCount() == 1) {
            WizardPanel.sortByColumn(this.owner, modelColumn);
        }
    }

    private final WizardPanel owner;
}
