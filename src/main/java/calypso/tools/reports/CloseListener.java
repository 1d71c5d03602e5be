/*
 * Button handler that closes its dialog through ReportDialog.closeDialog, which hides and disposes
 * it, because the dialog's own close method is private.
 */
package calypso.tools.reports;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class CloseListener implements ActionListener {
    private final ReportDialog reportDialog;
    
    CloseListener(ReportDialog reportDialog) {
        this.reportDialog = reportDialog;
    }
    
    public void actionPerformed(ActionEvent evt) {
        ReportDialog.closeDialog(this.reportDialog);
    }
}
