package calypso.Utilities.table;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.JComponent;
import javax.swing.plaf.basic.BasicTableHeaderUI;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

/** A table header that draws titled column groups above the column titles. */
public class GroupedHeader extends JTableHeader {
    private final Vector groups = new Vector();

    public GroupedHeader(TableColumnModel model) {
        super(model);
        setUI(new GroupedHeaderUI());
        setReorderingAllowed(false);
    }

    public void updateUI() {
        setUI(new GroupedHeaderUI());
    }

    public void add(ColumnGroup group) {
        groups.add(group);
    }

    public void addColumnGroup(ColumnGroup group) {
        add(group);
    }

    /** The groups above a column, outermost first; empty when it is in none. */
    public Vector getColumnGroups(TableColumn column) {
        for (int i = 0; i < groups.size(); i++) {
            Vector path = ((ColumnGroup) groups.get(i)).getGroupsOf(column, new Vector());
            if (path != null) {
                return path;
            }
        }
        return new Vector();
    }

    class GroupedHeaderUI extends BasicTableHeaderUI {

        private int rowHeight() {
            TableCellRenderer renderer = header.getDefaultRenderer();
            Component c = renderer.getTableCellRendererComponent(header.getTable(), "X", false, false, -1, 0);
            return c.getPreferredSize().height;
        }

        public Dimension getPreferredSize(JComponent c) {
            int depth = 0;
            for (int i = 0; i < header.getColumnModel().getColumnCount(); i++) {
                depth = Math.max(depth, getColumnGroups(header.getColumnModel().getColumn(i)).size());
            }
            int width = header.getColumnModel().getTotalColumnWidth();
            return new Dimension(width, rowHeight() * (depth + 1));
        }

        public void paint(Graphics g, JComponent c) {
            TableColumnModel model = header.getColumnModel();
            int rowHeight = rowHeight();
            int height = getPreferredSize(c).height;
            Hashtable drawn = new Hashtable();
            int x = 0;
            for (int i = 0; i < model.getColumnCount(); i++) {
                TableColumn column = model.getColumn(i);
                Vector path = getColumnGroups(column);
                int y = 0;
                for (int level = 0; level < path.size(); level++) {
                    ColumnGroup group = (ColumnGroup) path.get(level);
                    Rectangle r = (Rectangle) drawn.get(group);
                    if (r == null) {
                        r = new Rectangle(x, y, group.getSize(header.getTable()).width, rowHeight);
                        drawn.put(group, r);
                        paintCell(g, r, group.getText(), -1);
                    }
                    y += rowHeight;
                }
                paintCell(g, new Rectangle(x, y, column.getWidth(), height - y), column.getHeaderValue(), i);
                x += column.getWidth();
            }
        }

        private void paintCell(Graphics g, Rectangle r, Object value, int column) {
            TableCellRenderer renderer = header.getDefaultRenderer();
            Component c = renderer.getTableCellRendererComponent(header.getTable(), value, false, false, -1, column);
            rendererPane.paintComponent(g, c, header, r.x, r.y, r.width, r.height, true);
        }
    }
}
