/*
 * Calls WizardPanel.removeRecord on the panel, then refreshButtons, so the buttons reflect the
 * table after the removal.
 */
package calypso.tools.wizard;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class RecordRemoveListener implements ActionListener {

  RecordRemoveListener(WizardPanel p) {
    this.p = p;
  }

  public void actionPerformed(ActionEvent e) {
    WizardPanel.removeRecord(p);
    WizardPanel.refreshButtons(p);
  }

  private final WizardPanel p;
}
