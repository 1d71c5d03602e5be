/*
 * Sets the character field from the type combo: indexes 0 to 2 fill in a fixed character and lock
 * the field, while index 3 makes it editable for a custom entry.
 */
package calypso.tools.wizard;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class OperatorSelectionListener implements ActionListener {

  OperatorSelectionListener(DownloadSettingsPanel p) {
    this.form = p;
  }

  public void actionPerformed(ActionEvent e) {
    int flag = AppFlags.flag;
    // When AppFlags.flag is zero each case stops after its own step; any other index leaves the
    // field unchanged.
    switch (form.typeCombo.getSelectedIndex()) {
      case 0:
        form.charField.setText(":");
        form.charField.setEditable(false);
        if (flag == 0) break;
      case 1:
        form.charField.setText(";");
        form.charField.setEditable(false);
        if (flag == 0) break;
      case 2:
        form.charField.setText("=");
        form.charField.setEditable(false);
        if (flag == 0) break;
      case 3:
        form.charField.setEditable(true);
        if (flag == 0) break;
      default:
    }
  }

  private final DownloadSettingsPanel form;
}
