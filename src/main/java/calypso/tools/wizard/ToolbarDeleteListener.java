/*
 * Calls SetupWizard.runResetIfHome on the stored wizard for every action event it receives.
 */
package calypso.tools.wizard;

class ToolbarDeleteListener implements java.awt.event.ActionListener {
  private final SetupWizard panel;

  ToolbarDeleteListener(SetupWizard panel) {
    this.panel = panel;
  }

  public void actionPerformed(java.awt.event.ActionEvent e) {
    SetupWizard.runResetIfHome(panel);
  }
}
