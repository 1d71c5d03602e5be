/*
 * Assembles the frame's layout: both scroll panes go into the split pane, and the status panel
 * goes into the content panel with the status component inside it.
 */
package calypso;

class ComponentAddTask implements Runnable {

	private final MainFrame2 owner;

	ComponentAddTask(MainFrame2 owner) {
		this.owner = owner;
	}

	public void run() {
		// The second argument of each add call is the layout constraint, built by unscramble.
		this.owner.splitPane.add(this.owner.mainScrollPane, unscramble(""));
		this.owner.splitPane.add(this.owner.sideScrollPane, unscramble(""));
		this.owner.contentPanel.add(this.owner.statusPanel, unscramble(""));
		this.owner.statusPanel.add(this.owner.statusComponent, unscramble(""));
	}

	// decodes an obfuscated string literal
	private static String unscramble(String s) {
		char chars[] = s.toCharArray();
		int len = chars.length;
		int i = 0;
		while (i < len) {
			int k;
			// Each character is XORed with one of five fixed keys chosen by its index mod 5, so
			// index 6 takes the case-1 key; applying the method twice returns the input.
			switch (i % 5) {
			case 0:
				k = 95;
				break;
			case 1:
				k = 5;
				break;
			case 2:
				k = 126;
				break;
			case 3:
				k = 61;
				break;
			default:
				k = 125;
				break;
			}
			chars[i] = (char) (chars[i] ^ k);
			i++;
		}
		return new String(chars);
	}
	
}
