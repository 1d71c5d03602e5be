package calypso;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class SearchPanelCheckboxAction
    implements ActionListener {
  /**
   * The parent component this class belongs to.
   */
  private final ServerDialog owner;

  SearchPanelCheckboxAction(ServerDialog parent) {
    this.owner = parent;
  }

  /**
   * Action responding to the option checkbox.
   *
   * @param evt the action event causing to call this method.
   */
  public void actionPerformed(ActionEvent evt) {
    int dx = BaseAccount.testMode;
    if (owner.optionCheckBox.isSelected()) {
      // Checked
      if (ServerDialog.reload(owner)) {
        owner.optionButton.setEnabled(true);
        if (dx == 0) {
          return;
        }
      }
      owner.optionCheckBox.setSelected(false);
      if (dx == 0) {
        return;
      }
    }
    ServerDialog.resetOption(owner, true);
    owner.optionButton.setEnabled(false);
  }
}
