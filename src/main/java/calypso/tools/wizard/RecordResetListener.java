/*
 * Calls WizardPanel.resetRecord on the panel, then refreshButtons, so the buttons reflect the
 * table after the reset.
 */
package calypso.tools.wizard;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class RecordResetListener implements ActionListener {

  RecordResetListener(WizardPanel p) {
    this.p = p;
  }

  public void actionPerformed(ActionEvent e) {
    WizardPanel.resetRecord(p);
    WizardPanel.refreshButtons(p);
  }

  private final WizardPanel p;
}
