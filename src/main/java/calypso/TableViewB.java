/*
 * TableView that sets its own dispatcher menu type and loads its rows into a TableViewBModel built
 * from a DataSource.
 */
package calypso;

public class TableViewB extends TableView {

	public TableViewB(MainDocument documentA, DocumentView documentB, DataSource dataSourceA,
			ViewOptions viewOptionsA) {
		super(documentA, documentB, dataSourceA, viewOptionsA);

		// Assigned after super, so any value the superclass constructor left in menuType is
		// replaced.
		menuType = ActionDispatcher.COMMAND_22;
	}

	public void loadModel(DataSource dataSourceA) {
		// If building or installing the model throws, only a message with the exception's text
		// appended is printed to standard error.
		try {
			setModel(new TableViewBModel(dataSourceA));
		} catch (Exception exceptionA) {
			System.err.println(decode("") + exceptionA);
		}
	}

	// Reverses the string obfuscation with a five-value rolling XOR key
	private static String decode(String encoded) {
		char[] chars = encoded.toCharArray();
		int length = chars.length;
		int i = 0;
		while (i < length) {
			int key;
			// Keys cycle by index modulo 5 through 60, 72, 6, 64 and 85.
			switch (i % 5) {
			case 0:
				key = 60;
				break;
			case 1:
				key = 72;
				break;
			case 2:
				key = 6;
				break;
			case 3:
				key = 64;
				break;
			default:
				key = 85;
				break;
			}
			chars[i] = (char) (chars[i] ^ key);
			i++;
		}
		return new String(chars);
	}
}
