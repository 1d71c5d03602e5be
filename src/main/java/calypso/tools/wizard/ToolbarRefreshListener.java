/*
 * Delegates every action event to SetupWizard.runOpenBrowser for the wizard supplied at
 * construction.
 */
package calypso.tools.wizard;

class ToolbarRefreshListener implements java.awt.event.ActionListener {
  private final SetupWizard panel;

  ToolbarRefreshListener(SetupWizard panel) {
    this.panel = panel;
  }

  public void actionPerformed(java.awt.event.ActionEvent e) {
    SetupWizard.runOpenBrowser(panel);
  }
}
