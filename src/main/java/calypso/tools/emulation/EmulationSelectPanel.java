/*
 * Builds a panel with two combo boxes, each in its own etched, titled sub-panel, placed side by
 * side with GridBagLayout. The constructor lays out the components, fills both combos from tokens
 * of resource-bundle values whose keys begin with a prefix chosen by the mode, records the current
 * selections, and only then attaches a listener to the first combo. isChanged compares the live
 * selections with those recorded ones. The setters update the record only when the combo actually
 * accepted the requested item. The resource bundle is loaded once, in a static initializer, and
 * every instance shares it.
 */
package calypso.tools.emulation;

import calypso.ListDialog;
import calypso.SearchPanel;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.ResourceBundle;
import java.util.StringTokenizer;
import java.util.logging.Logger;

import javax.swing.BorderFactory;
import javax.swing.JComboBox;
import javax.swing.JPanel;
import javax.swing.border.TitledBorder;

public class EmulationSelectPanel extends JPanel
{
	private Logger logger;
	static ResourceBundle bundle;
	BorderLayout layout;
	JPanel mainPanel;
	JPanel leftPanel;
	TitledBorder leftBorder;
	JPanel rightPanel;
	TitledBorder rightBorder;
	JComboBox firstCombo;
	JComboBox secondCombo;
	/**
	 * Chooses the bundle key prefix: modes 1/5, 2/6, 3/7 and 4/8 each share one prefix, and any
	 * other value gets the literal empty prefix.
	 */
	int mode;
	/**
	 * These record the selections made right after population; isChanged compares against them,
	 * and the setters overwrite them.
	 */
	String firstSelection;
	String secondSelection;
	private SearchPanel config;
	GridBagLayout leftLayout;
	GridBagLayout rightLayout;
	GridBagLayout mainLayout;
	/**
	 * Static and shared by every instance; it changes how the token loops run, and logMessage can
	 * invert it.
	 */
	public static boolean verbose;

