/*
 * Marks the frame busy or idle to match each reported state change.
 */
package calypso.tools.wizard;

class StateCallback implements ChangeCallback {
  private final AppFlags frame;

  StateCallback(AppFlags frame) {
    this.frame = frame;
  }

  public void stateChanged(boolean flag) {
    frame.setBusy(flag);
  }
}
