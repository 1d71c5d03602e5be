/*
 * Tears down the frame's wait dialog once it is no longer showing: it disposes the dialog, clears
 * the field, re-enables the controls and starts a GcTask on its own thread. Each path writes a
 * timestamped line to standard error. When testMode is 0, only the first message of the path taken
 * is printed.
 */
package calypso;

import calypso.Utilities.CoreUtils;

class DialogResetTask implements Runnable {

	private final MainFrame2 owner;

	DialogResetTask(MainFrame2 owner) {
		this.owner = owner;
	}

	public void run() {
		int testMode = BaseAccount.testMode;
		if (this.owner.waitDialog != null) {
			if (!this.owner.waitDialog.isShowing()) {
				System.err.println(String.valueOf(CoreUtils.timestamp())
						+ unscramble(""));
				this.owner.waitDialog.dispose();
				this.owner.waitDialog = null;
				this.owner.setControlsEnabled(true);
				new Thread(new GcTask(), unscramble(""))
						.start();
				// With testMode 0 the method ends here; otherwise control falls through and the
				// two later messages are printed as well.
				if (testMode == 0)
					return;
			}

			// Reached while the dialog is still showing, or after the teardown when testMode is
			// not 0.
			System.err.println(String.valueOf(CoreUtils.timestamp())
					+ unscramble(""));
			if (testMode == 0)
				return;
		}
		System.err.println(String.valueOf(CoreUtils.timestamp())
				+ unscramble(""));
	}

	// decodes an obfuscated string literal
	private static String unscramble(String s) {
		char chars[] = s.toCharArray();
		int len = chars.length;
		int i = 0;
		while (i < len) {
			int k;
			switch (i % 5) {
			case 0:
				k = 93;
				break;
			case 1:
				k = 9;
				break;
			case 2:
				k = 18;
				break;
			case 3:
				k = 51;
				break;
			default:
				k = 3;
				break;
			}
			chars[i] = (char) (chars[i] ^ k);
			i++;
		}
		return new String(chars);
	}
	
}
