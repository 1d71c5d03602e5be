/*
 * Shows a non-modal dialog where the user picks a location from a combo box, a server in the left
 * table and an entry in the right table, then starts a connection. The location list and server
 * rows come from JDBC queries. Detail rows are fetched by a background FetchTask2 and delivered
 * through populateDetailTable. Each busy phase pairs showProgress with hideProgress, which disable
 * and re-enable the dialog and its buttons. Connecting registers networkHandler on the first
 * NetworkTask, and showConfirmation removes it and reports the result. The parent window is
 * disabled at construction and re-enabled in closeDialog, and static invoke* bridges let the
 * listener classes reach the private methods.
 */
package calypso.tools.connection;

import calypso.Item;
import calypso.JdbcDatabase;
import calypso.ListDialog;
import calypso.MainFrame2;
import calypso.Network.NetworkException;
import calypso.Network.NetworkTask;
import calypso.Network.Protocol.ListMessage;
import calypso.Network.Sockets.SocketConnection;
import calypso.Utilities.ColumnComparator;
import calypso.Utilities.CoreUtils;
import calypso.Utilities.MessageDialog;
import calypso.Utilities.SyncLock;
import calypso.Utilities.progress.ProgressDialog;

import com.Ostermiller.util.Browser;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.HeadlessException;
import java.awt.Insets;
import java.awt.Toolkit;
import java.io.File;
import java.util.Collections;
import java.util.ResourceBundle;
import java.util.StringTokenizer;
import java.util.Vector;
import java.util.logging.FileHandler;
import java.util.logging.Logger;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.DebugGraphics;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;
import javax.swing.border.Border;
import javax.swing.border.TitledBorder;
import javax.swing.table.DefaultTableModel;

/**
* Servers table.
*/

public class ServerSelectionDialog extends JDialog
{
	
	/**
	 * Gets the file handler and level from CoreUtils in the constructor, and traces entry and exit
	 * of most methods.
	 */
	private Logger logger = Logger.getLogger(ServerSelectionDialog.decryptString(""));
	/**
	 * Supplies titles, labels, header lists and messages through getBundleString, which falls back
	 * to the given default.
	 */
	private ResourceBundle bundle = ResourceBundle.getBundle(ServerSelectionDialog.decryptString(""));
	/**
	 * Read only through getFallbackString, which supplies the refresh and cancel button labels.
	 */
	private ResourceBundle fallbackBundle = ResourceBundle.getBundle(ServerSelectionDialog.decryptString(""));
	/**
	 * Used only through compare() in populateDetailTable, where a result of 0 lets every row of
	 * the chosen category pass.
	 */
	private SyncLock comparator = new SyncLock();
	/**
	 * Opened in loadConnections and used for every query. It is disconnected in closeDialog, or in
	 * the constructor's catch block if construction fails.
	 */
	private JdbcDatabase connection = null;
	/**
	 * The same vector is handed to the server grid in buildComponents and filled later by
	 * loadHeaders. The grid therefore sees the headers without being rebuilt.
	 */
	private Vector tableHeaders = new Vector(2);
	/**
	 * Shared with the detail grid in the same way as tableHeaders. closeDialog clears both.
	 */
	private Vector detailHeaders = new Vector();
	/**
	 * Holds the NetworkTask passed to the constructor. Only index 0 is ever read, and it is empty
	 * after closeDialog.
	 */
	private Vector networkSessions = new Vector(1);
	/**
	 * Set to the address of the last server whose details were requested, and passed to
	 * ConnectTask as the host.
	 */
	String currentName = ServerSelectionDialog.decryptString("");
	/**
	 * Added to the NetworkTask when a connect starts and removed in showConfirmation, so it only
	 * receives events during a connect attempt.
	 */
	ConnectionListener networkHandler;
	/**
	 * Cleared at the start of each connect. confirmSelection acts unless this is set while no
	 * progress dialog is open.
	 */
	boolean busy = false;
	/**
	 * Null whenever no progress window is showing. hideProgress and closeDialog stop it and reset
	 * it to null.
	 */
	calypso.Utilities.progress.ProgressDialog progressDialog;
	JPanel mainPanel = new JPanel();
	JPanel topPanel = new JPanel();
	JLabel selectorLabel = new JLabel();
	JComboBox locationCombo = new JComboBox();
	JPanel comboPanel = new JPanel();
	JPanel radioPanel = new JPanel();
	JPanel buttonPanel = new JPanel();
	JButton connectButton = new JButton();
	FlowLayout buttonLayout = new FlowLayout();
	JButton refreshButton = new JButton();
	JButton cancelButton = new JButton();
	JPanel tablesPanel = new JPanel();
	JScrollPane leftScroll = new JScrollPane();
	JScrollPane rightScroll = new JScrollPane();
	JPanel leftPanel = new JPanel();
	JPanel rightPanel = new JPanel();
	Border emptyBorder;
	TitledBorder tablesBorder;
	Border emptyPanelBorder;
	GridBagLayout comboLayout = new GridBagLayout();
	calypso.Utilities.VectorTable serverTable;
	calypso.Utilities.VectorTable detailTable;
	BorderLayout rightPanelLayout = new BorderLayout();
	BorderLayout leftPanelLayout = new BorderLayout();
	GridBagLayout tablesLayout = new GridBagLayout();
	BorderLayout mainLayout = new BorderLayout();
	TitledBorder topTitledBorder;
	JRadioButton firstRadio = new JRadioButton();
	JRadioButton secondRadio = new JRadioButton();
	JRadioButton thirdRadio = new JRadioButton();
	GridBagLayout radioLayout = new GridBagLayout();
	Border topBorder;
	GridBagLayout topLayout = new GridBagLayout();
	/**
	 * Set as the MessageDialog callback in showConfirmation.
	 */
	calypso.Utilities.SelectionHandler dialogListener;
	
