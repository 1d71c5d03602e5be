/*
 * Tears down the frame's connection dialog once it is no longer showing: it disposes the dialog,
 * clears the field, re-enables the controls, clears the connecting flag and starts a GcTask
 * thread. A timestamped line goes to standard error first, and then one per path. When testMode is
 * 0 the method returns after the first message of the path taken; otherwise it falls through and
 * prints the rest.
 */
package calypso;

import calypso.Utilities.CoreUtils;

class FrameResetTask implements Runnable {

	private final MainFrame2 owner;

	FrameResetTask(MainFrame2 owner) {
		this.owner = owner;
	}

	public void run() {
		int testMode = BaseAccount.testMode;

		System.err.println(String.valueOf(CoreUtils.timestamp())
				+ unscramble(""));
		// A null dialog skips straight to the final message, whatever testMode is.
		if (this.owner.connectionDialog != null) {
			if (!this.owner.connectionDialog.isShowing()) {
				this.owner.connectionDialog.dispose();
				this.owner.connectionDialog = null;
				this.owner.setControlsEnabled(true);
				this.owner.setConnecting(false);
				System.err.println(String.valueOf(CoreUtils.timestamp())
						+ unscramble(""));
				new Thread(new GcTask(), unscramble(""))
						.start();
				// From here a non-zero testMode also prints the "still showing" and final
				// messages, even though the dialog is already gone.
				if (testMode == 0)
					return;
			}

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
				k = 11;
				break;
			case 1:
				k = 81;
				break;
			case 2:
				k = 116;
				break;
			case 3:
				k = 87;
				break;
			default:
				k = 119;
				break;
			}
			chars[i] = (char) (chars[i] ^ k);
			i++;
		}
		return new String(chars);
	}
}
