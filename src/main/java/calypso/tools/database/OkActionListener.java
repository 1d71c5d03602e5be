package calypso.tools.database;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * The browse button's listener: opens the file chooser of the DatabaseLocationDialog.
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
