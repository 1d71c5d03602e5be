/*
 * TableView that sets its own dispatcher menu type and loads its rows into a TableViewAModel built
 * from a DataSource.
 */
package calypso;

public class TableViewA extends TableView {

	public TableViewA(MainDocument documentA, DocumentView documentB, DataSource dataSourceA,
			ViewOptions viewOptionsA) {
		super(documentA, documentB, dataSourceA, viewOptionsA);

		// Assigned after super, so any value the superclass constructor left in menuType is
		// replaced.
		menuType = ActionDispatcher.COMMAND_29;
	}

	public void loadModel(DataSource dataSourceA) {
		// If building or installing the model throws, the failure is only printed to standard
		// error and the method returns normally.
		try {
			setModel(new TableViewAModel(dataSourceA));
		} catch (Exception exceptionA) {
			System.err.println(decode(""));
		}
	}

	// Reverses the string obfuscation with a five-value rolling XOR key
	private static String decode(String encoded) {
		char[] chars = encoded.toCharArray();
		int length = chars.length;
		int i = 0;
		while (i < length) {
			int key;
			// Keys cycle by index modulo 5 through 16, 27, 94, 39 and 103.
			switch (i % 5) {
			case 0:
				key = 16;
				break;
			case 1:
				key = 27;
				break;
			case 2:
				key = 94;
				break;
			case 3:
				key = 39;
				break;
			default:
				key = 103;
				break;
			}
			chars[i] = (char) (chars[i] ^ key);
			i++;
		}
		return new String(chars);
	}
}
