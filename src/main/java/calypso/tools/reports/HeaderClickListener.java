/*
 * Turns a single click on a table header into ReportPanel.resort, using the model column so that
 * reordered columns still map correctly.
 */
package calypso.tools.reports;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class HeaderClickListener extends MouseAdapter {
    private final ReportPanel reportPanel;
    
    HeaderClickListener(ReportPanel reportPanel) {
        this.reportPanel = reportPanel;
    }
    
    public void mouseClicked(MouseEvent event) {
        // The index is -1 when the click falls outside every column.
        int col = this.reportPanel.table.convertColumnIndexToModel(this.reportPanel.table.getColumnModel().getColumnIndexAtX(event.getX()));
        if (col != -1 && event.getClickCount() == 1)
            ReportPanel.resort(this.reportPanel, col);
    }
}
