/*
 * Calls WizardPanel.refreshButtons once a selection change is final, skipping events fired while
 * the selection is still adjusting.
 */
package calypso.tools.wizard;

import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

class RecordSelectionListener implements ListSelectionListener {
  RecordSelectionListener(WizardPanel p) {
    this.p = p;
  }

  public void valueChanged(ListSelectionEvent ev) {
    if (!ev.getValueIsAdjusting()) WizardPanel.refreshButtons(p);
  }

  private final WizardPanel p;
}
