/*
 * Keeps the progress dialog in front: whenever the dialog loses focus it is raised again through
 * bringToFront, while gaining focus does nothing.
 */
package calypso.Utilities.progress;

import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

class FocusFrontListener
    implements FocusListener {

  private final ProgressDialog progressDialog;

  FocusFrontListener(ProgressDialog dialog) {
    progressDialog = dialog;

  }

  public void focusGained(FocusEvent e) {}

  public void focusLost(FocusEvent e) {
    progressDialog.bringToFront();
  }

}
