/*
 * Advances the progress dialog's bar by one step on the Swing event thread; the dialog's worker
 * thread posts one of these per tick.
 */
package calypso.Utilities.progress;

import calypso.ListDialog;

class ProgressUpdater
    implements java.lang.Runnable {

  private final ProgressDialog dialog;

  ProgressUpdater(ProgressDialog dialog) {
    this.dialog = dialog;
  }

  public void run() {
    boolean fast = ProgressDialog.fastMode;
    // At 99 of 100 the bar wraps to 0 before the step is added, so with step 1 the value cycles 1
    // to 99.
    if (dialog.progressBar.getValue() == dialog.progressBar.getMaximum() - 1) {
      dialog.progressBar.setValue(0);
    }
    dialog.progressBar.setValue(dialog.progressBar.getValue() + ProgressDialog.getStep(dialog));
    if (fast) {
      ListDialog.sortOrder++;
    }
  }

}
