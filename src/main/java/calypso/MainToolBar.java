/*
 * Builds a row of fourteen icon buttons, each with a localized tooltip and one fixed pixel size,
 * and attaches to each its own listener object constructed with this toolbar. The constructor
 * stores the host, sets an etched border, then creates and adds the buttons through
 * configureButton, so on-screen order follows those calls rather than the field order. Icons are
 * read as classpath resources relative to a class that is resolved by name once and cached in a
 * static field. setDeleteEnabled is the one public method here for switching a button on or off.
 */
package calypso;

import java.awt.Dimension;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JToolBar;

public class MainToolBar extends JToolBar {

	ToolBarHost owner;
	JButton newButton = new JButton();
	ImageIcon newIcon;
	JButton editButton = new JButton();
	ImageIcon editIcon;
	JButton deleteButton = new JButton();
	ImageIcon deleteIcon;
	JButton copyButton = new JButton();
	ImageIcon copyIcon;
	JButton moveUpButton = new JButton();
	ImageIcon moveUpIcon;
	JButton moveDownButton = new JButton();
	ImageIcon moveDownIcon;
	JButton exportButton = new JButton();
	ImageIcon exportIcon;
	JButton importButton = new JButton();
	ImageIcon importIcon;
	JButton printButton = new JButton();
	ImageIcon printIcon;
	JButton previewButton = new JButton();
	ImageIcon previewIcon;
	JButton zoomInButton = new JButton();
	ImageIcon zoomInIcon;
	JButton zoomOutButton = new JButton();
	ImageIcon zoomOutIcon;
	JButton refreshButton = new JButton();
	ImageIcon refreshIcon;
	JButton helpButton = new JButton();
	ImageIcon helpIcon;
	/**
	 * Public numbered action codes, valued 1 through 15.
	 */
	public static final int TOOLBAR_ACTION_1 = 1;
	public static final int TOOLBAR_ACTION_2 = 2;
	public static final int TOOLBAR_ACTION_3 = 3;
	public static final int TOOLBAR_ACTION_4 = 4;
	public static final int TOOLBAR_ACTION_5 = 5;
	public static final int TOOLBAR_ACTION_6 = 6;
	public static final int TOOLBAR_ACTION_7 = 7;
	public static final int TOOLBAR_ACTION_8 = 8;
	public static final int TOOLBAR_ACTION_9 = 9;
	public static final int TOOLBAR_ACTION_10 = 10;
	public static final int TOOLBAR_ACTION_11 = 11;
	public static final int TOOLBAR_ACTION_12 = 12;
	public static final int TOOLBAR_ACTION_13 = 13;
	public static final int TOOLBAR_ACTION_14 = 14;
	public static final int TOOLBAR_ACTION_15 = 15;

