package calypso;

import java.util.Vector;
import javax.swing.JList;

/**
 * Moves the rows of a list dialog between two pairs of parallel Vectors (first: the values, second: the names shown).
 * The rows are those selected in (or all rows of) the list that shows the source pair.
 */
class SelectionUtils {
    static boolean canSelect(Vector fromFirst, Vector fromSecond, Vector toFirst, Vector toSecond, JList list) {
        return collectSelected(fromFirst, fromSecond, toFirst, toSecond, list, new Vector());
    }

    static boolean canSelectAll(Vector fromFirst, Vector fromSecond, Vector toFirst, Vector toSecond, JList list) {
        return collectAll(fromFirst, fromSecond, toFirst, toSecond, list, new Vector());
    }

    /** Moves the selected rows and adds their values to out; false when nothing is selected. */
    static boolean collectSelected(Vector fromFirst, Vector fromSecond, Vector toFirst, Vector toSecond, JList list,
            Vector out) {
        return move(fromFirst, fromSecond, toFirst, toSecond, list.getSelectedIndices(), out);
    }

    /** Moves every row and adds their values to out; false when there is none. */
    static boolean collectAll(Vector fromFirst, Vector fromSecond, Vector toFirst, Vector toSecond, JList list,
            Vector out) {
        int[] rows = new int[list.getModel().getSize()];
        for (int i = 0; i < rows.length; i++) rows[i] = i;
        return move(fromFirst, fromSecond, toFirst, toSecond, rows, out);
    }

    private static boolean move(Vector fromFirst, Vector fromSecond, Vector toFirst, Vector toSecond, int[] rows,
            Vector out) {
        if (rows.length == 0) return false;
        for (int i = 0; i < rows.length; i++) {
            Object value = fromFirst.get(rows[i]);
            toFirst.add(value);
            toSecond.add(fromSecond.get(rows[i]));
            out.add(value);
        }
        for (int i = rows.length - 1; i >= 0; i--) {
            fromFirst.remove(rows[i]);
            fromSecond.remove(rows[i]);
        }
        return true;
    }
}
