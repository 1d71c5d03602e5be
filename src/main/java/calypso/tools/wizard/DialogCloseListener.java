/*
 * Hides the given SetupWizard whenever the component this listener is registered on fires an
 * action event.
 */
package calypso.tools.wizard;

class DialogCloseListener implements java.awt.event.ActionListener {
  private final SetupWizard panel;

  DialogCloseListener(SetupWizard panel) {
    this.panel = panel;
  }

  public void actionPerformed(java.awt.event.ActionEvent e) {
    panel.setVisible(false);
  }
}
