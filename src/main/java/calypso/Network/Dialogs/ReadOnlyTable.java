/*
 * JTable whose cells are never editable, whatever the model allows, because isCellEditable always
 * returns false.
 */
package calypso.Network.Dialogs;

import javax.swing.JTable;

class ReadOnlyTable extends JTable
{
  private final ResultDialog owner;

  ReadOnlyTable(ResultDialog aDialog)
  {
    this.owner = aDialog;
  }

  public boolean isCellEditable(int row, int column)
  {
    return false;
  }
}
