package calypso.Utilities.table;

import java.awt.Component;
import java.awt.Dimension;
import java.util.Vector;

import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;

/** A titled group of table columns (or of other groups) drawn as one cell above them in a GroupedHeader. */
public class ColumnGroup {
    private final String text;
    private final Vector members = new Vector();

    public ColumnGroup(String text) {
        this.text = text;
    }

    public void add(TableColumn column) {
        members.add(column);
    }

    public void add(ColumnGroup group) {
        members.add(group);
    }

    public String getText() {
        return text;
    }

    /** The chain of groups from this one down to the group that holds the column, or null. */
    Vector getGroupsOf(TableColumn column, Vector path) {
        path.add(this);
        for (int i = 0; i < members.size(); i++) {
            Object member = members.get(i);
            if (member == column) {
                return path;
            }
            if (member instanceof ColumnGroup) {
                Vector found = ((ColumnGroup) member).getGroupsOf(column, (Vector) path.clone());
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    Dimension getSize(JTable table) {
        TableCellRenderer renderer = table.getTableHeader().getDefaultRenderer();
        Component c = renderer.getTableCellRendererComponent(table, text, false, false, -1, -1);
        int width = 0;
        for (int i = 0; i < members.size(); i++) {
            Object member = members.get(i);
            width += member instanceof TableColumn ? ((TableColumn) member).getWidth()
                    : ((ColumnGroup) member).getSize(table).width;
        }
        return new Dimension(width, c.getPreferredSize().height);
    }
}
