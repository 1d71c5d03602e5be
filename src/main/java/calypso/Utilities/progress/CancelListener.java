/*
 * Forwards clicks on the progress dialog's cancel button to the dialog's handleCancel, which
 * cancels the running work.
 */
package calypso.Utilities.progress;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class CancelListener
    implements ActionListener {

  private final ProgressDialog dialog;

  CancelListener(ProgressDialog dialog) {
    this.dialog = dialog;
  }

  public void actionPerformed(ActionEvent e) {
    dialog.handleCancel(e);
  }

}
