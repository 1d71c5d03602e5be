package calypso;

import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

class ListDialogSelectionListener
    implements ListSelectionListener {
  private final InputPanel owner;

  ListDialogSelectionListener(InputPanel parent) {
    this.owner = parent;
  }

  /**
   * Enables the OK button only while an item of the list is selected.
   *
   * @param lse the list selection event caused by this listener.
   */
  public void valueChanged(ListSelectionEvent lse) {
    if (lse.getValueIsAdjusting()) {
      return;
    }
    owner.okButton.setEnabled(owner.itemList.getSelectedIndex() >
                                  -1);
  } // valueChanged()
}
