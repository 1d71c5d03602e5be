package calypso;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class SearchPanelRefreshAction
    implements ActionListener {
  /**
   * The parent component this class belongs to.
   */
  private final ServerDialog owner;

  SearchPanelRefreshAction(ServerDialog parent) {
    this.owner = parent;
  }

  /**
   * @param evt the action event causing to call this method.
   */
  public void actionPerformed(ActionEvent evt) {
    ServerDialog.reload(owner);
  }
}
