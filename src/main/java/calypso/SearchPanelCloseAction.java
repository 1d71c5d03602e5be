package calypso;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class SearchPanelCloseAction
    implements ActionListener {
  /**
   * The parent component this class belongs to.
   */
  private final ServerDialog owner;

  SearchPanelCloseAction(ServerDialog parent) {
    this.owner = parent;
  }

  /**
   * Applies pending changes, if there are any, and hides the dialog.
   *
   * @param evt the action event causing to call this method.
   */
  public void actionPerformed(ActionEvent evt) {
    if (ServerDialog.hasPendingChanges(owner)) {
      ServerDialog.applyPendingChanges(owner);
    }
    owner.setVisible(false);
  }
}
