/*
 * Button handler that opens the report help through ReportDialog.showHelp, the static route to the
 * dialog's private help method.
 */
package calypso.tools.reports;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class HelpListener implements ActionListener {
    private final ReportDialog reportDialog;
    
    HelpListener(ReportDialog reportDialog) {
        this.reportDialog = reportDialog;
    }
    
    public void actionPerformed(ActionEvent evt) {
        ReportDialog.showHelp(this.reportDialog);
    }
}
