/*
 * Enables the wizard's back button on any list selection change, whether or not the selection is
 * still adjusting.
 */
package calypso.tools.wizard;

class ToolbarSelectionListener
  implements javax.swing.event.ListSelectionListener {
  private final SetupWizard panel;

  ToolbarSelectionListener(SetupWizard panel) {
    this.panel = panel;
  }

  public void valueChanged(javax.swing.event.ListSelectionEvent ev) {
    ev.getValueIsAdjusting();
    panel.backButton.setEnabled(true);
  }
}
