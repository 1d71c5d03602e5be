/*
 * Calls AppFlags.refreshSelection for the frame once a list selection change is final; events sent
 * while the selection is still adjusting are ignored.
 */
package calypso.tools.wizard;

import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

class RecordSelectionRefreshListener implements ListSelectionListener {
  RecordSelectionRefreshListener(AppFlags frame) {
    this.frame = frame;
  }

  public void valueChanged(ListSelectionEvent ev) {
    if (!ev.getValueIsAdjusting()) AppFlags.refreshSelection(frame);
  }

  private final AppFlags frame;
}
