/*
 * Delegates each action event to SetupWizard.runSaveFile, passing the wizard given at
 * construction.
 */
package calypso.tools.wizard;

class ToolbarEditListener implements java.awt.event.ActionListener {
  private final SetupWizard panel;

  ToolbarEditListener(SetupWizard panel) {
    this.panel = panel;
  }

  public void actionPerformed(java.awt.event.ActionEvent e) {
    SetupWizard.runSaveFile(panel);
  }
}
