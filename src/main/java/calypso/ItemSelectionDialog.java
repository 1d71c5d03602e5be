package calypso;

import calypso.Network.NetworkTask;
import calypso.Utilities.ColumnComparator;
import calypso.Utilities.CoreUtils;

import com.Ostermiller.util.Browser;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.HeadlessException;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Collections;
import java.util.ResourceBundle;
import java.util.StringTokenizer;
import java.util.Vector;
import java.util.logging.Logger;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.UIManager;
import javax.swing.UnsupportedLookAndFeelException;
import javax.swing.border.TitledBorder;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.DefaultTableModel;

/**
 * This class serves as a Dialog component for selecting passes from the
 * database. It contains methods for updating the passes table, filling the
 * category items, submitting the selection, closing the dialog, displaying a
 * help file, and enabling and disabling the Help button.
 * 
 * @see java.awt.Dialog
 */
public class ItemSelectionDialog extends JDialog {
	// Core attributes
	ResourceBundle bundle = ResourceBundle.getBundle(decodeText(""));
	ResourceBundle textBundle = ResourceBundle.getBundle(decodeText(""));
	private Logger logger = Logger.getLogger(getClass().getName());

	private DataConnection dataSource = null; // used for database queries
	private NetworkTask connection = null; // may be null

	// User interface components
	JTabbedPane tabbedPane = new JTabbedPane();
	JPanel mainPanel = new JPanel();
	JPanel contentPanel = new JPanel();
	JPanel comboPanel = new JPanel();
	JLabel comboLabel = new JLabel();
	JComboBox comboBox = new JComboBox();
	JPanel tablePanel = new JPanel();
	JScrollPane tableScrollPane = new JScrollPane();
	TitledBorder tableBorder;

	JTable table = new JTable(new DefaultTableModel());

	JPanel buttonPanel = new JPanel();
	JButton helpButton = new JButton();
	JButton submitButton = new JButton();
	JButton cancelButton = new JButton();

	JPanel flowPanel = new JPanel();
	TitledBorder flowBorder;
	JScrollPane listScrollPane = new JScrollPane();
	JList list;

	BorderLayout tableLayout = new BorderLayout();
	GridBagLayout filterLayout = new GridBagLayout();
	BorderLayout mainLayout = new BorderLayout();

	Vector rowFlags = new Vector(0);
	Vector selectedIndices = new Vector(0);
	static Class rendererClass;
	static Class iconClass;

