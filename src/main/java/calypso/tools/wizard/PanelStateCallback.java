/*
 * Turns the wizard's save control on or off to match each reported state change.
 */
package calypso.tools.wizard;

class PanelStateCallback implements ChangeCallback {
  private final SetupWizard panel;

  PanelStateCallback(SetupWizard panel) {
    this.panel = panel;
  }

  public void stateChanged(boolean flag) {
    panel.setSaveEnabled(flag);
  }
}