	public ServerSelectionDialog(JFrame parent, NetworkTask task) throws HeadlessException
	{
		// Passing false makes the dialog non-modal. The parent frame is disabled explicitly
		// further down instead.
		super(parent, false);
		
		
		// The order matters: buildComponents creates the two grids, setupTables fills them, and
		// registerListeners attaches to their selection models.
		try
		{
			FileHandler handler = CoreUtils.getFileHandler();
			
			logger.addHandler(handler);
			logger.setLevel(handler.getLevel());
			logger.entering(ServerSelectionDialog.decryptString(""), ServerSelectionDialog.decryptString(""));
			
			buildComponents();
			setupTables();
			registerListeners();
			networkSessions.add(task);
			
			// Packing happens after all content is added, so the centring and size tracking work
			// from the final preferred size.
			pack();
			CoreUtils.centerDialogOnParent(this);
			(new CoreUtils()).trackDialogSize(this);
			
			((MainFrame2) parent).setWindowEnabled(false);
			logger.exiting(ServerSelectionDialog.decryptString(""), ServerSelectionDialog.decryptString(""));
		} catch (Exception e)
		{
			logInfo(e.toString() + ServerSelectionDialog.decryptString(""));
			logger.throwing(ServerSelectionDialog.decryptString(""), ServerSelectionDialog.decryptString(""), e);
			
			// A failure after loadConnections would otherwise leave the database connection open,
			// because the dialog is never shown.
			if (connection != null)
			{
				try
				{
					connection.disconnect();
				} catch (Exception ex)
				{
					logInfo(ServerSelectionDialog.decryptString("") + ex.getMessage());
				}
			}
			
			e.printStackTrace();
		}
	}
	
	private void registerListeners()
	{
		// Closing the window does not hide or dispose it directly; the close is left to
		// DialogWindowListener.
		setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
		addWindowListener(new DialogWindowListener(this));
		
		refreshButton.addActionListener(new RefreshListener(this));
		cancelButton.addActionListener(new CancelListener(this));
		serverTable.getSelectionModel().addListSelectionListener(new ServerSelectionListener(this));
		detailTable.getSelectionModel().addListSelectionListener(new DetailSelectionListener(this));
		locationCombo.addActionListener(new LocationChangeListener(this));
		connectButton.addActionListener(new ConnectListener(this));
		
		// Only created here. networkHandler is attached to the NetworkTask in startConnect.
		networkHandler = new NetworkHandler(this);
		dialogListener = new ActionHandler(this);
	}
	
	private void setupTables()
	{
		// Headers must exist before any setDataVector call, and the combo must be filled before
		// refreshServerTable reads its selection. With no server selected yet, refreshDetailTable
		// only resets the right table to empty.
		loadHeaders();
		loadConnections();
		refreshServerTable();
		refreshDetailTable();
		
		
		serverTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		
		leftScroll.getViewport().setBackground(serverTable.getBackground());
		rightScroll.getViewport().setBackground(detailTable.getBackground());
		
		serverTable.getTableHeader().setReorderingAllowed(false);
		
		detailTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		detailTable.getTableHeader().setReorderingAllowed(false);
		
		// The Class object is looked up once and cached in objectClass. The detail table reuses
		// the cached value.
		serverTable.setDefaultRenderer(objectClass == null ? (objectClass = loadClass(ServerSelectionDialog.decryptString(""))) : objectClass, new FocusAwareCellRenderer());
		detailTable.setDefaultRenderer(objectClass == null ? (objectClass = loadClass(ServerSelectionDialog.decryptString(""))) : objectClass, new FocusAwareCellRenderer());
		
		
		// Both tables start without a selection, so this leaves Connect disabled.
		updateConnectButton();
	}
	
	private void loadHeaders()
	{
		// Copied from ConnectionDialog3 once, so all loops in this method see the same value.
		int debugFlag = ConnectionDialog3.debugFlag;
		
		
		// Each token from the bundle string becomes one column header of the server table.
		StringTokenizer tokenizer = new StringTokenizer(getBundleString(ServerSelectionDialog.decryptString(""), ServerSelectionDialog.decryptString("")), "");
		
		// with the debug flag set, the first token is taken without checking
		for (boolean skipCheck = debugFlag != 0; skipCheck || tokenizer.hasMoreTokens(); skipCheck = false)
		{
			tableHeaders.add(tokenizer.nextToken());
		}
		
		
		// Uses the same token rule for the detail table headers.
		StringTokenizer detailTokenizer = new StringTokenizer(getBundleString(ServerSelectionDialog.decryptString(""), ServerSelectionDialog.decryptString("")), "");
		
		for (boolean skipCheck = debugFlag != 0; skipCheck || detailTokenizer.hasMoreTokens(); skipCheck = false)
		{
			detailHeaders.add(detailTokenizer.nextToken());
		}
	}
	
