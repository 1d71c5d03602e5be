/*
 * Runs AppFlags.runAction for the frame given at construction whenever an action event arrives.
 */
package calypso.tools.wizard;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class WizardActionListener implements ActionListener {
  WizardActionListener(AppFlags frame) {
    this.frame = frame;
  }

  public void actionPerformed(ActionEvent e) {
    AppFlags.runAction(frame);
  }

  private final AppFlags frame;
}
