/*
 * Table cell renderer that draws cells like DefaultTableCellRenderer but without the focus
 * highlight border.
 */
package calypso.Network.Dialogs;

import java.awt.Component;

import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

class NoFocusCellRenderer extends DefaultTableCellRenderer
{
  private final ResultDialog owner;

  public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column)
  {
    Component component = super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
    // Focused or selected cells get the empty noFocusBorder, so no focus rectangle is drawn; the
    // cast holds because DefaultTableCellRenderer is itself a JLabel.
    if(hasFocus || isSelected)
    {
      ((JLabel)component).setBorder(noFocusBorder);
    }
    return component;
  }

  public NoFocusCellRenderer(ResultDialog resultdialog)
  {
    this.owner = resultdialog;
  }
}