	/**
	 * This constructor builds the dialog.
	 * 
	 * @param amFrame
	 *            This JFrame is the parent component of the dialog.
	 * @param dataSource
	 *            This DataConnection object is used for loading database
	 *            tables.
	 * @param connection
	 *            This NetworkTask object may be null.
	 * @exception java.awt.HeadlessException
	 *                Thrown when the dialog cannot be created in a headless
	 *                environment.
	 * @see javax.swing.JFrame
	 */
	public ItemSelectionDialog(JFrame amFrame, DataConnection dataSource, NetworkTask connection) throws HeadlessException {
		super(amFrame, true);
		this.dataSource = dataSource;
		this.connection = connection;

		try {
			initTable();
			loadFilterItems();
			createList();
			layoutComponents();
			pack();
			addListeners();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	private void layoutComponents() throws Exception {
		setTitle(lookupText(decodeText(""), decodeText("")));
		tableBorder = new TitledBorder(BorderFactory.createEtchedBorder(
				Color.white, new Color(148, 145, 140)), lookupText(
				decodeText(""), decodeText("")));
		flowBorder = new TitledBorder(BorderFactory.createEtchedBorder(
				Color.white, new Color(148, 145, 140)), lookupText(
				decodeText(""), decodeText("")));

		mainPanel.setLayout(mainLayout);
		comboPanel.setLayout(filterLayout);
		comboLabel.setText(lookupText(decodeText(""),
				decodeText("")));
		tablePanel.setLayout(tableLayout);
		tablePanel.setBorder(tableBorder);

		helpButton.setText(lookupText(decodeText(""), decodeText("")));
		submitButton.setText(lookupLabel(decodeText(""),
				decodeText("")));
		cancelButton.setText(lookupLabel(decodeText(""),
				decodeText("")));
		contentPanel.setLayout(new BorderLayout());
		flowPanel.setLayout(new FlowLayout());
		flowPanel.setBorder(flowBorder);

		// Add components to the dialog
		getContentPane().add(mainPanel, decodeText(""));
		getContentPane().add(buttonPanel, decodeText(""));

		// Add buttons to the button panel
		buttonPanel.add(helpButton, null);

		// Add panels to the main panel
		mainPanel.add(comboPanel, decodeText(""));
		comboPanel.add(comboLabel, new GridBagConstraints(0, 0, 1, 1, 0, 0,
				GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(
						11, 12, 11, 0), 32, 20));
		comboPanel.add(comboBox, new GridBagConstraints(1, 0, 1, 1, 1, 0,
				GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
				new Insets(11, 0, 11, 43), 80, -2));
		mainPanel.add(tablePanel, decodeText(""));
		tablePanel.add(tableScrollPane, decodeText(""));

		// Place tables into table scroll pane
		tableScrollPane.getViewport().add(table, null);

		buttonPanel.add(submitButton, null);
		buttonPanel.add(cancelButton, null);
	}

	/**
	 * This function attaches listeners to the dialog's window, buttons and
	 * table.
	 */
	private void addListeners() {
		addWindowListener(new MainWindowListener(this));
		cancelButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				invokeHide(ItemSelectionDialog.this);
			}
		});
		submitButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				invokeSubmit(ItemSelectionDialog.this);
			}
		});
		helpButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				invokeOpenHelp(ItemSelectionDialog.this);
			}
		});
		table.getSelectionModel().addListSelectionListener(
				new ListSelectionListener() {
					public void valueChanged(ListSelectionEvent e) {
						invokeUpdateButtons(ItemSelectionDialog.this);
					}
				});
		table.getTableHeader().addMouseListener(new SortHeaderClickListener(this));
	}

	/**
	 * This method loads the passes table. The table cells are set not to be
	 * editable.
	 */
	private void initTable() {
		logger.entering(getClass().getName(), decodeText(""));
		Vector rows = loadRows();
		Collections.sort(rows, new ColumnComparator(0));

		table = new JTable(new DefaultTableModel(rows, parseHeaders()) {
			public boolean isCellEditable(int row, int col) {
				return false;
			}
		});

		rowFlags.setElementAt("", 0);
		table.getTableHeader().setReorderingAllowed(false);
		tableScrollPane.getViewport().setBackground(Color.white);
		table.setPreferredScrollableViewportSize(new Dimension(270, 120));
		logger.exiting(getClass().getName(), decodeText(""));
		// The Help button is disabled initially
		helpButton.setEnabled(false);
		table.setDefaultRenderer(rendererClass == null ? (rendererClass = loadClass(decodeText(""))) : rendererClass, new MarkedRowRenderer(this));
	}

	/**
	 * This method loads the rows of the passes table from the database.
	 * 
	 * @return A Vector of rows containing records from the passes table, or an
	 *         empty Vector if loading fails.
	 * @see java.util.Vector
	 */
	private Vector loadRows() {
		Vector rows = new Vector();

		try {
			rows = new ItemRecord(dataSource).loadList();

			// Convert the values of column 1 for display
			for (int i = 0; i < rows.size(); i++) {
				Vector row = (Vector) rows.get(i);
				row.set(1, CoreUtils.toUpperHex(row.get(1).toString()));
			}
		} catch (Exception ex) {
			logInfo(decodeText("") + ex.getMessage());
			rows = new Vector(0);
		}
		return rows;
	}

	/**
	 * This method loads the categories that appear in the comboBox.
	 */
	private void loadFilterItems() {
		Vector columns = new Vector(2);

		try {
			// Find out if a predefined constraint attribute is assigned
			Vector constraintFields = new Vector(1);
			constraintFields.add(decodeText(""));
			Vector catalogShow = dataSource.query(decodeText(""), constraintFields);
			// Assign a boolean to indicate if there are constraint attrs
			boolean hasConstraints = (catalogShow.size() == 1)
					&& ((Vector) catalogShow.get(0)).get(0).equals("") ? true
					: false;

			// Construct query statement with predefined constraint clause
			columns.add(decodeText(""));
			columns.add(decodeText(""));
			Vector images = dataSource.query(decodeText("")
					+ (hasConstraints ? decodeText("")
					: "") + decodeText(""), columns);
			// Put each string of the first column into comboBox items
			comboBox.removeAllItems();
			Collections.sort(images, new ColumnComparator(0));

			for (int i = 0; i < images.size(); i++) {
				comboBox.addItem(((Vector) images.get(i)).get(0));
			}
		} catch (Exception ex) {
			logInfo(decodeText("") + ex.getMessage());
		}
	}

	/**
	 * This method builds the list from three fixed entries.
	 */
	private void createList() {
		Vector items = new Vector(3);
		items.add(decodeText(""));
		items.add(decodeText(""));
		items.add(decodeText(""));
		list = new JList(items);
	}

	/**
	 * This method returns the header labels of each column of the passes
	 * table and adds a sort flag for each column.
	 * 
	 * @return A Vector of headers for each column of a table.
	 * @see java.util.Vector
	 */
	private Vector parseHeaders() {
		logger.entering(getClass().getName(), decodeText(""));
		Vector headers = new Vector(0);
		StringTokenizer colNames = new StringTokenizer(lookupText(
				decodeText(""),
				decodeText("")), "");

		while (colNames.hasMoreTokens()) {
			rowFlags.add("");
			headers.add(colNames.nextToken());
		}

		logger.exiting(getClass().getName(), decodeText(""));
		return headers;
	}

	/**
	 * This method closes the dialog window.
	 * 
	 * @see java.awt.Dialog
	 */
	private void hideDialog() {
		setVisible(false);
	}

	/**
	 * Passes this dialog to the utility class.
	 */
	private void showUtilityDialog() {
		new CoreUtils().trackDialogSize(this);
	}

	/**
	 * This method sorts the passes table by the specified column. Prior to
	 * sorting, the values of the selected rows are saved so that the same rows
	 * can be selected again afterwards.
	 * 
	 * @see java.util.Vector
	 */
	private void sortByColumn(int col) {
		setWaitCursor(true);

		ColumnComparator columnComparator = new ColumnComparator(col);
		int[] selections = table.getSelectedRows();
		DefaultTableModel tableModel = (DefaultTableModel) table.getModel();
		Vector selectedColValues = new Vector(selections.length);

		// Add to the vector the entry of selected item in column 1
		for (int i = 0; i < selections.length; i++) {
			selectedColValues.add(table.getValueAt(selections[i], 1));
		}

		Collections.sort(tableModel.getDataVector(), columnComparator);

		// Reverse the table if the sort applied is descending
		if (rowFlags.get(col).equals("")) {
			int lastIndex = tableModel.getRowCount() - 1;

			for (int i = 0; i < tableModel.getRowCount(); i++) {
				tableModel.moveRow(lastIndex, lastIndex, i);
			}

			rowFlags.setElementAt("", col);
		} else {
			rowFlags.setElementAt("", col);
		}

		table.repaint();

		// Reselect the items and update the button panel
		ListSelectionModel selModel = table.getSelectionModel();
		selModel.clearSelection();

		for (int i = 0; i < tableModel.getRowCount(); i++) {
			// Check if the current row's column 1 value was selected before
			if (selectedColValues.contains(tableModel.getValueAt(i, 1))) {
				selModel.addSelectionInterval(i, i);
			}
		}

		setWaitCursor(false);
	}

	/**
	 * This method changes the cursor image.
	 * 
	 * @param state
	 *            This value determines whether the cursor is a wait symbol or
	 *            the default arrow.
	 * @see java.awt.Cursor
	 */
	private void setWaitCursor(boolean state) {
		if (state) {
			setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));

			if (Config.testMode == 0) {
				return;
			}
		}

		setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
	}

	/**
	 * This method invokes a platform-specific viewer application needed to
	 * view the help file.
	 * 
	 * @see com.Ostermiller.util.Browser
	 */
	private void openHelpFile() {
		try {
			Browser.init();
			java.io.File helpFile = new java.io.File(lookupText(
					decodeText(""), decodeText("")));
			String helpFileLocation = helpFile.toURL().toString();

			if (helpFile.exists()) {
				Browser.displayURL(helpFileLocation);
			} else {
				throw new Exception(decodeText("")
						+ helpFile.getAbsoluteFile() + "");
			}
		} catch (Exception ex) {
			logInfo(decodeText("") + ex.getMessage());
			JOptionPane.showMessageDialog(this, ex.getMessage(), bundle
					.getString(decodeText("")),
					JOptionPane.ERROR_MESSAGE);
		}
	}

	/**
	 * This method creates a popup message.
	 * 
	 * @param title
	 *            This value is the title of the message dialog.
	 * @param message
	 *            This value is the message to be displayed in the dialog.
	 * @see javax.swing.JOptionPane
	 */
	public void showMessage(String title, String message) {
		JOptionPane.showMessageDialog(this, message, title,
				JOptionPane.ERROR_MESSAGE);
	}

	/**
	 * This method enables or disables the Help button depending on whether or
	 * not a pass is selected.
	 * 
	 * @see javax.swing.ListSelectionModel
	 */
	private void updateButtonState() {
		// Enable the Help button only if a pass is selected
		int selections[] = table.getSelectedRows();
		helpButton.setEnabled(selections.length > 0);
	}

	/**
	 * This method logs messages.
	 * 
	 * @param message
	 *            This value is the message to be logged.
	 */
	private void logInfo(String message) {
		logger.info(decodeText("") + message);
	}

	/**
	 * This method logs detailed messages when finest logging is enabled
	 * 
	 * @param message
	 *            This value is the message to be logged.
	 */
	private void logDetail(String message) {
		logger.finest(message);
	}

	/**
	 * This method builds a request from the chosen category and the selected
	 * rows and starts a thread that submits it.
	 */
	private void submitSelection() {
		int selections[] = table.getSelectedRows();
		selectedIndices.clear();

		Vector handles = new Vector(selections.length);

		// Cancel the request if no title is selected
		Object title = comboBox.getSelectedItem();

		if (title == null) {
			return;
		}

		for (int i = 0; i < selections.length; i++) {
			Vector pair = new Vector(2);
			pair.add(title);
			pair.add("" + Long.parseLong(table.getValueAt(selections[i], 1)
					.toString(), 16));
			handles.add(pair);
		}

		setBusy(true);

		// Submit the request in another thread
		new Thread(new SubmitRequestTask(this, handles)).start();
	}

	/**
	 * This method records the rows of the table that correspond to the
	 * requested entries.
	 * 
	 * @param rows
	 *            This vector holds the attributes for each pass requested
	 */
	private void processRows(Vector rows) {
		boolean anyRequests = false;

		for (int i = 0; i < rows.size(); i++) {
			if (((Vector) rows.get(i)).get(2).equals("")) {
				anyRequests = true;
				recordMatchingRow(((Vector) rows.get(i))
						.get(1));
			}
		}

		setBusy(false);

		if (anyRequests) {
			showMessage(getTitle(), lookupText(
					decodeText(""),
					decodeText("")));
		}
	}

	/**
	 * This method records a given row index into a vector of selected indices
	 * so that selected rows may be highlighted.
	 * 
	 * @param matchingKey
	 *            This object is compared, after conversion, with the values of
	 *            column 1
	 */
	private void recordMatchingRow(Object matchingKey) {
		DefaultTableModel tableModel = (DefaultTableModel) table.getModel();

		for (int i = 0; i < tableModel.getRowCount(); i++) {
			if (tableModel.getValueAt(i, 1).equals(
					CoreUtils.toUpperHex(matchingKey.toString()))) {
				selectedIndices.add(i + "");
				break;
			}
		}
	}

	/**
	 * This method disables components that should not be used while data is
	 * being processed.
	 * 
	 * @param setting
	 *            This boolean indicates whether the components should be
	 *            disabled.
	 */
	private void setBusy(boolean setting) {
		submitButton.setEnabled(!setting);
		helpButton.setEnabled(!setting);
		comboBox.setEnabled(!setting);
		table.setEnabled(!setting);
		table.getTableHeader().setEnabled(!setting);

		if (setting) {
			comboPanel.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
			tablePanel.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
			table.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
			setWaitCursor(setting);

			if (Config.testMode == 0) {
				cancelButton.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
				return;
			}
		}

		comboPanel.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
		tablePanel.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
		table.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
		setWaitCursor(setting);
		cancelButton.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
	}

	/**
	 * This method retrieves a header or message from a resource file.
	 * 
	 * @param key
	 *            This is a keyword for searching the ResourceBundle for the
	 *            message string.
	 * @param defaultMessage
	 *            If no message string is found in the resource file, this value
	 *            is used.
	 * @return The message string.
	 * @see java.util.ResourceBundle
	 */
	private String lookupText(String key, String defaultMessage) {
		logger.entering(getClass().getName(), decodeText(""), new Object[] { key,
				defaultMessage });
		String text;

		try {
			text = textBundle.getString(key);
		} catch (Exception ex) {
			logInfo(decodeText("") + ex.getMessage());
			logger.exiting(getClass().getName(), decodeText(""), defaultMessage);
			return defaultMessage;
		}

		logger.exiting(getClass().getName(), decodeText(""), text);
		return text;
	}

	/**
	 * This method retrieves a label from a resource file.
	 * 
	 * @param key
	 *            This is a keyword for searching the ResourceBundle for the
	 *            label string.
	 * @param default_string
	 *            If no label string is found in the resource file, this value
	 *            is used.
	 * @return The label string.
	 * @see java.util.ResourceBundle
	 */
	private String lookupLabel(String key, String default_string) {
		try {
			return bundle.getString(key);
		} catch (Exception ex) {
			logInfo(decodeText("") + ex.getMessage());
			return default_string;
		}
	}

	/**
	 * Shows the dialog with a new parent frame and data connection and no
	 * network connection.
	 * 
	 * @param args
	 *            Arguments (ignored)
	 * @exception java.awt.HeadlessException
	 *                Thrown when the dialog cannot be created in a headless
	 *                environment.
	 * @see javax.swing.JFrame
	 */
	public static void main(String args[]) throws HeadlessException {
		final JFrame amFrame = new JFrame();
		DataConnection dataSource = null;

		try {
			dataSource = new JdbcDatabase();
			amFrame.setIconImage(Toolkit.getDefaultToolkit().createImage((iconClass == null ? (iconClass = loadClass(decodeText(""))) : iconClass).getResource(decodeText(""))));
			UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
		} catch (UnsupportedLookAndFeelException except) {
			System.err.println(decodeText("")
					+ UIManager.getSystemLookAndFeelClassName());
		} catch (Exception ex) {
			System.err.println(decodeText("") + ex.getMessage());
		}

		ItemSelectionDialog viewer = new ItemSelectionDialog(amFrame, dataSource, null);
		viewer.setVisible(true);
	}

	// Accessor used by the dialog's listeners
	static void invokeHide(ItemSelectionDialog target) {
		target.hideDialog();
	}

	// Accessor used by the dialog's listeners
	static void invokeShowUtility(ItemSelectionDialog target) {
		target.showUtilityDialog();
	}

	// Accessor used by the dialog's listeners
	static void invokeOpenHelp(ItemSelectionDialog target) {
		target.openHelpFile();
	}

	// Accessor used by the dialog's listeners
	static void invokeSubmit(ItemSelectionDialog target) {
		target.submitSelection();
	}

	// Accessor used by the dialog's listeners
	static void invokeUpdateButtons(ItemSelectionDialog target) {
		target.updateButtonState();
	}

	// Accessor used by the dialog's listeners
	static void invokeSortByColumn(ItemSelectionDialog target, int arg1) {
		target.sortByColumn(arg1);
	}

	// Loads a class by name for the cached class fields
	static Class loadClass(String className) {
		try {
			return Class.forName(className);
		} catch (ClassNotFoundException e) {
			throw new NoClassDefFoundError(e.getMessage());
		}
	}

	// Accessor for the network connection
	static NetworkTask getConnection(ItemSelectionDialog target) {
		return target.connection;
	}

	// Accessor used by the submitting thread
	static void invokeProcessRows(ItemSelectionDialog target, Vector arg1) {
		target.processRows(arg1);
	}

	private static final String decodeText(String s) {
		char[] temp = s.toCharArray();
		int len = temp.length;
		for (int i = 0; i < len; i++) {
			temp[i] = (char) (temp[i] ^ ("R=z#\"".charAt(i % 5)));
		}

		return new String(temp);
	}
}