	private void updateConnectButton()
	{
		// Connect needs one selected row in each table, because startConnect reads both selections
		// without checking them.
		if (serverTable.getSelectedRow() != -1 && detailTable.getSelectedRow() != -1)
		{
			connectButton.setEnabled(true);
		} else
		{
			connectButton.setEnabled(false);
		}
	}
	
	/**
	 * Any failure reading the bundle, such as a missing key, logs the message and returns
	 * defaultValue unchanged. On success the parameter is overwritten with the bundle text and
	 * returned.
	 */
	private String getBundleString(String key, String defaultValue)
	{
		logger.entering(ServerSelectionDialog.decryptString(""), ServerSelectionDialog.decryptString(""), new Object[]{key, defaultValue});
		
		try
		{
			defaultValue = bundle.getString(key);
		} catch (Exception e)
		{
			logInfo(ServerSelectionDialog.decryptString("") + e.getMessage());
			logger.exiting(ServerSelectionDialog.decryptString(""), ServerSelectionDialog.decryptString(""), defaultValue);
			
			return defaultValue;
		}
		
		logger.exiting(ServerSelectionDialog.decryptString(""), ServerSelectionDialog.decryptString(""), defaultValue);
		
		return defaultValue;
	}
	
	/**
	 * Works the same way as getBundleString, but reads fallbackBundle.
	 */
	private String getFallbackString(String key, String defaultValue)
	{
		logger.entering(ServerSelectionDialog.decryptString(""), ServerSelectionDialog.decryptString(""), new Object[]{key, defaultValue});
		
		try
		{
			defaultValue = fallbackBundle.getString(key);
		} catch (Exception e)
		{
			logInfo(ServerSelectionDialog.decryptString("") + e.getMessage());
			logger.exiting(ServerSelectionDialog.decryptString(""), ServerSelectionDialog.decryptString(""), defaultValue);
			
			return defaultValue;
		}
		
		logger.exiting(getClass().getName(), ServerSelectionDialog.decryptString(""), defaultValue);
		
		return defaultValue;
	}
	
	private void showHelp()
	{
		try
		{
			// The file path comes from the bundle. The URL is built before the existence check,
			// and a missing file throws into the catch block, which shows the message in an error
			// dialog.
			Browser.init();
			File file = new File(getBundleString(ServerSelectionDialog.decryptString(""), ServerSelectionDialog.decryptString("")));
			String helpFile = file.toURL().toString();
			
			if (!file.exists())
			{
				throw new Exception(ServerSelectionDialog.decryptString("") + file.getAbsoluteFile() + "");
			}
			
			logInfo(ServerSelectionDialog.decryptString("") + helpFile);
			Browser.displayURL(helpFile);
		} catch (Exception e)
		{
			logInfo(ServerSelectionDialog.decryptString("") + e.getMessage());
			
			JOptionPane.showMessageDialog(this, e.getMessage(), "", JOptionPane.ERROR_MESSAGE);
		}
	}
	
	void logInfo(String message)
	{
		logger.info(message);
	}
	
