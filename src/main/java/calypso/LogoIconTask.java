/*
 * Puts an icon and message 2 from Messages on the status label.
 */
package calypso;

import javax.swing.ImageIcon;

class LogoIconTask implements Runnable {

	private final MainFrame2 owner;

	LogoIconTask(MainFrame2 owner) {
		this.owner = owner;
	}

	public void run() {
		// The class that locates the icon resource is looked up with classForName only while
		// MainFrame2.resourceClass is null, then cached there. Whichever of this task or
		// SplashIconTask runs first therefore sets the class that both use.
		ImageIcon bIcon = new ImageIcon(
				(MainFrame2.resourceClass == null ? (MainFrame2.resourceClass = MainFrame2
						.classForName(unscramble(""))) : MainFrame2.resourceClass)
						.getResource(unscramble("")));
		this.owner.statusLabel.setIcon(bIcon);
		this.owner.statusLabel.setText(Messages.get(2));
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
				k = 114;
				break;
			case 1:
				k = 20;
				break;
			case 2:
				k = 13;
				break;
			case 3:
				k = 43;
				break;
			default:
				k = 88;
				break;
			}
			chars[i] = (char) (chars[i] ^ k);
			i++;
		}
		return new String(chars);
	}

}
