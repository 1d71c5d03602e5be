/*
 * Refreshes the panel's buttons once a list selection change is final, ignoring the intermediate
 * events fired while it is still adjusting.
 */
package calypso.tools.wizard;

import javax.swing.event.ListSelectionEvent;

class RecordRefreshListener implements javax.swing.event.ListSelectionListener {
  RecordRefreshListener(WizardPanel p) {
    this.p = p;
  }

  public void valueChanged(ListSelectionEvent ev) {
    if (!ev.getValueIsAdjusting()) WizardPanel.refreshButtons(p);
  }

  private final WizardPanel p;
}