	private void buildComponents() throws Exception
	{
		// Both etched borders use a white highlight and a grey shadow, and the titled border is
		// wrapped with 5 pixels of empty space at the bottom.
		topTitledBorder = new TitledBorder(BorderFactory.createEtchedBorder(Color.white, new Color(148, 145, 140)), ServerSelectionDialog.decryptString(""));
		topBorder = BorderFactory.createCompoundBorder(topTitledBorder, BorderFactory.createEmptyBorder(0, 0, 5, 0));
		setTitle(getBundleString(ServerSelectionDialog.decryptString(""), ServerSelectionDialog.decryptString("")));
		// The grids start with no rows but hold references to the header vectors, which
		// loadHeaders fills afterwards.
		serverTable = new PrimaryGrid(this, new Vector(0), tableHeaders);
		detailTable = new SecondaryGrid(this, new Vector(0), detailHeaders);
		emptyBorder = BorderFactory.createEmptyBorder();
		tablesBorder = new TitledBorder(BorderFactory.createEtchedBorder(Color.white, new Color(148, 145, 140)), getBundleString(ServerSelectionDialog.decryptString(""), ServerSelectionDialog.decryptString("")));
		emptyPanelBorder = BorderFactory.createEmptyBorder();
		topPanel.setLayout(topLayout);
		mainPanel.setLayout(mainLayout);
		selectorLabel.setText(getBundleString(ServerSelectionDialog.decryptString(""), ServerSelectionDialog.decryptString("")));
		
		comboPanel.setLayout(comboLayout);
		radioPanel.setLayout(radioLayout);
		connectButton.setText(getBundleString(ServerSelectionDialog.decryptString(""), ServerSelectionDialog.decryptString("")));
		buttonPanel.setLayout(buttonLayout);
		
		refreshButton.setText(getFallbackString(ServerSelectionDialog.decryptString(""), ServerSelectionDialog.decryptString("")));
		cancelButton.setText(getFallbackString(ServerSelectionDialog.decryptString(""), ServerSelectionDialog.decryptString("")));
		tablesPanel.setLayout(tablesLayout);
		leftPanel.setBorder(null);
		leftPanel.setDebugGraphicsOptions(DebugGraphics.NONE_OPTION);
		leftPanel.setDoubleBuffered(true);
		leftPanel.setMinimumSize(new Dimension(300, 75));
		leftPanel.setLayout(leftPanelLayout);
		rightPanel.setLayout(rightPanelLayout);
		rightPanel.setBorder(null);
		tablesPanel.setBorder(tablesBorder);
		tablesPanel.setMinimumSize(new Dimension(450, 200));
		tablesPanel.setPreferredSize(new Dimension(450, 200));
		topPanel.setBorder(topBorder);
		
		topPanel.setMaximumSize(new Dimension(32767, 32767));
		topPanel.setMinimumSize(new Dimension(400, 75));
		topPanel.setPreferredSize(new Dimension(400, 75));
		firstRadio.setText(getBundleString(ServerSelectionDialog.decryptString(""), ServerSelectionDialog.decryptString("")));
		secondRadio.setText(getBundleString(ServerSelectionDialog.decryptString(""), ServerSelectionDialog.decryptString("")));
		thirdRadio.setText(getBundleString(ServerSelectionDialog.decryptString(""), ServerSelectionDialog.decryptString("")));
		
		mainPanel.setMinimumSize(new Dimension(500, 300));
		mainPanel.setPreferredSize(new Dimension(500, 300));
		buttonPanel.setMinimumSize(new Dimension(391, 19));
		buttonPanel.setPreferredSize(new Dimension(391, 35));
		
		rightScroll.setMinimumSize(new Dimension(300, 28));
		rightScroll.setPreferredSize(new Dimension(300, 28));
		leftScroll.setMinimumSize(new Dimension(300, 28));
		leftScroll.setPreferredSize(new Dimension(300, 28));
		getContentPane().add(mainPanel, ServerSelectionDialog.decryptString(""));
		mainPanel.add(topPanel, ServerSelectionDialog.decryptString(""));
		// The label sits in grid column 0 with no extra width. The combo in column 1 has weightx
		// 1.0, so it takes all spare width.
		comboPanel.add(selectorLabel, new GridBagConstraints(0, 0, 1, 1, 0.0d, 0.0d, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(8, 2, 12, 0), 18, 2));
		comboPanel.add(locationCombo, new GridBagConstraints(1, 0, 1, 1, 1.0d, 0.0d, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(8, 0, 10, 10), 85, -3));
		topPanel.add(comboPanel, new GridBagConstraints(0, 0, 1, 1, 1.0d, 1.0d, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(5, 5, 2, 0), 0, 0));
		topPanel.add(radioPanel, new GridBagConstraints(1, 0, 1, 1, 1.0d, 1.0d, GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(12, 10, 10, 0), 0, 0));
		mainPanel.add(buttonPanel, ServerSelectionDialog.decryptString(""));
		buttonPanel.add(connectButton, null);
		buttonPanel.add(refreshButton, null);
		buttonPanel.add(cancelButton, null);
		mainPanel.add(tablesPanel, ServerSelectionDialog.decryptString(""));
		// The left and right panels each have weightx 0.5, so extra width is split evenly between
		// the two tables.
		tablesPanel.add(leftPanel, new GridBagConstraints(0, 0, 1, 1, 0.5d, 1.0d, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(16, 2, 5, 0), 0, 0));
		leftPanel.add(leftScroll, ServerSelectionDialog.decryptString(""));
		leftScroll.getViewport().add(serverTable, null);
		tablesPanel.add(rightPanel, new GridBagConstraints(1, 0, 1, 1, 0.5d, 1.0d, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(16, 21, 5, 8), 0, 0));
		rightPanel.add(rightScroll, ServerSelectionDialog.decryptString(""));
		rightScroll.getViewport().add(detailTable, null);
		radioPanel.add(firstRadio, new GridBagConstraints(0, 0, 1, 1, 0.0d, 0.0d, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(3, 0, 0, 5), 11, -3));
		radioPanel.add(secondRadio, new GridBagConstraints(1, 0, 1, 1, 0.0d, 0.0d, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(3, 10, 0, 0), 11, -3));
		radioPanel.add(thirdRadio, new GridBagConstraints(2, 0, 1, 1, 0.0d, 0.0d, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(3, 5, 0, 0), 11, -3));
		
		// The ButtonGroup makes the three radios mutually exclusive, and startConnect reads which
		// one is selected.
		ButtonGroup group = new ButtonGroup();
		
		group.add(firstRadio);
		group.add(secondRadio);
		group.add(thirdRadio);
		
		firstRadio.setSelected(true);
	}
	
	/**
	 * Fills the location combo from one query. The result rows are sorted on column 0, and the
	 * first column of each row becomes an item.
	 */
	private void loadConnections()
	{
		int debugFlag = ConnectionDialog3.debugFlag;
		
		
		try
		{
			connection = new JdbcDatabase();
			Vector args = new Vector(1);
			
			args.add(ServerSelectionDialog.decryptString(""));
			
			Vector options = connection.query(ServerSelectionDialog.decryptString(""), args);
			
			// With no rows the combo and Connect stay disabled, and refreshServerTable later sees
			// index -1 and shows an empty table.
			if (options.size() > 0)
			{
				Collections.sort(options, new ColumnComparator(0));
				
				
				for (int i = 0; i < options.size(); ++i)
				{
					locationCombo.addItem(((Vector) options.get(i)).get(0));
				}
				
				
				
				// Selecting index 0 makes a location current before refreshServerTable runs.
				locationCombo.setSelectedIndex(0);
				
				if (debugFlag != 0)
				{
					locationCombo.setEnabled(false);
					connectButton.setEnabled(false);
				}
			} else
			{
				locationCombo.setEnabled(false);
				connectButton.setEnabled(false);
			}
		} catch (Exception e)
		{
			// A failed query is only logged, so the combo stays empty and the server table stays
			// empty as well.
			logInfo(ServerSelectionDialog.decryptString("") + e.getMessage());
		}
	}
	
