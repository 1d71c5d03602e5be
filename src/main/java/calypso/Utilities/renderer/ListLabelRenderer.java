/*
 * Renders list cells with one reusable opaque label. For JLabel values it copies icon and text
 * and, when selected, uses the value's own background with the list's selection foreground; other
 * values show their toString in the list's selection or normal colors, and null shows empty text.
 * The static highlight flag switches to a path that ends with list colors and empty text.
 * setStyledText applies an italic font derived from the first font it receives.
 */
package calypso.Utilities.renderer;

import calypso.ListDialog;

import java.awt.Component;
import java.awt.Font;

import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.ListCellRenderer;

public class ListLabelRenderer
    extends JLabel
    implements ListCellRenderer {

  private Font labelFont;

  public static boolean highlight = false;

  public ListLabelRenderer() {
    setOpaque(true);
  }

  public Component getListCellRendererComponent(JList list, Object value, int index,
      boolean isSelected, boolean cellHasFocus) {
    // With highlight on, each early return below is skipped and the method falls through to blank
    // text in list colors; a selected JLabel also increments ListDialog.sortOrder.
    boolean enabled = highlight;
    int count = 0;
    if (value == null) {
      setText("");
      setFont(list.getFont());
      return this;
    }
    if (value instanceof JLabel) {
      JLabel label = (JLabel) value;
      if (isSelected) {
        setBackground(label.getBackground());
        setForeground(list.getSelectionForeground());
        if (enabled) {
          ListDialog.sortOrder++;
          setForeground(list.getForeground());
          setBackground(list.getBackground());
        }
      }
      else {
        setForeground(list.getForeground());
        setBackground(list.getBackground());
      }
      setIcon(label.getIcon());
      setText(label.getText());
      setFont(list.getFont());
      if (!enabled) {
        return this;
      }
    }
    setText(value.toString());
    setFont(list.getFont());
    if (isSelected) {
      setForeground(list.getSelectionForeground());
      setBackground(list.getSelectionBackground());
      if (!enabled) {
        return this;
      }
    }
    setForeground(list.getForeground());
    setBackground(list.getBackground());
    if (!enabled) {
      return this;
    }
    setText("");
    setFont(list.getFont());

    return this;
  }

  /**
   * The italic font is cached on the first call, so later labelFont arguments are ignored. When
   * ListDialog.sortOrder is nonzero, highlight is flipped from its value at entry.
   */
  protected void setStyledText(String text, Font labelFont) {
    boolean enabled = highlight;
    if (this.labelFont == null) {
      this.labelFont = labelFont.deriveFont(Font.ITALIC);
    }
    this.setFont(this.labelFont);
    setText(text);
    if (ListDialog.sortOrder != 0) {
      highlight = enabled ? false : true;
    }
  }

}
