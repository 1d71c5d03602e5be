package calypso.Utilities;

import java.util.Comparator;
import java.util.Vector;

/** Orders table rows (Vectors) by the text of one column, ignoring case; an empty cell sorts first. */
public class ColumnComparator implements Comparator {
    private final int column;

    public ColumnComparator(int column) {
        this.column = column;
    }

    public int compare(Object first, Object second) {
        Object a = ((Vector) first).get(column);
        Object b = ((Vector) second).get(column);
        return (a == null ? "" : a.toString()).compareToIgnoreCase(b == null ? "" : b.toString());
    }
}
