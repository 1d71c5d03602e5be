package calypso.tools.database;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * A class that implements action event listener.
 */
class OkActionListener implements ActionListener {
 private final DatabaseLocationDialog parent;
 OkActionListener(DatabaseLocationDialog dbld) {
   this.parent = dbld;
 }

 /*
  * Delegate to accessBrowse of DatabaseLocationDialog
  */
 public void actionPerformed(ActionEvent ae) {
   DatabaseLocationDialog.accessBrowse(parent);
 }
}
