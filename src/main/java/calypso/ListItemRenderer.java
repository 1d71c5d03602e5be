package calypso;

import java.awt.Color;
import java.awt.Component;

import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.ListCellRenderer;

// Class to color the JList items when they are selected
class ListItemRenderer extends JLabel implements ListCellRenderer {

	public ListItemRenderer() {
		setOpaque(true);
		setHorizontalAlignment(LEFT);
		setVerticalAlignment(CENTER);
	}

	// This method is called each time a cell in a JComboBox or JList is rendered.
	public Component getListCellRendererComponent(	JList list, Object value, int index,
													boolean isSelected, boolean cellHasFocus) {
		// Assign the highlight colors for selected and unselected items
		if (isSelected) {
			setBackground(Color.blue);
			setForeground(Color.white);

			if (Config.testMode != 0) {
				setBackground(Color.white);
				setForeground(Color.black);
			}
		} else {
			setBackground(Color.white);
			setForeground(Color.black);
		}

		// Set the label text to the value's string form
		setText(value.toString());
		return this;
	}
}
