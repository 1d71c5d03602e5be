package calypso.Utilities.table;

import java.awt.Component;
import java.awt.Dimension;
import java.util.Vector;

import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;

/** A titled group of table columns drawn as one cell above them in a GroupedHeader. */
public class ColumnGroup {
    private final String text;
    private final Vector members = new Vector();

    public ColumnGroup(String text) {
        this.text = text;
    }

    public void add(TableColumn column) {
        members.add(column);
    }

    public String getText() {
        return text;
    }

    /** The path with this group added when it holds the column, else null. */
    Vector getGroupsOf(TableColumn column, Vector path) {
        if (!members.contains(column)) {
            return null;
        }
        path.add(this);
        return path;
    }

    Dimension getSize(JTable table) {
        TableCellRenderer renderer = table.getTableHeader().getDefaultRenderer();
        Component c = renderer.getTableCellRendererComponent(table, text, false, false, -1, -1);
        int width = 0;
        for (int i = 0; i < members.size(); i++) {
            width += ((TableColumn) members.get(i)).getWidth();
        }
        return new Dimension(width, c.getPreferredSize().height);
    }
}
