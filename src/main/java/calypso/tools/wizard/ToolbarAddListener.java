/*
 * Calls SetupWizard.runShowSelection on the captured wizard whenever the registered component
 * fires an action.
 */
package calypso.tools.wizard;

class ToolbarAddListener implements java.awt.event.ActionListener {
  private final SetupWizard panel;

  ToolbarAddListener(SetupWizard panel) {
    this.panel = panel;
  }

  public void actionPerformed(java.awt.event.ActionEvent e) {
    SetupWizard.runShowSelection(panel);
  }
}
