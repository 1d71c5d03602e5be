/*
 * Closes the owning DatabaseLocationDialog on any action event by handing the stored dialog to its
 * static accessClose hook.
 */
package calypso.tools.database;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * An implementation of action event handling
 */
class CancelActionListener implements ActionListener {
  private final DatabaseLocationDialog parent;
  CancelActionListener(DatabaseLocationDialog dbld) {
    this.parent = dbld;
  }

  public void actionPerformed(ActionEvent ae) {
    DatabaseLocationDialog.accessClose(parent);
  }
}