	/**
	 * Two queries run here. The first gets ids for the selected location, and its printed form is
	 * flattened into a string, uuids. The second query uses that string. Each result row then has
	 * its id rewritten as upper-case hex, and rows not found in uuids are dropped.
	 */
	private void refreshServerTable()
	{
		int debugFlag = ConnectionDialog3.debugFlag;
		
		
		Vector params = new Vector(2);
		
		params.add("");
		params.add("");
		
		Vector rows = new Vector(1);
		DefaultTableModel model = (DefaultTableModel) serverTable.getModel();
		DefaultTableModel model2 = (DefaultTableModel) detailTable.getModel();
		
		try
		{
			rows.add(ServerSelectionDialog.decryptString(""));
			
			if (locationCombo.getSelectedIndex() != -1)
			{
				rows = connection.query(ServerSelectionDialog.decryptString("") + locationCombo.getSelectedItem() + ServerSelectionDialog.decryptString(""), rows);
				
				if (rows.size() != 0)
				{
					// The string form of the result vector is reshaped with replaceAll and trim.
					// The result serves both as query text and for the membership test below.
					String uuids = rows.toString().replaceAll(ServerSelectionDialog.decryptString(""), " ").trim();
					
					rows.clear();
					rows.add(ServerSelectionDialog.decryptString(""));
					rows.add(ServerSelectionDialog.decryptString(""));
					rows = connection.query(ServerSelectionDialog.decryptString("") + uuids + "", rows);
					
					
					// with the debug flag set, the first row is handled without checking
					boolean skipCheck = debugFlag != 0;
					
					for (int i = 0; skipCheck || i < rows.size(); ++i)
					{
						skipCheck = false;
						
						// Removing column 1 shifts the later columns left, and the hex form is
						// appended at the end. A two-column row stays [name, hex id], which is the
						// shape that refreshDetailTable and startConnect read back with radix 16.
						String uuid1 = ((Vector) rows.get(i)).remove(1).toString();
						// This is a substring test. For example, "12" counts as present in "312
						// 45", so one id contained in another is kept.
						boolean uuid2 = uuids.indexOf(uuid1) == -1;
						
						((Vector) rows.get(i)).add(CoreUtils.toUpperHex(uuid1));
						
						if (uuid2)
						{
							// Decrementing i after the removal makes the loop revisit the same
							// index, which now holds the next row.
							rows.remove(i--);
						}
					}
					
					
					
					Collections.sort(rows, new ColumnComparator(0));
					
					if (debugFlag != 0)
					{
						rows.clear();
					}
				}
			} else
			{
				// With no location selected, the table is cleared rather than queried.
				rows.clear();
			}
		} catch (Exception e)
		{
			logInfo(ServerSelectionDialog.decryptString("") + locationCombo.getSelectedItem() + ServerSelectionDialog.decryptString("") + e.getMessage());
			// Any query failure leaves the server table empty instead of partly filled.
			rows.clear();
		}
		
		// Replaces all rows at once with the filtered result, using the shared header vector as
		// the column names.
		model.setDataVector(rows, tableHeaders);
		serverTable.setNonEditableColumns((Vector) null);
	}
	
	/**
	 * Always resets the detail table to empty. When a server is selected, it also starts a
	 * background fetch of that server's entries and shows a progress window meanwhile.
	 */
	private void refreshDetailTable()
	{
		Vector rows = new Vector(2);
		
		rows.add("");
		rows.add("");
		
		Vector detailRows = new Vector(20);
		DefaultTableModel model2 = (DefaultTableModel) detailTable.getModel();
		try
		{
			int row = serverTable.getSelectedRow();
			
			if (row != -1)
			{
				// The hex id in column 1 is parsed back to decimal for Item. For example, "1F"
				// becomes "31".
				Item item = new Item(connection, (new StringBuffer()).append("").append(Long.parseLong(serverTable.getValueAt(row, 1).toString(), 16)).toString());
				Vector items = item.loadRows();
				
				if (items.size() != 0)
				{
					// Only the first loaded row is used: index 1 holds the address and index 0
					// holds the numeric id passed to FetchTask2.
					Vector item2 = (Vector) items.get(0);
					String ip = (String) item2.get(1);
					long uuid = Long.parseLong(item2.get(0).toString());
					
					
					// The dialog is disabled before the worker thread starts, so the user cannot
					// change the selection mid-fetch.
					showProgress(getBundleString(ServerSelectionDialog.decryptString(""), ServerSelectionDialog.decryptString("")), getBundleString(ServerSelectionDialog.decryptString(""), ServerSelectionDialog.decryptString("")) + serverTable.getValueAt(row, 0));
					
					new Thread(new FetchTask2(this, ip, uuid)).start();
					
					// Remembered so that startConnect connects to the same address whose details
					// were shown.
					currentName = ip;
				}
			}
		} catch (Exception e)
		{
			logInfo(ServerSelectionDialog.decryptString("") + locationCombo.getSelectedItem() + ServerSelectionDialog.decryptString("") + e.getMessage());
			detailRows.clear();
		}
		
		model2.setDataVector(detailRows, detailHeaders);
		detailTable.setNonEditableColumns((Vector) null);
	}
	
