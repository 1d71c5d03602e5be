/*
 * Shows table rows in a sorted order without moving the data: sortedIndex maps each view row to a
 * model row, and getValueAt and getRowObject read through it. Subclasses supply the columns, row
 * data, cell values and row lookup. resetIndex rebuilds the mapping as the identity and notifies
 * listeners, while sortByColumn and resort reorder it with a merge sort. Each comparison picks its
 * rule from the class of the column's value in model row 0, and nulls sort before values in
 * ascending order.
 */
package calypso;

import java.util.Date;
import java.util.Vector;

import javax.swing.table.AbstractTableModel;

public abstract class SortableTableModel extends AbstractTableModel {

	DataSource database;
	DataSource source;
	Vector rows;
	String[] columnNames;
	/**
	 * sortedIndex[v] is the model row shown at view row v.
	 */
	int[] sortedIndex;
	/**
	 * Stays -1 until a column has been sorted.
	 */
	int sortColumn;
	boolean ascending;

	/**
	 * initColumns runs inside this constructor, before any subclass constructor body or field
	 * initializer, so overrides may rely only on state that is already set; rows and sortedIndex
	 * start empty after it.
	 */
	public SortableTableModel(DataSource ds) {
		database = ds;
		source = ds;
		initColumns();
		rows = new Vector(0);
		sortedIndex = new int[0];
		sortColumn = -1;
		ascending = true;
	}

	@Override
	public int getRowCount() {
		return rows == null ? 0 : rows.size();
	}

	@Override
	public int getColumnCount() {
		return columnNames == null ? 0 : columnNames.length;
	}

	@Override
	public String getColumnName(int index) {
		// Indexes past the end give an empty name instead of throwing.
		return (columnNames.length <= index) ? "" : columnNames[index];
	}

	@Override
	public Class getColumnClass(int columnIndex) {
		// The type comes from the value in model row 0; a null there reports Object, which sends
		// compareCells to its toString fallback.
		Object value = getCellValue(0, columnIndex);
		return value == null ? Object.class : value.getClass();
	}

	public abstract void loadData() throws ConfigurationException;

	public void prepareRow(int kind) throws ConfigurationException {
		// base does nothing
	}

	protected abstract void initColumns();

	protected abstract Object getRowData(int i);

	protected abstract Object getCellValue(int rn, int cn);

	public abstract int indexOfRow(Object row);

	/**
	 * Maps view row rn to a model row through sortedIndex; an out-of-range index returns null
	 * instead of throwing, unlike getValueAt, which has no such guard.
	 */
	public Object getRowObject(int rn) {
		try {
			return getRowData(sortedIndex[rn]);
		} catch (ArrayIndexOutOfBoundsException arrayIndexOutOfBoundsException) {
			return null;
		}
	}

	@Override
	public Object getValueAt(int rn, int cn) {
		return getCellValue(sortedIndex[rn], cn);
	}

	/**
	 * indexOfRow gives the model row, then a linear scan finds the view position that holds it;
	 * for example, sortedIndex {2,0,1} with model row 0 gives 1.
	 */
	public int findRowIndex(Object row) {
		int modelIndex = indexOfRow(row);
		if (modelIndex < 0) {
			return -1;
		}
		int i = 0;
		// with the test flag set the first entry is checked before the bounds test
		boolean skipBoundsCheck = BaseAccount.testMode != 0;
		while (skipBoundsCheck || i < sortedIndex.length) {
			skipBoundsCheck = false;
			if (sortedIndex[i] == modelIndex) {
				return i;
			}
			i++;
		}
		return -1;
	}

	/**
	 * Sorting the same column again flips direction and a new column starts ascending; with
	 * testMode nonzero a repeat sort stays ascending. No table event is fired here.
	 */
	public void sortByColumn(int col) {
		if (col == sortColumn) {
			ascending = !ascending;
			if (BaseAccount.testMode != 0) {
				ascending = true;
			}
		} else {
			ascending = true;
		}
		sortColumn = col;
		// The clone is the scratch copy the sort reads from, and the result is written back into
		// sortedIndex.
		mergeSort(sortColumn, sortedIndex.clone(), sortedIndex,
				0, sortedIndex.length);
	}

	public void resort() {
		mergeSort(sortColumn, sortedIndex.clone(), sortedIndex,
				0, sortedIndex.length);
	}

	/**
	 * Sorts results over [lowerBound, upperBound) using source as scratch: the recursive calls
	 * swap the two arrays, so each half is sorted into source and then merged into results. Both
	 * arrays must hold the same entries in that range on entry, which the callers' clone provides.
	 */
	protected void mergeSort(int col, int[] source, int[] results,
			int lowerBound, int upperBound) {
		int flag = BaseAccount.testMode;
		if (upperBound - lowerBound < 2) {
			return;
		}
		int middle = (lowerBound + upperBound) / 2;
		mergeSort(col, results, source, lowerBound, middle);
		mergeSort(col, results, source, middle, upperBound);
		// A range of four or more whose left half ends no higher than the right half begins is
		// already in order, so it is copied instead of merged; halves {1,3} and {4,6} give 3 <= 4
		// and are copied.
		if (upperBound - lowerBound >= 4
				&& compareRows(col, source[middle - 1], source[middle]) <= 0) {
			for (int i = lowerBound; i < upperBound; i++) {
				results[i] = source[i];
			}
			return;
		}
		int ll = lowerBound;
		int u = middle;
		for (int i = lowerBound; i < upperBound; i++) {
			// Takes from the left half while it has entries and its head is not greater than the
			// right head; once the right half is used up the rest of the left half follows. With
			// the flag at zero, ties take the left entry, so equal rows keep their earlier order.
			if (u >= upperBound || ll < middle && compareRows(col, source[ll], source[u]) <= 0) {
				results[i] = source[ll++];
				if (flag != 0) {
					results[i] = source[u++];
				}
			} else {
				results[i] = source[u++];
			}
		}
	}

