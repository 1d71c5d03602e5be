package calypso.Network.Dialogs;

import java.awt.Component;

import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.ListCellRenderer;

class PanelCellRenderer implements ListCellRenderer
{
  private final UpgradeDialog owner;

  PanelCellRenderer(UpgradeDialog owner)
  {
    this.owner = owner;
  }

  public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus)
  {
    JPanel panel = (JPanel) value;
    panel.setBackground(isSelected ? list.getSelectionBackground() : list.getBackground());
    panel.setForeground(isSelected ? list.getSelectionForeground() : list.getForeground());
    return panel;
  }
}