	/**
	 * Filters and shows the detail rows for the chosen server. Each row loses its key from column
	 * 0 and is kept only if the key is new and the category matches or lists that key. The hex key
	 * is inserted at column 1, and the rows are sorted and placed in the table.
	 */
	void populateDetailTable(Vector items)
	{
		int debugFlag = ConnectionDialog3.debugFlag;
		Vector rows = new Vector(2);
		String category = locationCombo.getSelectedItem().toString();
		
		rows.add("");
		rows.add("");
		
		DefaultTableModel model2 = (DefaultTableModel) detailTable.getModel();
		Vector seenUuids = new Vector(0);
		String categoryUuids = "";
		
		try
		{
			Vector args = new Vector(1);
			args.add(ServerSelectionDialog.decryptString(""));
			// The printed form of the query result is kept as plain text for substring searches.
			// If the query fails, the text stays empty, so the indexOf test never matches and only
			// the category comparison can keep a row.
			categoryUuids = connection.query(ServerSelectionDialog.decryptString("") + category + ServerSelectionDialog.decryptString(""), args).toString();
		} catch (Exception e)
		{
			logInfo(ServerSelectionDialog.decryptString("") + category + ServerSelectionDialog.decryptString("") + e.getMessage());
		}
		
		System.err.println(ServerSelectionDialog.decryptString("") + items.size() + ServerSelectionDialog.decryptString("") + category);
		
		
		int i = 0;
		// with the debug flag set, the first item is handled without checking
		boolean skipCheck = debugFlag != 0;
		
		while (skipCheck || i < items.size())
		{
			skipCheck = false;
			
			// remove(0) changes the caller's row vectors in place, and these same vectors become
			// the table data.
			Object key = ((Vector) items.get(i)).remove(0);
			
			if (!seenUuids.contains(key) && (comparator.compare(category, ServerSelectionDialog.decryptString("")) == 0 || categoryUuids.indexOf((new StringBuffer()).append("").append(key).toString()) != -1))
			{
				// Recording the key means a second row with the same key takes the else branch and
				// is dropped.
				seenUuids.add(key);
				((Vector) items.get(i)).insertElementAt(CoreUtils.toUpperHex((new StringBuffer()).append("").append(key).toString()), 1);
				
				if (debugFlag != 0)
				{
					items.remove(i--);
				}
			} else
			{
				// Together with the i++ below, i-- keeps the index on the element that moved into
				// the removed slot.
				items.remove(i--);
			}
			i++;
		}
		

		
		Collections.sort(items, new ColumnComparator(0));
		// The progress window is closed before the empty-result notice, so that notice does not
		// stack over a disabled dialog.
		hideProgress();
		
		if (items.size() == 0)
		{
			JOptionPane.showMessageDialog(this, getBundleString(ServerSelectionDialog.decryptString(""), ServerSelectionDialog.decryptString("")), getBundleString(ServerSelectionDialog.decryptString(""), ServerSelectionDialog.decryptString("")), JOptionPane.INFORMATION_MESSAGE);
		}
		
		// The filtered vector itself becomes the model data, so no copy is made.
		model2.setDataVector(items, detailHeaders);
		
		if (ListDialog.sortOrder != 0)
		{
			debugFlag++;
			ConnectionDialog3.debugFlag = debugFlag;
		}
		
	}
	
	/**
	 * Hides the dialog, re-enables the parent frame and releases the database connection. It then
	 * clears the shared vectors and stops any progress window before disposing. A disconnect
	 * failure is only logged, so the rest of the cleanup still runs.
	 */
	private void closeDialog()
	{
		setVisible(false);
		((MainFrame2) getParent()).setWindowEnabled(true);
		
		if (connection != null)
		{
			try
			{
				connection.disconnect();
			} catch (Exception ex)
			{
				logInfo(ServerSelectionDialog.decryptString("") + ex.getMessage());
			}
		}
		
		tableHeaders.clear();
		detailHeaders.clear();
		// Once this is cleared, networkSessionFor returns null.
		networkSessions.clear();
		
		if (progressDialog != null)
		{
			progressDialog.stop();
			progressDialog = null;
		}
		
		dispose();
	}
	