	/**
	 * width and height become every button's size. All buttons are configured and added before any
	 * listener is attached; delete is configured first, so it comes first in the row and help
	 * comes last.
	 */
	public MainToolBar(ToolBarHost ownerA, int width, int height) {
		this.owner = ownerA;
		setBorder(BorderFactory.createEtchedBorder());
		configureButton(deleteButton, Messages.getText(559), deleteIcon, decode(""), width, height);
		configureButton(copyButton, Messages.getText(560), copyIcon, decode(""), width, height);
		configureButton(newButton, Messages.getText(562), newIcon, decode(""), width, height);
		configureButton(editButton, Messages.getText(563), editIcon, decode(""), width, height);
		configureButton(exportButton, Messages.getText(566), exportIcon, decode(""), width, height);
		configureButton(moveUpButton, Messages.getText(567), moveUpIcon, decode(""), width, height);
		configureButton(moveDownButton, Messages.getText(568), moveDownIcon, decode(""), width, height);
		configureButton(importButton, Messages.getText(570), importIcon, decode(""), width, height);
		configureButton(printButton, Messages.getText(571), printIcon, decode(""), width, height);
		configureButton(previewButton, Messages.getText(572), previewIcon, decode(""), width, height);
		configureButton(zoomInButton, Messages.getText(543), zoomInIcon, decode(""), width, height);
		configureButton(zoomOutButton, Messages.getText(544), zoomOutIcon, decode(""), width, height);
		configureButton(refreshButton, Messages.getText(545), refreshIcon, decode(""), width, height);
		configureButton(helpButton, Messages.getText(620), helpIcon, decode(""), width, height);
		// One listener object per button, each given this toolbar at construction.
		newButton.addActionListener(new NewButtonListener(this));
		editButton.addActionListener(new EditButtonListener(this));
		deleteButton.addActionListener(new DeleteButtonListener(this));
		copyButton.addActionListener(new CopyButtonListener(this));
		moveUpButton.addActionListener(new MoveUpButtonListener(this));
		moveDownButton.addActionListener(new MoveDownButtonListener(this));
		exportButton.addActionListener(new ExportButtonListener(this));
		importButton.addActionListener(new ImportButtonListener(this));
		printButton.addActionListener(new PrintButtonListener(this));
		previewButton.addActionListener(new PreviewButtonListener(this));
		zoomInButton.addActionListener(new ZoomInButtonListener(this));
		zoomOutButton.addActionListener(new ZoomOutButtonListener(this));
		refreshButton.addActionListener(new RefreshButtonListener(this));
		helpButton.addActionListener(new HelpButtonListener(this));
	}

	/**
	 * Setting minimum, maximum and preferred size to the same Dimension pins the button, so the
	 * toolbar's box layout neither stretches nor shrinks it. The icon comes from iconPathA through
	 * getResource on a class that is resolved on the first call and kept in resourceClass, so
	 * later buttons skip the lookup.
	 */
	private void configureButton(JButton buttonA, String captionA,
			ImageIcon imageIconA, String iconPathA, int width, int height) {
		buttonA.setIcon(new ImageIcon(((resourceClass == null) ? (resourceClass = loadClass(decode(""))) : resourceClass).getResource(iconPathA)));
		// With no border the button shows just its icon inside the fixed size.
		buttonA.setBorder(null);
		Dimension dimensionA = new Dimension(width, height);
		buttonA.setMaximumSize(dimensionA);
		buttonA.setMinimumSize(dimensionA);
		buttonA.setPreferredSize(dimensionA);
		buttonA.setToolTipText(captionA);
		// Adding appends to the toolbar, so the order of calls decides position.
		add(buttonA);
	}

	public void setDeleteEnabled(boolean enabledA) {
		deleteButton.setEnabled(enabledA);
	}

	/**
	 * Turns the checked ClassNotFoundException into a NoClassDefFoundError carrying the same
	 * message, so callers need no try block but a bad name still fails at first use.
	 */
	static Class loadClass(String parameterA) {
		try {
			return Class.forName(parameterA);
		} catch (ClassNotFoundException classNotFoundExceptionA) {
			throw new NoClassDefFoundError(classNotFoundExceptionA.getMessage());
		}
	}

	// Reverses the string obfuscation with a five-value rolling XOR key
	private static String decode(String encoded) {
		char[] chars = encoded.toCharArray();
		int length = chars.length;
		int i = 0;
		while (i < length) {
			int key;
			// The key cycles with the index modulo 5 through 35, 80, 3, 49 and 75; index 7 gives 7
			// % 5 = 2 and so key 3.
			switch (i % 5) {
			case 0:
				key = 35;
				break;
			case 1:
				key = 80;
				break;
			case 2:
				key = 3;
				break;
			case 3:
				key = 49;
				break;
			default:
				key = 75;
				break;
			}
			// XOR with the same key is its own inverse, so running decode on its own output gives
			// back the input.
			chars[i] = (char) (chars[i] ^ key);
			i++;
		}
		return new String(chars);
	}

	/**
	 * Shared by every toolbar instance; it stays null until the first configureButton call loads
	 * it.
	 */
	static Class resourceClass;
}
