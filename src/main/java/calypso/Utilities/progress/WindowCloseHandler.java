/*
 * Turns a window close request into a cancel, but only once the cancel button is on screen;
 * otherwise the close is ignored.
 */
package calypso.Utilities.progress;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

class WindowCloseHandler
    extends WindowAdapter {

  private final ProgressDialog dialog;

  WindowCloseHandler(ProgressDialog dialog) {
    this.dialog = dialog;
  }

  public void windowClosing(WindowEvent e) {
    if (dialog.cancelButton != null
        && dialog.cancelButton.isShowing()) {
      dialog.cancel();
    }
  }

}
