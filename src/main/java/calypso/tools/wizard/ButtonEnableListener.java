/*
 * Enables the frame's action button on every list selection change, including events fired while
 * the selection is still adjusting.
 */
package calypso.tools.wizard;

class ButtonEnableListener
  implements javax.swing.event.ListSelectionListener {
  private final AppFlags frame;

  ButtonEnableListener(AppFlags frame) {
    this.frame = frame;
  }

  public void valueChanged(javax.swing.event.ListSelectionEvent ev) {
    ev.getValueIsAdjusting();
    frame.actionButton.setEnabled(true);
  }
}