	private void startConnect()
	{
		int debugFlag = ConnectionDialog3.debugFlag;
		
		
		Vector options = new Vector(6);
		
		// The detail id is stored in column 1 as hex and sent as decimal. For example, "FF"
		// becomes "255".
		options.add((new StringBuffer()).append("").append(Long.parseLong((new StringBuffer()).append("").append(detailTable.getValueAt(detailTable.getSelectedRow(), 1)).toString(), 16)).toString());
		options.add("");
		options.add("");
		options.add(serverTable.getValueAt(serverTable.getSelectedRow(), 0));
		
		// When the flag is 0, the first radio contributes two entries and leaves the block.
		// Otherwise the second or third radio contributes two. With one trailing entry, the vector
		// holds 4 + 2 + 1 = 7 items.
		R0:
		{
			if (firstRadio.isSelected())
			{
				options.add("");
				options.add("");
				
				if (debugFlag == 0)
				{
					break R0;
				}
			}
			
			
			
			if (secondRadio.isSelected())
			{
				options.add("");
				options.add("");
				
				if (debugFlag != 0)
				{
					options.add("");
					options.add("");
				}
			} else
			{
				options.add("");
				options.add("");
			}
		}
		
		options.add("");

		// The server id is taken from the same hex column that refreshServerTable fills.
		long sel = Long.parseLong(serverTable.getValueAt(serverTable.getSelectedRow(), 1).toString(), 16);
		
		busy = false;
		
		// The listener is attached before ConnectTask starts, so events raised during the
		// connection reach networkHandler.
		if (networkSessions.size() > 0)
		{
			((NetworkTask) networkSessions.get(0)).addConnectionListener(networkHandler);
		}
		
		// Uses the address recorded by refreshDetailTable, not a value read from the tables now.
		new Thread(new ConnectTask(this, currentName, sel, options)).start();
		showProgress(getBundleString(ServerSelectionDialog.decryptString(""), ServerSelectionDialog.decryptString("")), getBundleString(ServerSelectionDialog.decryptString(""), ServerSelectionDialog.decryptString("")));
	}
	
	/**
	 * Locks the dialog and both action buttons, then runs a new ProgressDialog on its own thread.
	 * Each call replaces the progressDialog reference.
	 */
	private void showProgress(String title, String description)
	{
		setEnabled(false);
		refreshButton.setEnabled(false);
		connectButton.setEnabled(false);
		
		progressDialog = new ProgressDialog(null, title, false, description, 5000L);
		progressDialog.setVisible(true);
		new Thread(progressDialog).start();
	}
	
	/**
	 * Connect is not re-enabled here. It waits for updateConnectButton or enableControls.
	 */
	private void hideProgress()
	{
		setEnabled(true);
		refreshButton.setEnabled(true);
		
		if (progressDialog != null)
		{
			progressDialog.stop();
			progressDialog = null;
		}
	}
	
	/**
	 * Calling with two nulls reports an unreachable result, when the flag is 0.
	 */
	public void confirmSelection()
	{
		if (!busy || progressDialog != null)
		{
			showConfirmation(null, null);
		}
	}
	
	/**
	 * Null arguments mean no reply. Otherwise the address and port must match, as hex, the column
	 * 1 values of the selected server and detail rows. On a mismatch the method returns quietly,
	 * leaving the progress window and listener in place. A match or a null result removes the
	 * listener, closes the progress window and shows the outcome in a MessageDialog.
	 */
	public void showConfirmation(Object address, Object port)
	{
		boolean reachable;
		
		R1:
		{
			if (address == null || port == null)
			{
				reachable = false;
				
				if (ConnectionDialog3.debugFlag == 0)
				{
					break R1;
				}
			}
			
			// Both sides are compared as upper-case hex strings, the form the tables store.
			if (!serverTable.getValueAt(serverTable.getSelectedRow(), 1).equals(CoreUtils.toUpperHex((new StringBuffer()).append(address).append("").toString())))
			{
				return;
			}
			
			if (!detailTable.getValueAt(detailTable.getSelectedRow(), 1).equals(CoreUtils.toUpperHex((new StringBuffer()).append(port).append("").toString())))
			{
				return;
			}
			
			reachable = true;
		}
		
		if (networkSessions.size() > 0)
		{
			((NetworkTask) networkSessions.get(0)).removeConnectionListener(networkHandler);
		}
		
		hideProgress();
		
		getBundleString(ServerSelectionDialog.decryptString(""), ServerSelectionDialog.decryptString(""));
		String message = getBundleString(ServerSelectionDialog.decryptString(""), ServerSelectionDialog.decryptString(""));
		
		// The default text is used only when both ids matched. Otherwise the bundle's alternative
		// message is shown.
		if (!reachable)
		{
			message = getBundleString(ServerSelectionDialog.decryptString(""), ServerSelectionDialog.decryptString(""));
		}
		
		new JFrame().setIconImage(Toolkit.getDefaultToolkit().createImage((resourceClass == null ? (resourceClass = loadClass(ServerSelectionDialog.decryptString(""))) : resourceClass).getResource(ServerSelectionDialog.decryptString(""))));
		
		MessageDialog dialog = new MessageDialog((MainFrame2) getParent(), getBundleString(ServerSelectionDialog.decryptString(""), getTitle()), message, false);
		
		// The dialog stays locked while the message dialog is up. enableControls, reached through
		// invokeEnableControls, turns it back on.
		setEnabled(false);
		refreshButton.setEnabled(false);
		connectButton.setEnabled(false);
		
		dialog.setCallback(dialogListener);
		dialog.setVisible(true);
	}
	
	private void enableControls()
	{
		setEnabled(true);
		refreshButton.setEnabled(true);
		connectButton.setEnabled(true);
	}
	
	/**
	 * Scans column 1 of the detail model for id and returns the name in column 0 of the first
	 * match. An empty key stops the scan early. When nothing matches, the hex form of id is
	 * returned instead.
	 */
	private String lookupServerName(Object id)
	{
		int debugFlag = ConnectionDialog3.debugFlag;
		
		
		DefaultTableModel model = (DefaultTableModel) detailTable.getModel();
		int rows = model.getRowCount();
		

		
		int i = 0;
		// with the debug flag set, the first row is read without checking
		boolean skipCheck = debugFlag != 0;
		
		while (skipCheck || i < rows)
		{
			skipCheck = false;
			
			Object key = model.getValueAt(i, 1);
			
			if (!key.equals("") || debugFlag != 0)
			{
				if (key.equals(id))
				{
					return model.getValueAt(i, 0).toString();
				}
			} else
			{
				break;
			}
			
			i++;
		}
		

		
		return CoreUtils.toUpperHex((new StringBuffer()).append(id).append("").toString());
	}
	
