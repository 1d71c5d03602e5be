package calypso;

import javax.swing.DefaultListModel;
import javax.swing.JList;

/** Moves the shown rows (DefaultListModel items) of one list to the end of another. */
class ListOps {
    static void moveSelected(JList from, JList to) {
        move(from, to, from.getSelectedIndices());
    }

    static void moveAll(JList from, JList to) {
        int[] rows = new int[from.getModel().getSize()];
        for (int i = 0; i < rows.length; i++) rows[i] = i;
        move(from, to, rows);
    }

    private static void move(JList from, JList to, int[] rows) {
        DefaultListModel source = (DefaultListModel) from.getModel();
        DefaultListModel target = (DefaultListModel) to.getModel();
        for (int i = 0; i < rows.length; i++) target.addElement(source.get(rows[i]));
        for (int i = rows.length - 1; i >= 0; i--) source.remove(rows[i]);
        from.clearSelection();
    }
}