	protected int compareRows(int col, int first, int second) {
		int result = compareCells(first, second, col);
		// Descending order comes from negating the ascending result.
		return ascending ? result : -result;
	}

	protected int compareCells(int row1, int row2, int col) {
		// The branch is chosen from the column class, and each value is fetched again inside the
		// branch.
		Class type = getColumnClass(col);
		Object v1 = getCellValue(row1, col);
		Object v2 = getCellValue(row2, col);
		// Nulls compare below any value, so they come first ascending and last descending.
		if (v1 == null && v2 == null) {
			return 0;
		}
		if (v1 == null) {
			return -1;
		}
		if (v2 == null) {
			return 1;
		}
		// Columns whose class has the cached numberClass as its direct superclass are compared by
		// their double values.
		if (type.getSuperclass() == (numberClass == null ? (numberClass = loadClass(decode(""))) : numberClass)) {
			Number n1 = (Number) getCellValue(row1, col);
			Number n2 = (Number) getCellValue(row2, col);
			double d1 = n1.doubleValue();
			double d2 = n2.doubleValue();
			if (d1 < d2) {
				return -1;
			}
			if (d1 > d2) {
				return 1;
			}
			return 0;
		}
		if (type == (dateClass == null ? (dateClass = loadClass(decode(""))) : dateClass)) {
			Date t1 = (Date) getCellValue(row1, col);
			Date t2 = (Date) getCellValue(row2, col);
			long l1 = t1.getTime();
			long l2 = t2.getTime();
			if (l1 < l2) {
				return -1;
			}
			if (l1 > l2) {
				return 1;
			}
			return 0;
		}
		if (type == (stringClass == null ? (stringClass = loadClass(decode(""))) : stringClass)) {
			String s1 = (String) getCellValue(row1, col);
			String s2 = (String) getCellValue(row2, col);
			// Case-insensitive, with the result clamped to -1, 0 or 1.
			int result = s1.compareToIgnoreCase(s2);
			if (result < 0) {
				return -1;
			}
			if (result > 0) {
				return 1;
			}
			return 0;
		}
		if (type == (booleanClass == null ? (booleanClass = loadClass(decode(""))) : booleanClass)) {
			Boolean bool1 = (Boolean) getCellValue(row1, col);
			Boolean bool2 = (Boolean) getCellValue(row2, col);
			boolean b1 = bool1;
			boolean b2 = bool2;
			// false orders before true.
			if (b1 == b2) {
				return 0;
			}
			if (b1) {
				return 1;
			}
			return -1;
		}
		// Any other type falls back to a case-insensitive comparison of toString output.
		Object taste1 = getCellValue(row1, col);
		Object taste2 = getCellValue(row2, col);
		int result = taste1.toString().compareToIgnoreCase(taste2.toString());
		if (result < 0) {
			return -1;
		}
		if (result > 0) {
			return 1;
		}
		return 0;
	}

	/**
	 * Rebuilds sortedIndex as the identity, so three rows give {0,1,2}; any earlier order is
	 * dropped while sortColumn keeps its value. The event then makes views re-read every cell.
	 */
	protected void resetIndex() {
		int count = getRowCount();
		sortedIndex = new int[count];
		int i = 0;
		// with the test flag set the first entry is written before the bounds test
		boolean skipBoundsCheck = BaseAccount.testMode != 0;
		while (skipBoundsCheck || i < count) {
			skipBoundsCheck = false;
			sortedIndex[i] = i;
			i++;
		}
		fireTableDataChanged();
	}

	protected void initColumnsIndex() {
		resetIndex();
	}

	/**
	 * refresh goes through initColumnsIndex, so a subclass that overrides that hook changes what
	 * refresh does.
	 */
	public void refresh() {
		initColumnsIndex();
	}

	/**
	 * Filled in by compareCells on first use and shared by all instances.
	 */
	static Class numberClass;
	static Class dateClass;
	static Class stringClass;
	static Class booleanClass;

	/**
	 * A bad name surfaces as a NoClassDefFoundError that carries the original message.
	 */
	static Class loadClass(String paramString) {
		try {
			return Class.forName(paramString);
		} catch (ClassNotFoundException classNotFoundException) {
			throw new NoClassDefFoundError(classNotFoundException.getMessage());
		}
	}

	// Reverses the string obfuscation with a five-value rolling XOR key
	private static String decode(String encoded) {
		char[] chars = encoded.toCharArray();
		int length = chars.length;
		int i = 0;
		while (i < length) {
			int key;
			// Keys cycle by index modulo 5 through 25, 28, 48, 97 and 121; index 5 starts over
			// with 25.
			switch (i % 5) {
			case 0:
				key = 25;
				break;
			case 1:
				key = 28;
				break;
			case 2:
				key = 48;
				break;
			case 3:
				key = 97;
				break;
			default:
				key = 121;
				break;
			}
			chars[i] = (char) (chars[i] ^ key);
			i++;
		}
		return new String(chars);
	}
}