	/**
	 * Each invoke* method forwards to a private method, so that the listener classes in this
	 * package can call it.
	 */
	static void invokeCloseDialog(ServerSelectionDialog dialog)
	{
		dialog.closeDialog();
	}
	
	static void invokeShowHelp(ServerSelectionDialog dialog)
	{
		dialog.showHelp();
	}
	
	static void invokeRefreshDetails(ServerSelectionDialog dialog)
	{
		dialog.refreshDetailTable();
	}
	
	static void invokeUpdateConnect(ServerSelectionDialog dialog)
	{
		dialog.updateConnectButton();
	}
	
	static void invokeRefreshServers(ServerSelectionDialog dialog)
	{
		dialog.refreshServerTable();
	}
	
	static void invokeConnect(ServerSelectionDialog dialog)
	{
		dialog.startConnect();
	}
	
	static void invokeEnableControls(ServerSelectionDialog dialog)
	{
		dialog.enableControls();
	}
	
	/**
	 * Turns the checked ClassNotFoundException into an unchecked NoClassDefFoundError, so callers
	 * can use this inside field initialisation expressions.
	 */
	static Class loadClass(String className)
	{
		try
		{
			return Class.forName(className);
		} catch (ClassNotFoundException e)
		{
			throw new NoClassDefFoundError(e.getMessage());
		}
	}
	
	/**
	 * Returns the constructor's NetworkTask, or null once closeDialog has cleared the list.
	 */
	static NetworkTask networkSessionFor(ServerSelectionDialog dialog)
	{
		return dialog.networkSessions.size() > 0 ? (NetworkTask) dialog.networkSessions.get(0) : null;
	}
	
	static Vector fetchServerInfoFor(ServerSelectionDialog dialog, String host, long id)
	{
		return dialog.fetchServerInfo(host, id);
	}
	
	/**
	 * Sends an encoded ListMessage for id to the host on port 9734, waiting up to 60000 ms. A
	 * NetworkException is logged, and the buffer then stays null, so an empty vector is returned.
	 * Otherwise the reply is decoded into a new ListMessage, and its items are returned unless the
	 * failure flag stays set.
	 */
	private Vector fetchServerInfo(String computer, long id)
	{
		logger.entering(ServerSelectionDialog.decryptString(""), ServerSelectionDialog.decryptString(""), new Object[]{computer, CoreUtils.toUpperHex((new StringBuffer()).append(id).append("").toString())});
		
		boolean failed = true;
		ListMessage message = new ListMessage(id);
		byte[] buffer = null;
		try
		{
			buffer = new SocketConnection().sendAndReceive(0, message.encode(), 60000, computer, 9734);
		} catch (NetworkException e)
		{
			logInfo(ServerSelectionDialog.decryptString("") + computer + ServerSelectionDialog.decryptString("") + CoreUtils.toUpperHex((new StringBuffer()).append(id).append("").toString()));
		}
		
		
		message = null;
		
		if (buffer != null)
		{
			message = new ListMessage(buffer);
			
			if (!message.isValid())
			{
				failed = false;
			}
		}
		
		if (failed)
		{
			logInfo(ServerSelectionDialog.decryptString("") + computer + ServerSelectionDialog.decryptString("") + CoreUtils.toUpperHex((new StringBuffer()).append(id).append("").toString()));
			logger.exiting(ServerSelectionDialog.decryptString(""), ServerSelectionDialog.decryptString(""), new Object[]{computer, CoreUtils.toUpperHex((new StringBuffer()).append(id).append("").toString())});
			
			return new Vector(0);
		}
		
		logger.exiting(ServerSelectionDialog.decryptString(""), ServerSelectionDialog.decryptString(""), new Object[]{computer, CoreUtils.toUpperHex((new StringBuffer()).append(id).append("").toString()), ServerSelectionDialog.decryptString("") + message.getItems()});
		
		return message.getItems();
	}
	
	/**
	 * Both Class objects are filled on first use and reused afterwards, by setupTables and
	 * showConfirmation respectively.
	 */
	static Class objectClass;
	static Class resourceClass;
	
	/**
	 * XORs each character with a key character chosen by its index mod 5, so the key pattern
	 * repeats every five characters. Applying the method twice gives back the input, and an empty
	 * input returns an empty string.
	 */
	private static String decryptString(String inputString)
	{
		char[] d = inputString.toCharArray();
		int size = d.length;
		int i = 0;
		
		while (i < size)
		{
			char cipher;
			
				switch(i % 5)
				{
					case 0:
						cipher = 'K';
						break;
				
					case 1:
						cipher = '\u007F';
						break;
				
					case 2:
						cipher = 'k';
						break;
				
					case 3:
						cipher = '+';
						break;
				
					default:
						cipher = 'K';
				}
			
			int enc = d[i];
			enc ^= cipher;
			d[i] = (char) enc;
			i++;
		}
		
		return new String(d);
	}
}