	public EmulationSelectPanel(int mode, SearchPanel config)
	{

		this.logger = Logger.getLogger(getClass().getName());
		this.layout = new BorderLayout();
		this.mainPanel = new JPanel();
		this.leftPanel = new JPanel();
		this.rightPanel = new JPanel();
		this.firstCombo = new JComboBox();
		this.secondCombo = new JComboBox();
		this.mode = 0;
		this.firstSelection = "";
		this.secondSelection = "";
		this.leftLayout = new GridBagLayout();
		this.rightLayout = new GridBagLayout();
		this.mainLayout = new GridBagLayout();
		// The fields above already hold defaults, so if a step below throws, the stack trace is
		// printed and the object keeps non-null combos and the default selections.
		try
		{
			this.mode = mode;
			this.config = config;
			layoutComponents();
			populateFirstCombo();
			populateSecondCombo();
			this.firstSelection = getFirstSelection();
			this.secondSelection = getSecondSelection();
			// The listener is added last, so the item additions and selection reads above never
			// reach it.
			addListeners();
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	private void layoutComponents() throws Exception
	{
		this.leftBorder = new TitledBorder(BorderFactory.createEtchedBorder(Color.white, new Color(148, 145, 140)), decodeText(""));
		this.rightBorder = new TitledBorder(BorderFactory.createEtchedBorder(Color.white, new Color(148, 145, 140)), decodeText(""));
		setLayout(this.layout);
		this.mainPanel.setLayout(this.mainLayout);
		this.leftPanel.setLayout(this.leftLayout);
		this.leftPanel.setBorder(this.leftBorder);
		this.rightPanel.setBorder(this.rightBorder);
		this.rightPanel.setLayout(this.rightLayout);
		add(this.mainPanel, decodeText(""));
		// Both sub-panels sit in row 0 with equal weights, so extra width is split between them,
		// and fill NONE keeps each at its preferred size.
		this.mainPanel.add(this.leftPanel, new GridBagConstraints(0, 0, 1, 1, 1.0D, 1.0D, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(82, 28, 0, 0), 0, 0));

		this.mainPanel.add(this.rightPanel, new GridBagConstraints(1, 0, 1, 1, 1.0D, 1.0D, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(82, 8, 0, 21), 0, 0));
		// Fill HORIZONTAL plus ipadx 139 adds 139 pixels to the combo's width, and ipady -1 takes
		// one pixel off its height.
		this.rightPanel.add(this.secondCombo, new GridBagConstraints(0, 0, 1, 1, 1.0D, 0.0D, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(13, 10, 18, 17), 139, -1));

		this.leftPanel.add(this.firstCombo, new GridBagConstraints(0, 0, 1, 1, 1.0D, 0.0D, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(12, 5, 19, 22), 139, -1));
	}

	private void addListeners()
	{
		// Only the first combo gets a listener, and that listener is handed this panel itself.
		this.firstCombo.addActionListener(new FirstComboListener(this));
	}

	private void populateSecondCombo()
	{
		// The key is the mode prefix followed by a fixed suffix. A failed lookup yields the
		// default passed here, and the value is split into tokens that become the items.
		StringTokenizer st = new StringTokenizer(getBundleString(new StringBuffer().append(getModePrefix()).append(decodeText("")).toString(), ""), "");

		if (this.secondCombo == null)
		{
			this.secondCombo = new JComboBox();
		}
		// Clearing first makes a repeated call replace the items rather than append to them.
		this.secondCombo.removeAllItems();

		// when the flag is set, the first token is taken without checking for more tokens
		int i = verbose ? 0 : 1;
		// With the flag clear, i alternates: 1 checks for another token and 0 adds one, so each
		// token is added once, in order.
		while (true)
		{
			if (i != 0)
			{
				if (!st.hasMoreTokens())
					break;
				i = 0;
				continue;
			}
			this.secondCombo.addItem(st.nextToken());
			i = 1;
		}
		// With fewer than two items there is nothing to choose between, so the combo is disabled.
		if (this.secondCombo.getItemCount() < 2)
		{
			this.secondCombo.setEnabled(false);
		}
	}

	private void populateFirstCombo()
	{
		// Mirrors populateSecondCombo, filling the first combo instead.
		StringTokenizer st = new StringTokenizer(getBundleString(new StringBuffer().append(getModePrefix()).append(decodeText("")).toString(), ""), "");

		if (this.firstCombo == null)
		{
			this.firstCombo = new JComboBox();
		}
		this.firstCombo.removeAllItems();

		// when the flag is set, the first token is taken without checking for more tokens
		int i = verbose ? 0 : 1;
		while (true)
		{
			if (i != 0)
			{
				if (!st.hasMoreTokens())
					break;
				i = 0;
				continue;
			}
			this.firstCombo.addItem(st.nextToken());
			i = 1;
		}
		if (this.firstCombo.getItemCount() < 2)
		{
			this.firstCombo.setEnabled(false);
		}
	}

	private String getModePrefix()
	{
		switch (this.mode)
		{
			case 1:
			case 5:
				return decodeText("");
			case 2:
			case 6:
				return decodeText("");
			case 3:
			case 7:
				return decodeText("");
			case 4:
			case 8:
				return decodeText("");
		}
		return "";
	}

	/**
	 * Non-debug messages go to INFO. Debug messages go to FINEST, and are also sent to INFO only
	 * when the flag is set.
	 */
	void logMessage(String message, boolean isDebug)
	{
		boolean s = verbose;

		if (isDebug)
		{
			this.logger.finest(message);
			if (s)
				this.logger.info(message);
		}
		else
		{
			this.logger.info(message);
		}
		// While ListDialog.sortOrder is nonzero, every call inverts the shared flag.
		if (ListDialog.sortOrder != 0)
			verbose = !s;
	}

	/**
	 * Looks up key in the shared bundle and traces entry and exit. Any failure, such as a missing
	 * key or a null bundle, is logged at INFO and answered with def.
	 */
	private String getBundleString(String key, String def)
	{
		this.logger.entering(getClass().getName(), decodeText(""), new Object[]
		{
			key, def
		});
		String returnString = "";
		try
		{
			returnString = bundle.getString(key);
		}
		catch (Exception e)
		{
			logMessage(new StringBuffer().append(decodeText("")).append(e.getMessage()).toString(), false);

			this.logger.exiting(getClass().getName(), decodeText(""), def);
			return def;
		}
		this.logger.exiting(getClass().getName(), decodeText(""), returnString);
		return returnString;
	}

	/**
	 * Does nothing on an empty combo. setSelectedItem leaves the selection alone for an item not
	 * in the list, so the record changes only when the selection really became selection.
	 */
	public void setFirstSelection(String selection)
	{
		if (this.firstCombo.getItemCount() < 1)
			return;
		this.firstCombo.setSelectedItem(selection);
		if (this.firstCombo.getSelectedItem().toString().equals(selection))
			this.firstSelection = selection;
	}

	/**
	 * Returns the trimmed selected item. For an empty combo it returns the empty string, which
	 * avoids calling toString on a null selection.
	 */
	public String getFirstSelection() {
		if (this.firstCombo.getItemCount() < 1) {
			return "";
		}
		return this.firstCombo.getSelectedItem().toString().trim();
	}

	public void setSecondSelection(String selection)
	{
		if (this.secondCombo.getItemCount() < 1)
			return;
		this.secondCombo.setSelectedItem(selection);
		if (this.secondCombo.getSelectedItem().toString().equals(selection))
			this.secondSelection = selection;
	}

	public String getSecondSelection() {
		if (this.secondCombo.getItemCount() < 1) {
			return "";
		}
		return this.secondCombo.getSelectedItem().toString().trim();
	}

	/**
	 * Returns true as soon as either live selection differs from its record. For example, after
	 * the user picks another item in the first combo, getFirstSelection no longer matches
	 * firstSelection, so the result is true.
	 */
	public boolean isChanged()
	{
		boolean s = verbose;
		if ((getSecondSelection().equals(this.secondSelection)) && (getFirstSelection().equals(this.firstSelection)))
		{
			if (s)
				ListDialog.sortOrder += 1;
			return false;
		}
		return true;
	}

	/**
	 * Static accessor that gives package code the private config of the panel passed in.
	 */
	static SearchPanel getConfig(EmulationSelectPanel x)
	{
		return x.config;
	}

	// XOR with a repeating five-value key
	private static String decodeText(String text)
	{
		// Each character is XORed with a mask picked by its position modulo 5, and position 4
		// keeps the default 48. So position 7 uses 87 and position 9 uses 48, and applying the
		// method twice restores the input.
		char[] input = text.toCharArray();
		int inputLen = input.length;
		int offset = 0;
		while (offset < inputLen)
		{
			int mask = 48;
			switch (offset % 5)
			{
				case 0:
					mask = 15;
					break;
				case 1:
					mask = 47;
					break;
				case 2:
					mask = 87;
					break;
				case 3:
					mask = 37;
			}

			input[offset] = (char)(input[offset] ^ mask);
			offset++;
		}
		return new String(input);
	}

	/**
	 * Runs once, at class load; if getBundle cannot find the bundle it throws
	 * MissingResourceException and the class fails to initialize.
	 */
	static
	{
		bundle = ResourceBundle.getBundle(decodeText(""));
	}
}
