package calypso.tools.ldap;

import calypso.Utilities.CoreUtils;
import calypso.Utilities.DnDocument;
import calypso.Utilities.LimitedDocument;
import calypso.Utilities.LimitedDocument3;
import calypso.Utilities.progress.ProgressDialog;
import calypso.Configuration.UserSettings;
import calypso.Diagnostics;
import calypso.DataContext;
import calypso.MessageBundle;
import calypso.ListDialog;
import calypso.MainWindow;

import com.Ostermiller.util.Browser;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.HeadlessException;
import java.awt.Insets;
import java.io.File;
import java.util.ResourceBundle;
import java.util.StringTokenizer;
import java.util.Vector;
import java.util.logging.FileHandler;
import java.util.logging.Logger;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.DebugGraphics;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JRadioButton;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.border.Border;
import javax.swing.border.TitledBorder;

/**
 * This class displays an Options For The Ldap Adapter dialog
 */
public class LdapSettingsDialog extends JDialog
{
	//The resource bundle for translations
	static ResourceBundle bundle = ResourceBundle.getBundle(decryptString(""));

	//Logger
	private Logger logger = Logger.getLogger(this.getClass().getName());

	//Ldap info
	Vector values = new Vector(14);

	MainWindow frame;
	DataContext directory;

	// Section identifiers
	public final static int SECTION_HOST = 1;
	public final static int SECTION_USER_BASE = 2;
	public final static int SECTION_GROUP_BASE = 3;


	//The progress dialog
	ProgressDialog progress;

	//Main panels
	JPanel mainPanel = new JPanel();
	JPanel buttonPanel = new JPanel();
	FlowLayout buttonLayout = new FlowLayout();

	//The tabs panel
	JTabbedPane tabs = new JTabbedPane();

	//The buttons
	JButton okButton = new JButton();
	JButton cancelButton = new JButton();

	//The first tab panel
	JPanel firstTabPanel = new JPanel();

	//The settings panel
	JPanel modePanel = new JPanel();

	//The second tab panel
	JPanel secondTabPanel = new JPanel();

	//The radios for the mode
	JRadioButton anonymousRadio = new JRadioButton();
	JRadioButton simpleRadio = new JRadioButton();
	JRadioButton digestRadio = new JRadioButton();
	JRadioButton saslRadio = new JRadioButton();

	//The layout manager for the mode radios
	GridLayout gridLayout = new GridLayout();

	//The border for the mode panel
	Border titleBorder;

	//The mode radio button group
	ButtonGroup modeGroup = new ButtonGroup();

	//Connection information
	JPanel connectionPanel = new JPanel();

	//The border for connect panels
	TitledBorder connectionBorder;

	//The host controls for primary panel
	JLabel hostLabel = new JLabel();
	JTextField hostField = new JTextField(new LimitedDocument(80), "", 80);

	//The port controls for primary panel
	JPanel portPanel = new JPanel();
	TitledBorder portBorder;
	JLabel portLabel = new JLabel();
	JTextField portField = new JTextField(new LimitedDocument3(5), "", 10);
	JRadioButton plainPortRadio = new JRadioButton();
	JRadioButton sslPortRadio = new JRadioButton();

	//The secondary server panel
	JPanel secondaryPanel = new JPanel();
	TitledBorder secondaryBorder;
	JLabel secondaryHostLabel = new JLabel();
	JTextField secondaryHostField =
			new JTextField(new LimitedDocument(80), "", 80);
	JLabel secondaryPortLabel = new JLabel();
	JTextField secondaryPortField =
			new JTextField(new LimitedDocument3(5), "", 5);


	//The panel for secondary ports
	JPanel secondaryPortPanel = new JPanel();
	JRadioButton secondaryPlainRadio = new JRadioButton();
	JRadioButton secondarySslRadio = new JRadioButton();

	//The port button group
	ButtonGroup portGroup = new ButtonGroup();
	ButtonGroup secondaryPortGroup = new ButtonGroup();

	//User information panel
	JPanel userPanel = new JPanel();
	TitledBorder userBorder;

	//The user information components
	JLabel userBaseLabel = new JLabel();
	JLabel groupBaseLabel = new JLabel();
	JTextField userBaseField = new JTextField(new DnDocument(), "", 0);
	JTextField groupBaseField = new JTextField(new DnDocument(), "", 0);

	//The layout manager for the secondary panel
	GridBagLayout secondaryLayout = new GridBagLayout();

	//The layout manager for the secondary port panel
	GridBagLayout secondaryPortLayout = new GridBagLayout();

	//The layout manager for the port panel
	GridBagLayout portLayout = new GridBagLayout();

	//The layout manager for the connection panel
	GridBagLayout connectionLayout = new GridBagLayout();

	//The search tab
	JPanel thirdTabPanel = new JPanel();

	//The search panel
	JPanel searchPanel = new JPanel();

	//The panel for the search fields
	JPanel searchFieldsPanel = new JPanel();
	TitledBorder searchBorder;

	//The panel for the authentication options
	JPanel authPanel = new JPanel();
	TitledBorder authBorder;
	FlowLayout authLayout = new FlowLayout();

	//The radios for the authentication options
	JRadioButton noneAuthRadio = new JRadioButton();
	JRadioButton simpleAuthRadio = new JRadioButton();
	JRadioButton saslAuthRadio = new JRadioButton();

	//The button group for authentication radios
	ButtonGroup authTypeGroup = new ButtonGroup();

	//The fields for the search options
	JLabel bindDnLabel = new JLabel();
	JLabel passwordLabel = new JLabel();
	JLabel searchBaseLabel = new JLabel();
	JLabel secondarySearchBaseLabel = new JLabel();
	JTextField bindDnField = new JTextField(new LimitedDocument(120), "", 0);
	JPasswordField passwordField = new JPasswordField(new LimitedDocument(30), "", 0);
	JTextField searchBaseField = new JTextField(new LimitedDocument(80), "", 0);
	JTextField secondarySearchBaseField =
			new JTextField(new LimitedDocument(60), "", 0);

	//The layout manager for the second tab
	GridLayout secondTabLayout = new GridLayout();

	//The layout manager for the first tab
	GridBagLayout firstTabLayout = new GridBagLayout();

	//The layout manager for the main panel
	BorderLayout mainLayout = new BorderLayout();
	JLabel adminBaseLabel = new JLabel();
	JTextField adminBaseField = new JTextField(new DnDocument(), "", 0);
	GridBagLayout userLayout = new GridBagLayout();
	JButton helpButton = new JButton();
	JPasswordField confirmPasswordField = new JPasswordField(new LimitedDocument(30), "", 0);
	JLabel confirmPasswordLabel = new JLabel();
	GridBagLayout searchPanelLayout = new GridBagLayout();
	BorderLayout thirdTabLayout = new BorderLayout();
	GridBagLayout searchFieldsLayout = new GridBagLayout();


	public static boolean retryFlag;

	/**
	 * The standard constructor
	 *
	 * @param owner The dialog's owner
	 * @param directory The class which contains the LDAP settings
	 * @throws HeadlessException Thrown by JDialog's contructor
	 */
	public LdapSettingsDialog(JFrame owner, DataContext directory) throws HeadlessException
	{
		super(owner);

		FileHandler handler;

		//Configure the logger
		handler = CoreUtils.getFileHandler();
		logger.addHandler(handler);
		logger.setLevel(handler.getLevel());

		//Entering the method
		logger.entering(this.getClass().getName(), decryptString(""));

		try {
			//Initialize member variables
			frame = (MainWindow) owner;
			this.directory = directory;

			//Initialize the GUI
			buildUi();
			initModeRadios();
			initAuthRadios();
			initPortRadios();
			pack();

			//Add listeners
			addListeners();

			//The dialog is always modal
			setModal(true);

			//Track the dialog size
			{
				new CoreUtils().trackDialogSize(this);
			}
			loadSettings();
			updateFieldsFor(SECTION_HOST);

			CoreUtils.centerDialogOnParent(this);										//Position the dialog
		}
		catch(Exception e){
			logger.fine( decryptString("") + e.getMessage());
			e.printStackTrace();
		}

		//Exiting the method
		logger.exiting(this.getClass().getName(), decryptString(""));
	}

	/**
	 * This method builds the dialog's GUI
	 */
	private void buildUi() throws Exception
	{
		//Entering the method
		logger.entering(this.getClass().getName(), decryptString(""));

		//Dialog properties
		this.setTitle(getStringOrDefault( decryptString(""), decryptString("")));

		//Define the border for the mode panel
		titleBorder =
				BorderFactory.createCompoundBorder(
				new TitledBorder(BorderFactory.createEtchedBorder(Color.white, new Color(148, 145, 140)),
						getStringOrDefault( decryptString(""), decryptString(""))),
						BorderFactory.createEmptyBorder(0, 20, 0, 0));

		//Create the borders
		connectionBorder = new TitledBorder(BorderFactory.createEtchedBorder(Color.white, new Color(148, 145, 140)),
				getStringOrDefault( decryptString(""), decryptString("")));
		portBorder = new TitledBorder(BorderFactory.createEtchedBorder(Color.white, new Color(148, 145, 140)),
				getStringOrDefault( decryptString(""), decryptString("")));
		secondaryBorder = new TitledBorder(BorderFactory.createEtchedBorder(Color.white, new Color(148, 145, 140)), getStringOrDefault( decryptString(""), decryptString("")));
		userBorder = new TitledBorder(BorderFactory.createEtchedBorder(Color.white, new Color(148, 145, 140)), getStringOrDefault( decryptString(""), decryptString("")));
		searchBorder = new TitledBorder(BorderFactory.createEtchedBorder(Color.white, new Color(148, 145, 140)),
				getStringOrDefault( decryptString(""), decryptString("")));
		authBorder = new TitledBorder(BorderFactory.createEtchedBorder(Color.white, new Color(148, 145, 140)),
						getStringOrDefault( decryptString(""), decryptString("")));

		//Configure all components
		mainPanel.setLayout(mainLayout);
		buttonPanel.setLayout(buttonLayout);

		//Configure the buttons
		okButton.setText(getStringOrDefault( decryptString(""), decryptString("")));
		cancelButton.setText(getStringOrDefault( decryptString(""), decryptString("")));

		//Configure the first tab
		firstTabPanel.setLayout(firstTabLayout);

		//Configure the main radios
		modePanel.setLayout(gridLayout);
		modePanel.setBorder(titleBorder);
		modePanel.setDebugGraphicsOptions(DebugGraphics.NONE_OPTION);

		//Configure the second tab
		secondTabPanel.setLayout(secondTabLayout);

		//  anonymous
		anonymousRadio.setText(getStringOrDefault( decryptString(""), decryptString("")));

		//  simple
		simpleRadio.setHorizontalTextPosition(SwingConstants.TRAILING);
		simpleRadio.setText(getStringOrDefault(decryptString(""), decryptString("")));

		//  digest
		digestRadio.setText(getStringOrDefault( decryptString(""), decryptString("")));

		//  sasl
		saslRadio.setText(getStringOrDefault( decryptString(""), decryptString("")));

		//The panels layout
		gridLayout.setHgap(10);
		gridLayout.setRows(4);

		//Set the connection Layout
		connectionPanel.setLayout(connectionLayout);
		connectionPanel.setBorder(connectionBorder);

		// The host controls
		hostLabel.setText(getStringOrDefault( decryptString(""), decryptString("")));

		//Set the border for the port panel
		portPanel.setBorder(portBorder);

		//Configure the port panel layout
		portPanel.setLayout(portLayout);
		portLabel.setText(getStringOrDefault( decryptString(""), decryptString("")));
		plainPortRadio.setText(getStringOrDefault( decryptString(""), decryptString("")));
		sslPortRadio.setText(getStringOrDefault( decryptString(""), decryptString("")));

		//Configure the secondary panel
		secondaryPanel.setBorder(secondaryBorder);

		//Configure the layout for the secondary panel
		secondaryPanel.setLayout(secondaryLayout);
		secondaryHostLabel.setText(getStringOrDefault( decryptString(""), decryptString("")));
		secondaryPortLabel.setText(getStringOrDefault( decryptString(""), decryptString("")));

		//Configure the secondary port layout
		secondaryPortPanel.setBorder(portBorder);
		secondaryPortPanel.setLayout(secondaryPortLayout);
		secondaryPlainRadio.setText(getStringOrDefault( decryptString(""), decryptString("")));
		secondarySslRadio.setText(getStringOrDefault( decryptString(""), decryptString("")));

		//Configure the user info layout
		userPanel.setLayout(userLayout);
		userPanel.setBorder(userBorder);
		userBaseLabel.setText(getStringOrDefault( decryptString(""), decryptString("")));
		groupBaseLabel.setText(getStringOrDefault( decryptString(""),
				decryptString("")));

		//Set the third tab layout
		thirdTabPanel.setLayout(thirdTabLayout);

		//Set the search layout
		searchPanel.setLayout(searchPanelLayout);
		searchPanel.setBorder(searchBorder);
		authPanel.setBorder(authBorder);
		authPanel.setLayout(authLayout);
		noneAuthRadio.setText(getStringOrDefault( decryptString(""), decryptString("")));
		authLayout.setAlignment(FlowLayout.LEFT);
		authLayout.setHgap(45);
		simpleAuthRadio.setText(getStringOrDefault( decryptString(""), decryptString("")));
		saslAuthRadio.setText(getStringOrDefault( decryptString(""), decryptString("")));

		//Configure the search fields layout
		searchFieldsPanel.setLayout(searchFieldsLayout);
		bindDnLabel.setText(getStringOrDefault( decryptString(""), decryptString("")));
		passwordLabel.setText(getStringOrDefault( decryptString(""), decryptString("")));
		searchBaseLabel.setText(getStringOrDefault( decryptString(""), decryptString("")));
		secondarySearchBaseLabel.setText(getStringOrDefault( decryptString(""), decryptString("")));

		//The second tab layout
		secondTabLayout.setRows(3);

		adminBaseLabel.setText(getStringOrDefault( decryptString(""),
				decryptString("")));
		confirmPasswordLabel.setText(getStringOrDefault( decryptString(""), decryptString("")));
		tabs.setPreferredSize(new Dimension(450, 399));
		buttonPanel.add(okButton, null);
		buttonPanel.add(cancelButton, null);
		helpButton.setText(getStringOrDefault( decryptString(""), decryptString("")));
		buttonPanel.add(helpButton, null);
		this.getContentPane().add(mainPanel, decryptString(""));														//Add the main panel to the content pane
		mainPanel.add(tabs, decryptString(""));																			//Add the tabs to the main panel
		String tabTitle = getStringOrDefault( decryptString(""), decryptString("")); 	//Fetch title
		{tabs.add(firstTabPanel, tabTitle);}																			//Add the first tab
		firstTabPanel.add(modePanel, new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0
				, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(15, 0, 221, 0), 187, 41));			//Add the settings panel
		modePanel.add(anonymousRadio, null);																			//Add anonymous radio
		tabTitle = getStringOrDefault( decryptString(""), decryptString(""));//Fetch title
		{tabs.add(secondTabPanel, tabTitle);}																			//Add second tab
		secondTabPanel.add(connectionPanel, null);																		//Add connection panel
		modePanel.add(simpleRadio, null);																				//Add simple radio
		modePanel.add(digestRadio, null);																				//Add digest radio
		modePanel.add(saslRadio, null);																					//Add sasl radio
		modeGroup.add(anonymousRadio);																					//Add anonymous radio to the group
		modeGroup.add(simpleRadio);																						//Add simple radio to the group
		modeGroup.add(digestRadio);																						//Add digest radio to the group
		modeGroup.add(saslRadio);																						//Add sasl radio to the group
		connectionPanel.add(hostLabel, new GridBagConstraints(
					0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 8, 0, 0), 49, 0));
		connectionPanel.add(portPanel,
				new GridBagConstraints(0, 1, 1, 1, 0.0, 1.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(2, 0, 5, 0), 0, 0));		//Add port panel
		portPanel.add(plainPortRadio, new GridBagConstraints( 0, 0, 1
				, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(1, 2, 5, 0), 13, -5));	//Add port radio
		connectionPanel.add(portLabel, new GridBagConstraints( 2, 0,
					1, 1, 0.0, 0.0, GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(0, 29, 0, 0), 12, 10));				    //Add port label
		connectionPanel.add(portField, new GridBagConstraints(
					3, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 10), 35, 2));					//Add port field
		connectionPanel.add(hostField, new GridBagConstraints(
					1, 0, 1, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 144, 2));					    //Add host field
		secondTabPanel.add(secondaryPanel, null);																		//Add secondary panel
		portPanel.add(sslPortRadio, new GridBagConstraints(1, 0, 1, 1,
					0.0, 0.0, GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(1, 9, 5, 0), 13, -5));		//Add ssl port radio
		secondaryPanel.add(secondaryHostLabel,
				new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE,
						new Insets(0, 8, 0, 0), 49, 0));		//Add secondary host label
		secondaryPanel.add(secondaryPortLabel,
				new GridBagConstraints(2, 0, 1, 1, 0.0, 0.0, GridBagConstraints.EAST, GridBagConstraints.NONE,
						new Insets(0, 29, 0, 0), 12, 10));	//Add secondary label
		secondaryPanel.add(secondaryPortField,
				new GridBagConstraints(3, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
						new Insets(0, 0, 0, 10), 35, 2));		//Add secondary port field
		secondaryPanel.add(secondaryPortPanel,
				new GridBagConstraints(0, 1, 1, 1, 0.0, 1.0, GridBagConstraints.WEST, GridBagConstraints.NONE,
						new Insets(2, 0, 5, 0), 0, 0));		//Add secondary port panel
		secondaryPortPanel.add(secondaryPlainRadio,
				new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE,
						new Insets(1, 2, 5, 0), 13, -5));	//Add secondary plain radio
		secondaryPortPanel.add(secondarySslRadio, new GridBagConstraints(1, 0, 1, 1,
			   0.0, 0.0, GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(1, 9, 5, 0), 13, -5));		//Add secondary SSL
		secondaryPanel.add(secondaryHostField,
				new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
						new Insets(0, 0, 0, 0), 144, 2));			//Add secondary host field
		secondTabPanel.add(userPanel, null);																			//Add user panel
		mainPanel.add(buttonPanel, decryptString(""));																		//Add buttons
		userPanel.add(userBaseLabel, new GridBagConstraints( 0, 0
					, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(10, 5, 0, 10), 49, 8));							//Add user label
		userPanel.add(userBaseField, new GridBagConstraints( 1, 0, 1, 1,
					1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(10, 0, 0, 150), 100, 2));								//Add user field
		userPanel.add(groupBaseLabel, new GridBagConstraints( 0, 1, 1
				, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 5), 30, 8));				//Add group label
		userPanel.add(groupBaseField, new GridBagConstraints( 1
				, 1, 1, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(5, 0, 0, 150), 100, 2));			//Add group field
		userPanel.add(adminBaseLabel, new GridBagConstraints( 0
				, 2, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, //ADD ADMIN BASE LABEL
						GridBagConstraints.NONE, new Insets(5, 5, 5, 5), 30, 8));

		tabTitle = getStringOrDefault( decryptString(""), decryptString(""));	//Fetch title
		{tabs.add(thirdTabPanel, tabTitle);}																			//Add third tab
		thirdTabPanel.add(searchPanel, decryptString(""));																//Add search panel
		searchPanel.add(searchFieldsPanel, new GridBagConstraints(0
					, 0, 1, 1, 1.0, 1.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(7, 4, 0, 4), 66, -7));											//Add search fields panel
		authPanel.add(noneAuthRadio, null);																				//Add none radio
		authPanel.add(simpleAuthRadio, null);																			//Add simple radio
		authTypeGroup.add(noneAuthRadio);																				//Add none radio to the group
		authTypeGroup.add(simpleAuthRadio);																				//Add simple radio to the group
		authTypeGroup.add(saslAuthRadio);																				//Add sasl radio to the group
		searchFieldsPanel.add(passwordLabel, new GridBagConstraints( 0
				, 1, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 40, 9));				//Add password label
		searchFieldsPanel.add(bindDnField, new GridBagConstraints( 1, 0
					, 1, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(13, 0, 0, 9), 80, 2));							//Add bind field
		searchFieldsPanel.add(passwordField, new GridBagConstraints( 1, 1
				, 1, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(5, 0, 0, 9), 80, 2));		//Add password field
		searchFieldsPanel.add(searchBaseField, new GridBagConstraints( 1, 3
				, 1, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(5, 0, 0, 9), 80, 2));		//Add search base field
		searchFieldsPanel.add(secondarySearchBaseLabel, new GridBagConstraints( 0
				, 4, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 7, 23), 40, 9));			//Add secondary search base label
		searchFieldsPanel.add(secondarySearchBaseField, new GridBagConstraints(1, 4, 1, 1, 1.0, 0.0
					, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(5, 0, 0, 9), 80, 2));								//Add secondarySearch base
		searchFieldsPanel.add(searchBaseLabel, new GridBagConstraints( 0, 3, 1
					, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 7, 0), 40, 9));					//Add search base label
		searchFieldsPanel.add(confirmPasswordField, new GridBagConstraints( 1, 2, 1, 1
				, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(5, 0, 0, 9), 80, 2));		//Add confirm password
		searchPanel.add(authPanel, new GridBagConstraints( 0, 1, 1
					, 1, 1.0, 1.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(13, 4, 28, 4), 200, 21));											//Add the authentication panel
		authPanel.setVisible(false);																					//Start off invisible
		userPanel.add(adminBaseField, new GridBagConstraints(1, 2, 1, 1, 1.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(5, 0, 5, 150), 100, 1));
		searchFieldsPanel.add(confirmPasswordLabel, new GridBagConstraints(0, 2, 1, 1,
												 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 40, 9));				//Add confirm password label
		searchFieldsPanel.add(bindDnLabel, new GridBagConstraints(0, 0, 1, 1,
				 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(13, 5, 0, 0), 40, 9));		//Add bind label

		//Exiting the method
		logger.exiting(this.getClass().getName(), decryptString(""));
	}


	/**
	 * This method adds the required listeners to the dialog
	 */
	private void addListeners()
	{
		//Entering the method
		logger.entering(this.getClass().getName(), decryptString(""));

		//The buttons
		cancelButton.addActionListener(new CancelListener(this));
		okButton.addActionListener(new OkListener(this));
		helpButton.addActionListener(new HelpListener(this));

		//When the host field changes
		hostField.getDocument().addDocumentListener(new FieldChangeListener(this, SECTION_HOST));

		//When the user base field changes
		userBaseField.getDocument().addDocumentListener(new FieldChangeListener(this, SECTION_USER_BASE));
		groupBaseField.getDocument().addDocumentListener(new FieldChangeListener(this, SECTION_GROUP_BASE));

		//The mode radios
		anonymousRadio.addActionListener(new ModeAnonymousListener(this));
		simpleRadio.addActionListener(new ModeSimpleListener(this));
		digestRadio.addActionListener(new ModeDigestListener(this));
		saslRadio.addActionListener(new ModeSaslListener(this));

		//The primary port radios
		plainPortRadio.addActionListener(new PlainPortListener(this));
		sslPortRadio.addActionListener(new SslPortListener(this));

		// The secondary port radios
		secondaryPlainRadio.addActionListener(new SecondaryPlainRadioListener(this));
		secondarySslRadio.addActionListener(new SecondarySslRadioListener(this));

		//The window's close event
		this.addWindowListener(new WindowCloseListener(this));

		//Exiting the method
		logger.exiting(this.getClass().getName(), decryptString(""));
	}

	/**
	 * This method initializes the mode radio buttons
	 */
	private void initModeRadios()
	{
		//Entering the method
		logger.entering(this.getClass().getName(), decryptString(""));

		//NONE
		anonymousRadio.setActionCommand(decryptString(""));

		//Select anonymous
		anonymousRadio.setSelected(true);

		//SIMPLE
		simpleRadio.setActionCommand(decryptString(""));

		//DIGEST
		digestRadio.setActionCommand(decryptString(""));

		//SASL
		saslRadio.setActionCommand(decryptString(""));

		//Exiting the method
		logger.exiting(this.getClass().getName(), decryptString(""));
	}


	/**
	 * This method initializes the authentication radio buttons
	 */
	private void initAuthRadios()
	{
		//Entering the method
		logger.entering(this.getClass().getName(), decryptString(""));

		//NONE
		noneAuthRadio.setActionCommand(decryptString(""));

		//Select none
		noneAuthRadio.setSelected(true);

		//SIMPLE
		simpleAuthRadio.setActionCommand(decryptString(""));

		//SASL
		saslAuthRadio.setActionCommand(decryptString(""));

		//Exiting the method
		logger.exiting(this.getClass().getName(), decryptString(""));
	}

	/**
	 * This method initializes the port radio buttons
	 */
	private void initPortRadios()
	{
		//Entering the method
		logger.entering(this.getClass().getName(), decryptString(""));

		//Primary plain
		portGroup.add(plainPortRadio);
		plainPortRadio.setActionCommand(decryptString(""));
		plainPortRadio.setSelected(true);			//Start out with plain being selected

		//Primary SSL
		portGroup.add(sslPortRadio);
		sslPortRadio.setActionCommand(decryptString(""));

		//Secondary plain
		secondaryPortGroup.add(secondaryPlainRadio);
		secondaryPlainRadio.setActionCommand(decryptString(""));
		secondaryPlainRadio.setSelected(true);			//Start out with plain being selected

		//Secondary SSL
		secondaryPortGroup.add(secondarySslRadio);
		secondarySslRadio.setActionCommand(decryptString(""));

		//Exiting the method
		logger.exiting(this.getClass().getName(), decryptString(""));
	}


	/**
	 * This method sets whether the second tab and it's components are enabled.
	 * The method requires a boolean
	 *
	 * @param enabledFlag TRUE to enabled them
	 */
	private void setSecondaryTabsEnabled(boolean enabledFlag)
	{
		//The second and third tab
		tabs.setEnabledAt(SECTION_HOST, enabledFlag);
		tabs.setEnabledAt(SECTION_USER_BASE, enabledFlag);
	}


	/**
	 * This method loads all of the LDAP information
	 */
	private void loadSettings()
	{
		//Entering the method
		logger.entering(this.getClass().getName(), decryptString(""));

		//The record
		Vector ldapAttrs = new Vector(16);

		//Working attributes
		ldapAttrs.add(decryptString(""));
		ldapAttrs.add(decryptString(""));
		ldapAttrs.add(decryptString(""));
		ldapAttrs.add(decryptString(""));
		ldapAttrs.add(decryptString(""));
		ldapAttrs.add(decryptString(""));
		ldapAttrs.add(decryptString(""));
		ldapAttrs.add(decryptString(""));
		ldapAttrs.add(decryptString(""));
		ldapAttrs.add(decryptString(""));
		ldapAttrs.add(decryptString(""));
		ldapAttrs.add(decryptString(""));
		ldapAttrs.add(decryptString(""));
		ldapAttrs.add(decryptString(""));
		ldapAttrs.add(decryptString(""));
		ldapAttrs.add(decryptString(""));
		ldapAttrs.add(decryptString(""));

		try
		{
			//Fetch the record
			values = directory.executeQuery(decryptString(""), ldapAttrs);

			//Nothing was found
			if(values.size() == 0)
			{
				//Create the record
				directory.executeUpdate(decryptString(""));

				//Fetch the record again
				values = directory.executeQuery(decryptString(""), ldapAttrs);
			}
		}
		catch(Exception e)
		{
			logInfo( decryptString("") + e.getMessage());
		}

		//Remove the ambiguity from the list of vectors
		if(values.size() == 1)
		{values = (Vector)values.get(0);}

		//Have the parser populate the fields
		populateFields();

		//Exiting the method
		logger.exiting(this.getClass().getName(), decryptString(""));
	}


	/**
	 * This method populates the settings in the dialog When this method is
	 * called, all of the values are stored in the <b>values</b> member variable.
	 */
	private void populateFields()
	{
		 boolean retry = retryFlag;

		 //Entering the method
		 logger.entering(this.getClass().getName(), decryptString(""));

		 //Make sure there is something in the record
		 if(values.size() == 17)
		 {
			 //Start w/ the main mode radios
			 modeRadios:
			 {
				 //Simple
				 if(values.get(0).equals(""))
				 {
					 //Select the radio
					 simpleRadio.setSelected(true);
					 if(!retry) break modeRadios;
				 }

				 // digest
				 if(values.get(0).equals(""))
				 {
					 //Select the radio
					 digestRadio.setSelected(true);
					 if(!retry) break modeRadios;
				 }

				 // sasl
				 if(values.get(0).equals(""))
				 {
					 //Select the radio
					 saslRadio.setSelected(true);
					 if(retry) anonymousRadio.setSelected(true);
				 }
				 else
				 {
					 //None
					 anonymousRadio.setSelected(true);
				 }
			 }

			 // The second and third tab
			 setSecondaryTabsEnabled(!anonymousRadio.isSelected());

			 //Populate primary server information
			 hostField.setText(values.get(1).toString().trim());
			 portField.setText(values.get(2).toString().trim());

			 //See if it's SSL-enabled
			 if(values.get(4).equals(""))
				{
				 plainPortRadio.setSelected(true);
					if(retry)
						{
						 sslPortRadio.setSelected(true);

							 // set port field
							 portField.setText(values.get(3).toString().trim());

						}
				}

			 else {
			     sslPortRadio.setSelected(true);

				 // set port field
				 portField.setText(values.get(3).toString().trim());

				}

			 //Secondary LDAP servers
			 secondaryHostField.setText(values.get(5).toString().trim());
			 secondaryPortField.setText(values.get(6).toString().trim());

			 //See if it's SSL enabled
			 if(values.get(8).equals(""))
				{
				 secondaryPlainRadio.setSelected(true);

					if(retry)
						{
						 secondarySslRadio.setSelected(true);

							 // set port field
							 secondaryPortField.setText(values.get(7).toString().trim());

						}
				}
			 else {
			     secondarySslRadio.setSelected(true);

				 // set port field
				 secondaryPortField.setText(values.get(7).toString().trim());

			 		}


			//Populate user and group base
			userBaseField.setText(values.get(9).toString().trim());
			groupBaseField.setText(values.get(10).toString().trim());
			adminBaseField.setText(values.get(11).toString().trim());

			//The bind criteria, if any
			bindDnField.setText(values.get(12).toString().trim());

			//  make sure bind dn field is populated
			if(bindDnField.getText().trim().length() == 0) bindDnField.setText( decryptString(""));
			passwordField.setText(CoreUtils.decryptFromBase64(values.get(13).toString().trim()));
			confirmPasswordField.setText(CoreUtils.decryptFromBase64(values.get(13).toString().trim()));

			//The search base field
			searchBaseField.setText(values.get(14).toString().trim());

			//Make sure the search base field is populated
			if (searchBaseField.getText().trim().length() == 0) searchBaseField.setText( decryptString(""));
			secondarySearchBaseField.setText(values.get(15).toString().trim());

			//Make sure the secondary search base is populated
			if(secondarySearchBaseField.getText().trim().length() == 0) {secondarySearchBaseField.setText( decryptString(""));}

			//The authentication type
			if(values.get(16).equals(""))
			{
				//Select the flag
				noneAuthRadio.setSelected(true);
				{
					if(retry)
					{simpleAuthRadio.setSelected(true);}
				}
			}
			else
			{simpleAuthRadio.setSelected(true);}

			//Move the caret to the beginning
			hostField.moveCaretPosition(0);
			secondaryHostField.moveCaretPosition(0);
			bindDnField.moveCaretPosition(0);
			passwordField.moveCaretPosition(0);
			confirmPasswordField.moveCaretPosition(0);
			searchBaseField.moveCaretPosition(0);
			secondarySearchBaseField.moveCaretPosition(0);
		 }

		//Exiting the method
		logger.exiting(this.getClass().getName(), decryptString(""));
	}


	/**
	 * This method applies any changes to the configuration template The method
	 * then returns a boolean indicating if the job was a success
	 *
	 * @return TRUE if successful
	 */
	private boolean applyChanges()
	{
		boolean retry = retryFlag;

		//Entering the method
		logger.entering(this.getClass().getName(), decryptString(""));

		//The change list
		StringBuffer list = new StringBuffer();

		//Fetch the mode
		int selectionCode = getModeCode();

		//Declarations
		String portPrefix = getStringOrDefault( decryptString(""),
																						 decryptString(""));
		String secondaryPortPrefix = getStringOrDefault(
			decryptString(""), decryptString(""));
		String template = getStringOrDefault( decryptString(""), decryptString(""));
		String invalidTemplate =
				getStringOrDefault( decryptString(""), decryptString(""));
		boolean requireAuth = !anonymousRadio.isSelected();

		//The mode
		if(!values.get(0).equals(selectionCode + ""))
		{list.append( decryptString("")).append(selectionCode + "");}

		//Primary host
		String value = hostField.getText().trim();

		//Make sure some host was provided
		if(value.length() == 0 && requireAuth)
		{
			//Show a message
			showMessage(getStringOrDefault( decryptString(""), decryptString("")), template.replaceFirst(decryptString(""), decryptString("") + hostLabel.getText().trim() + decryptString("")));

			//Select the second tab
			tabs.setSelectedIndex(1);

			//Select the contents
			hostField.requestFocus();
			hostField.selectAll();

			//Exiting the method
			logger.exiting(this.getClass().getName(), decryptString(""), Boolean.FALSE);

			//The operation failed
			return false;
		}

		//Compare the value with what's in the record
		if(!values.get(1).equals(value))
		{list.append( decryptString("")).append(value).append(decryptString(""));}

		//Validate the port field
		if(portField.getText().trim().length() == 0 && requireAuth)
		{
			//Show a message
			showMessage(getStringOrDefault( decryptString(""), decryptString("")), template.replaceFirst(decryptString(""), decryptString("") + portPrefix + portLabel.getText().trim() + decryptString("")));

			//Select the second tab
			tabs.setSelectedIndex(1);

			//Select the contents
			portField.requestFocus();
			portField.selectAll();

			//Exiting the method
			logger.exiting(this.getClass().getName(), decryptString(""), Boolean.FALSE);

			//The operation failed
			return false;
		}

		//See if the port is legal
		int portEmpty = 0;
		if(portField.getText().trim().length() == 0) {portEmpty = 1;}
		int portNum = Integer.parseInt(
			portField.getText().trim().length() < 1 ? "" : portField.getText().trim());

		//See if the port # is valid
		if(requireAuth && portNum > 65535)
		{
			//Show a message
			showMessage(getStringOrDefault(decryptString(""), decryptString(""))
				, getStringOrDefault( decryptString(""), decryptString("")));

			//Select the second tab
			tabs.setSelectedIndex(1);

			//Select the contents
			portField.requestFocus();
			portField.selectAll();

			//Exiting the method
			logger.exiting(this.getClass().getName(), decryptString(""), Boolean.FALSE);

			//The operation failed
			return false;
		}

		int selectFlag = getSelectionCode(portGroup);

		//Make sure it's included
		if(!values.get(4).equals(selectFlag + ""))
		{list.append( decryptString("")).append(selectFlag + "");}

		//Make sure it was stored in the correct spot
		primaryPort:
		{
			if(selectFlag == 1)
			{
				//Default plain port
				if((portNum == 0) && portEmpty != 0) {portNum = 389;}

				//Compare w/ the record
				if(values.get(2).equals(portNum + "")) {break primaryPort;}
				list.append( decryptString("")).append(portNum).append("");
				if(!(retry)){break primaryPort;}
			}

			//SSL Port
			if((portNum == 0) && (portEmpty != 0))
			{portNum = 636;}

			//Check to make sure they're the same
			if(!values.get(3).equals(portNum + ""))
			{list.append( decryptString("")).append(portNum).append("");}
		}

		String shortValue = secondaryHostField.getText().trim();

		//Compare w/ what's in the record
		if(!values.get(5).equals(shortValue))
		{list.append( decryptString("")).append(shortValue).append(decryptString(""));}

		//Validate the port field
		boolean secPortEmpty = false;
		if(secondaryPortField.getText().trim().length() == 0) {secPortEmpty = true;}
		int secondPort = Integer.parseInt(secondaryPortField.getText().trim().length() < 1 ? "" : secondaryPortField.getText().trim());

		//See if the port # is valid
		if(requireAuth && secondPort > 65535)
		{
			//Show a message
			showMessage(getStringOrDefault(	decryptString(""), decryptString(""))
				, getStringOrDefault( decryptString(""), decryptString("")));

			//Select the second tab
			tabs.setSelectedIndex(1);

			//Select the contents
			secondaryPortField.requestFocus();
			secondaryPortField.selectAll();

			//Exiting the method
			logger.exiting(this.getClass().getName(), decryptString(""), Boolean.FALSE);

			//The operation failed
			return false;
		}

		//Make sure the port secondary port is provided
		if((shortValue.length() != 0) && (secondaryPortField.getText().trim().length() == 0) && requireAuth)
		{
			//Show a message
			showMessage(getStringOrDefault( decryptString(""), decryptString("")), template.replaceFirst(decryptString(""), decryptString("") + secondaryPortPrefix + secondaryPortLabel.getText().trim() + decryptString("")));

			//Select the second tab
			tabs.setSelectedIndex(1);

			//Select the contents
			secondaryPortField.requestFocus();
			secondaryPortField.selectAll();

			//Exiting the method
			logger.exiting(this.getClass().getName(), decryptString(""), Boolean.FALSE);

			//The operation failed
			return false;
		}

		//The value
		selectFlag = getSelectionCode(secondaryPortGroup);

		//Make sure an attribute is created for it
		if(!values.get(8).equals(selectFlag + ""))
		{list.append( decryptString("")).append(selectFlag + "");}

		//Make sure the flag is stored in the correct section
		secondaryPort:
		{
			if(selectFlag == 1)
			{
				//Compare the secondary port #
				if((secondPort == 0) && secPortEmpty) {secondPort = 389;}
				if(values.get(6).equals(secondPort + "")) {break secondaryPort;}
				list.append( decryptString("")).append(secondPort).append("");
				if(!(retry)){break secondaryPort;}
			}

			//Default SSL port
			if((secondPort == 0) && secPortEmpty)
			{secondPort = 636;}

			//See if the port is the same
			if(!values.get(7).equals(secondPort + ""))
			{list.append( decryptString("")).append(secondPort).append("");}
		}

		//  user and group bases
		String baseDn = getStringOrDefault( decryptString(""), decryptString(""));

		//The user base dn
		value = userBaseField.getText().trim();

		//The DN needs to be valid if authentication is required
		if(requireAuth && value.length() != 0 && !isValidDn(value))
		{
			//Show a message
			showMessage(getStringOrDefault( decryptString(""), userBaseLabel.getText().trim() + decryptString("")), baseDn);

			//Exiting the method
			logger.exiting(this.getClass().getName(), decryptString(""), Boolean.FALSE);

			//Select the second tab
			tabs.setSelectedIndex(1);

			//Select the contents
			userBaseField.requestFocus();
			userBaseField.selectAll();

			//The operation failed
			return false;
		}

		//Make sure the value's the same
		if(!values.get(9).equals(value))
		{list.append( decryptString("")).append(value).append(decryptString(""));}

		//The group base
		value = groupBaseField.getText().trim();

		//Make sure user base is included
		if(userBaseField.getText().trim().length() == 0 && value.length() != 0)
		{
			//Show a message
			showMessage(getStringOrDefault( decryptString(""), decryptString("")), template.replaceFirst(decryptString(""), decryptString("") + userBaseLabel.getText().trim() + decryptString("")));

			//Select the second tab
			tabs.setSelectedIndex(1);

			//Select the contents
			userBaseField.requestFocus();
			userBaseField.selectAll();

			//Exiting the method
			logger.exiting(this.getClass().getName(), decryptString(""), Boolean.FALSE);

			//The operation failed
			return false;
		}

		//The DN needs to be valid if authentication is required
		if(requireAuth && value.length() != 0 && !isValidDn(value))
		{
			//Show a message
			showMessage(getStringOrDefault( decryptString(""), groupBaseLabel.getText().trim() + decryptString("")), baseDn);
			tabs.setSelectedIndex(1);

			//Select the contents
			groupBaseField.requestFocus();
			groupBaseField.selectAll();

			//Exiting the method
			logger.exiting(this.getClass().getName(), decryptString(""), Boolean.FALSE);

			//The operation failed
			return false;
		}

		//Make sure the value's the same
		if(!values.get(10).equals(value))
		{list.append( decryptString("")).append(value).append(decryptString(""));}

		//Validate the admin base field
		value = adminBaseField.getText().trim();

		//Make sure group base is set up first
		if(groupBaseField.getText().trim().length() == 0 && value.length() != 0)
		{//SHOW MESSAGE IF VALUE ENTERED WITHOUT GROUP BASE
			//Show a message
			showMessage(getStringOrDefault( decryptString(""), decryptString("")), template.replaceFirst(decryptString(""), decryptString("") + groupBaseLabel.getText().trim() + decryptString("")));

			//Select the second tab
			tabs.setSelectedIndex(1);

			//Select the contents
			groupBaseField.requestFocus();
			groupBaseField.selectAll();

			//Exiting the method
			logger.exiting(this.getClass().getName(), decryptString(""), Boolean.FALSE);

			//The operation failed
			return false;
		}

		//Make sure it's valid
		if(requireAuth && value.length() != 0 && !isValidDn(value))
		{
			//Show a message
			showMessage(getStringOrDefault( decryptString(""), adminBaseLabel.getText().trim() + decryptString("")), baseDn);

			//Select the second tab
			tabs.setSelectedIndex(1);

			//Select the contents
			adminBaseField.requestFocus();
			adminBaseField.selectAll();

			//Exiting the method
			logger.exiting(this.getClass().getName(), decryptString(""), Boolean.FALSE);

			//The operation failed
			return false;
		}

		//Make sure the values are the same
		if(!values.get(11).equals(value))
		{list.append( decryptString("")).append(value).append(decryptString(""));}

		//  search criteria
		value = bindDnField.getText().trim();

		//Make sure something was entered
		if(requireAuth && value.length() == 0)
		{
			//Show a message
			showMessage(getStringOrDefault( decryptString(""), decryptString("")), template.replaceFirst(decryptString(""), decryptString("") + bindDnLabel.getText().trim() + decryptString("")));

			//Select the third tab
			tabs.setSelectedIndex(2);

			//Select the contents of the field
			bindDnField.requestFocus();
			bindDnField.selectAll();

			//Exiting the method
			logger.exiting(this.getClass().getName(), decryptString(""), Boolean.FALSE);

			//The operation failed
			return false;
		}

		// make sure bind dn field is a list of attribute=value
		if(requireAuth && !isValidAttributeList(value))
		{
			//Show a message
			showMessage(getStringOrDefault( decryptString(""), decryptString("")), invalidTemplate.replaceAll(decryptString(""), bindDnLabel.getText().trim()));

			//Select the third tab
			tabs.setSelectedIndex(2);

			//Select the contents of the component

			bindDnField.requestFocus();
			bindDnField.selectAll();

			//Exiting the method
			logger.exiting(this.getClass().getName(), decryptString(""), Boolean.FALSE);

			//The operation failed
			return false;
		}

		//Make sure it's being stored
		if(!values.get(12).equals(value)) {list.append( decryptString("")).append(value).append(decryptString(""));}

		//Fetch the password
		char[] c = passwordField.getPassword();
		String pwd = "";
		if(c != null) {pwd = new String(c);}

		//Make sure a password was entered
		if(requireAuth && pwd.length() == 0)
		{
			//Show a message
			showMessage(getStringOrDefault( decryptString(""), decryptString("")), template.replaceFirst(decryptString(""), decryptString("") + passwordLabel.getText().trim() + decryptString("")));

			//Select the third tab
			tabs.setSelectedIndex(2);

			//Select the contents of the field
			passwordField.requestFocus();

			//Exiting the method
			logger.exiting(this.getClass().getName(), decryptString(""), Boolean.FALSE);

			//The operation failed
			return false;
		}

		//Confirm password
		c = confirmPasswordField.getPassword();
		String confirmPassword = "";
		if(c != null)
		{confirmPassword = new String(c);}

		//Make sure a password was confirmed

		if(requireAuth && confirmPassword.length() == 0)
		{
			//Show a message
			showMessage(getStringOrDefault( decryptString(""), decryptString("")), template.replaceFirst(decryptString(""), decryptString("") + confirmPasswordLabel.getText().trim() + decryptString("")));

			//Select the third tab
			tabs.setSelectedIndex(2);

			//Select the contents of the field
			confirmPasswordField.requestFocus();

			//Exiting the method
			logger.exiting(this.getClass().getName(), decryptString(""), Boolean.FALSE);

			//The operation failed
			return false;
		}

		//Make sure the password's being written to the database
		if(! values.get(13).equals(CoreUtils.encryptToBase64(pwd)))
		{list.append( decryptString("")).append(CoreUtils.encryptToBase64(pwd)).append(decryptString(""));}


		//get the search base
		value = searchBaseField.getText().trim();

		//Make sure one was entered
		if(requireAuth && value.length() == 0)
		{
			//Show a message
			showMessage(getStringOrDefault( decryptString(""), decryptString("")), template.replaceFirst(decryptString(""), decryptString("") + searchBaseLabel.getText().trim() + decryptString("")));

			//Select the third tab
			tabs.setSelectedIndex(2);

			//Select the contents of the field
			searchBaseField.requestFocus();
			searchBaseField.selectAll();

			//Exiting the method
			logger.exiting(this.getClass().getName(), decryptString(""), Boolean.FALSE);

			//The operation failed
			return false;
		}

		// make sure it is valid
        if(requireAuth && !isValidAttributeList(value))
            {
             //A message

		     showMessage(getStringOrDefault( decryptString(""), decryptString("")), invalidTemplate.replaceAll(decryptString(""), searchBaseLabel.getText().trim()));

             tabs.setSelectedIndex(2);

			 searchBaseField.requestFocus();
			 searchBaseField.selectAll();

			 //Exiting the method
			 logger.exiting(this.getClass().getName(), decryptString(""), Boolean.FALSE);

			 //The operation failed
			 return false;
            }


		//Make sure it's being stored in the record
		if(! values.get(14).equals(value))
		{list.append( decryptString("")).append(value).append(decryptString(""));}

		//Secondary search base
		value = secondarySearchBaseField.getText().trim();

		//make sure it's provided
		if(requireAuth && value.length() == 0)
		{
			//Show a message
			showMessage(getStringOrDefault( decryptString(""), decryptString("")), template.replaceFirst(decryptString(""), decryptString("") + secondarySearchBaseLabel.getText().trim() + decryptString("")));

			//Select the third tab
			tabs.setSelectedIndex(2);

			//Select the contents of the field
			secondarySearchBaseField.requestFocus();
			secondarySearchBaseField.selectAll();

			//Exiting the method
			logger.exiting(this.getClass().getName(), decryptString(""), Boolean.FALSE);

			//The operation failed
			return false;
		}

		// make sure secondary search base is valid
        if(requireAuth && !isValidAttributeList(value))
            {
             //A message

		     showMessage(getStringOrDefault( decryptString(""), decryptString("")), invalidTemplate.replaceAll(decryptString(""), secondarySearchBaseLabel.getText().trim()));

             tabs.setSelectedIndex(2);

			 secondarySearchBaseField.requestFocus();
			 secondarySearchBaseField.selectAll();

			 //Exiting the method
			 logger.exiting(this.getClass().getName(), decryptString(""), Boolean.FALSE);

			 //The operation failed
			 return false;
            }

		//Make sure it's included
		if(!values.get(15).equals(value))
		{list.append( decryptString("")).append(value).append(decryptString(""));}

		//The authentication type
		selectionCode = getAuthCode();

		//Record the selection
		if(!values.get(16).equals(selectionCode + ""))
		{list.append( decryptString("")).append(selectionCode + "");}

		//Make sure the two passwords match

		if(requireAuth && !pwd.equals(confirmPassword))
		{
			//Show a message
			String message = getStringOrDefault( decryptString(""), decryptString(""));
			showMessage(getStringOrDefault(decryptString(""), decryptString("")), message);

			//Select the third tab
			tabs.setSelectedIndex(2);

			//Select the contents of the password field
			passwordField.requestFocus();
			passwordField.setText("");
			confirmPasswordField.setText("");

			//Exiting the method
			logger.exiting(this.getClass().getName(), decryptString(""), Boolean.FALSE);

			//The operation failed
			return false;
		}

		//Store the changes, if any
		if(list.length() > 0)
		{
			//The header text
			list.insert(0, decryptString(""));

			//Remove the delimiter on the back
			list.deleteCharAt(list.length() - 1);

			//Write the changes
			boolean success = false;
			try{success = directory.executeUpdate(list.toString());}

			//Log any problems
			catch(Exception e)
			{
				logInfo( decryptString("") + e.getMessage());
				showMessage(getStringOrDefault(
					decryptString(""), decryptString("")),
					getStringOrDefault(decryptString(""), decryptString("")));

				//Exiting the method
				logger.exiting(this.getClass().getName(), decryptString(""), Boolean.FALSE);

				//The operation failed
				return false;
			}

			//See if it was a success
			if(success)
			{
				//Execute the configuration
				submitChanges();

				//The dialog is not longer required
				if(retry) {closeDialog(true);}
			}
			else
			{
				showMessage(getStringOrDefault(
					decryptString(""), decryptString("")),
					getStringOrDefault(decryptString(""), decryptString("")));

				//Exiting the method
				logger.exiting(this.getClass().getName(), decryptString(""), Boolean.FALSE);

				//The operation failed
				return false;
			}
		}
		else  {closeDialog(true);}

		//Exiting the method
		logger.exiting(this.getClass().getName(), decryptString(""), Boolean.TRUE);

		//The operation was a success
		return true;
	}


	/**
	 * This method executes the server query task
	 */
	private void submitChanges()
	{
		boolean retry = retryFlag;

		//Entering the method
		logger.entering(this.getClass().getName(), decryptString(""));

		//Get the values w/ no parameters
		Vector ldapAttrs = new Vector(15);
		ldapAttrs.add(decryptString(""));
		ldapAttrs.add(decryptString(""));
		ldapAttrs.add(decryptString(""));
		ldapAttrs.add(decryptString(""));
		ldapAttrs.add(decryptString(""));
		ldapAttrs.add(decryptString(""));
		ldapAttrs.add(decryptString(""));
		ldapAttrs.add(decryptString(""));
		ldapAttrs.add(decryptString(""));
		ldapAttrs.add(decryptString(""));
		ldapAttrs.add(decryptString(""));
		ldapAttrs.add(decryptString(""));
		ldapAttrs.add(decryptString(""));
		ldapAttrs.add(decryptString(""));
		ldapAttrs.add(decryptString(""));
		ldapAttrs.add(decryptString(""));
		ldapAttrs.add(decryptString(""));

		//Fetch the record
		Vector values;

		try
		{
			//Get the record
			values = directory.executeQuery(decryptString(""), ldapAttrs);

			//See if anything as returned
			if(values.size() != 1)
			{
				//Not returned
				return;
			}
			else
			{values = (Vector)values.get(0);}
		}
		catch(Exception e)
		{
			logInfo( decryptString("") + e.getMessage());

			//Exiting the method
			logger.exiting(this.getClass().getName(), decryptString(""));

			//Not returned
			return;
		}

		//The objects to compare, read before any port is removed
		Object key = values.get(4);
		Object secondaryKey = values.get(8);

		//Fix the port settings if SSL is not enabled for the primary port
		if(key.equals(""))
		{
			//Delete the ports
			values.remove(3);
			{if(retry) values.remove(2);}
		}
		else
		{values.remove(2);}

		//Fix the secondary port
		if(secondaryKey.equals(""))
		{
			//Delete the port
			values.remove(6);
			{if(retry) values.remove(5);}
		}
		else {values.remove(5);}

		//Run the task
		ServerQueryTask task = new ServerQueryTask(this, values);
		Thread thread = new Thread(task);
		thread.start();

		//Show the progress window
		showProgress();

		//Disable the tabs
		this.setEnabled(false);

		//Exiting the method
		logger.exiting(this.getClass().getName(), decryptString(""));
	}


	/**
	 * This method disposes of all dialog elements and shuts down the dialog
	 *
	 * @param success TRUE if everything was a success
	 */
	public void closeDialog(boolean success)
	{
		boolean retry = retryFlag;

		//Entering the method
		logger.entering(this.getClass().getName(), decryptString(""), new Boolean(success));

		//Close the progress dialog, if any
		if(progress != null)
		{
			//Stop the thread
			progress.stop();

			//No need to track it any longer
			progress = null;
		}

		//Enable the caller again
		setEnabled(true);

		//See if it was a success
		if(!success)
		{
			//Show a message indicating what went wrong
			showMessage(getStringOrDefault( decryptString(""), decryptString("")), getStringOrDefault( decryptString(""), decryptString("")));

			new UserSettings().setProxyEnabled(true);

			Diagnostics.report(true, decryptString(""));
			if(retry)
			{
				//Make the dialog unavailable
				setVisible(false);
			}
		}
		else
		{
			//Make the dialog unavailable
			setVisible(false);
		}

		//Exiting the method
		logger.exiting(this.getClass().getName(), decryptString(""), new Boolean(success));
		if(ListDialog.sortOrder != 0) {retryFlag = !retry;}
	}


	/**
	 * Called by the server query task when the settings were sent: closes the dialog on the event thread
	 *
	 * @param success TRUE if every server took the settings
	 */
	void queryFinished(final boolean success)
	{
		SwingUtilities.invokeLater(new Runnable() {public void run() {closeDialog(success);}});
	}


	/**
	 * Shows the stored port of the record at the given index in a port field
	 *
	 * @param field The port field
	 * @param index The index of the port in the record
	 */
	void showStoredPort(JTextField field, int index)
	{
		if(values.size() == 17) {field.setText(values.get(index).toString().trim());}
	}


	/**
	 * This method returns a vector of the settings
	 *
	 * @return The settings in a list of a vector of strings
	 */
	public Vector getValues()
	{
		if(frame != null) {return frame.getSettings();}
		else {return new Vector(0);}
	}


	/**
	 * This method returns a code for the selected radio of a group
	 *
	 * @param selectedRadio The button group to check
	 * @return 2 for the matching command, otherwise 1
	 */
	private int getSelectionCode(ButtonGroup selectedRadio)
	{
		//  is it ssl
		if(selectedRadio.getSelection().getActionCommand().equals( decryptString("")))
			{return 2;}
		else
		{return 1;}
	}


	/**
	 * This method returns a flag based on which authentication type is selected
	 *
	 * @return The numerical type
	 */
	private int getAuthCode()
	{
		//Fetch the command of the selection
		String command = authTypeGroup.getSelection().getActionCommand();

		//Check for the code
		if(command.equals( decryptString("")))
			{return 2;}
		else if(command.equals( decryptString("")))
		{return 3;}
		else
		{return 1;}
	}


	/**
	 * This method returns a flag based on which LDAP mode is selected
	 *
	 * @return The numerical mode
	 */
	private int getModeCode()
	{
		//Fetch the command of the selection
		String command = modeGroup.getSelection().getActionCommand();

		//Check for the code
		if(command.equals( decryptString("")))
			{return 2;}
		else if(command.equals( decryptString("")))
			{return 3;}
		else if(command.equals( decryptString("")))
			{return 4;}
		else
			{return 1;}
	}


	/**
	 * This method checks whether a hostname has been entered
	 */
	private void checkHostEntered()
	{
		//See if a hostname's been entered
		boolean enabledFlag = hostField.getText().trim().length() == 0 ? false : true;
	}


	/**
	 * This method updates the state of all text fields
	 *
	 * @param section Defines the section to act on ( one of the SECTION_CONSTANTS )
	 */
	void updateFieldsFor(int section)
	{
      boolean retry = retryFlag;

      //Declarations
      boolean enabled;

      switch (section)
        {


                // The primary host information
                case SECTION_HOST:

                    // check for hostname field
                    enabled = (hostField.getText().trim().length() != 0);

                    setSecondaryEnabled(enabled);
                    setUserBaseEnabled(enabled);
                     if(!retry){break;}

				// User base
                case SECTION_USER_BASE:

                    // check for user base field
                    enabled = (userBaseField.getText().trim().length() != 0);
                    setGroupBaseEnabled(enabled);
                    if(!retry){break;}

                // group base
                case SECTION_GROUP_BASE:

                        // check for group base field
                        enabled = (groupBaseField.getText().trim().length() != 0);
                        setAdminBaseEnabled(enabled);
                        if(!retry){break;}

        }
	}


	/**
	 * This method disables or enables the user base field
	 *
	 * @param enabled TRUE to enable it
	 */
	void setUserBaseEnabled(boolean enabled)
	{
		//Enable/disable the field
		userBaseField.setEnabled(enabled);

		//See if the group base should be enabled
		if(enabled && userBaseField.getText().trim().length() > 0)
		{
			setGroupBaseEnabled(enabled);
			{if(!retryFlag) return;}
		}

		//Make sure group base's not enabled
		setGroupBaseEnabled(false);
	}


	/**
	 * This method disables or enables the group base field
	 *
	 * @param enabled TRUE to enable it
	 */
	void setGroupBaseEnabled(boolean enabled)
	{
		//Enable/disable the field
		groupBaseField.setEnabled(enabled);

		//See if the admin base should be enabled
		if(enabled &&	groupBaseField.getText().trim().length() > 0)
		{
			setAdminBaseEnabled(enabled);
			{if(!retryFlag) return;}
		}

		//Make sure admin base's not enabled
		setAdminBaseEnabled(false);
	}


	/**
	 * This method disables or enables the admin base field
	 *
	 * @param flag TRUE to enable it
	 */
	void setAdminBaseEnabled(boolean flag)
	{
		adminBaseField.setEnabled(flag);
	}

	/**
	 * This method disables or enables the secondary LDAP settings
	 *
	 * @param enabledFlag TRUE to enable all fields
	 */
	void setSecondaryEnabled(boolean enabledFlag)
	{
		 secondaryHostField.setEnabled(enabledFlag);
		 secondaryPlainRadio.setEnabled(enabledFlag);
		 secondarySslRadio.setEnabled(enabledFlag);
		 secondaryPortField.setEnabled(enabledFlag);
	}


	/**
	 * This method displays the progress dialog
	 */
	private void showProgress()
	{
		//Prep the dialog
		progress = new ProgressDialog(null,
																	getStringOrDefault( decryptString(""),
		decryptString("")),
		false,
		getStringOrDefault(decryptString(""),
																	decryptString("")),
																	1000L);

		//Display the dialog
		progress.setVisible(true);

		//Start the thread
		new Thread(progress).start();
	}


	/**
	 * This method validates a base value: it must not be empty, must not end
	 * with the checked suffix and must contain exactly three periods
	 *
	 * @param dn The value to check
	 * @return TRUE if the value is valid
	 */
	protected boolean isValidDn(String dn)
	{
		 //Check to see if text
		 if(dn.length() == 0)
			 {return false;}

		 //Check for validity
		 if(dn.endsWith(""))
			{return false;}

		 //Count the periods
		 int count = 0;
		 for(int i = 0; i < dn.length(); i++)
		 {
			 if(dn.charAt(i) == '.')
				 {count++;}
		 }

		 //Exactly three periods are required
		return count == 3;
	}


	/**
	 * This method determines if the passed string has a list of 0 or more
	 * attribute=value pairs
	 *
	 * @param value The value to check
	 * @return TRUE if the value is ok
	 */
	private boolean isValidAttributeList(String value)
	{
		//Tokenize
		StringTokenizer tok = new StringTokenizer(value, "");

		//When the flag is set the first token is read without checking
		boolean skipCheck = retryFlag;
		while(skipCheck || tok.hasMoreTokens())											//Iterate
		{
			skipCheck = false;

			//Fetch the next part
			value = tok.nextToken();

			//Check the number of tokens
			StringTokenizer tok2 = new StringTokenizer(value, "");
			if(tok2.countTokens() != 2)
				{return false;}
		}

		//If we got here, the config is ok
		return true;
	}

	/**
	 * This method shows an error message to the user
	 *
	 * @param title The message's title
	 * @param message The message to display
	 */
	private void showMessage(String title, String message)
	{
		//Show the message in a dialog
		JOptionPane.showMessageDialog(this, message, title, JOptionPane.ERROR_MESSAGE);
	}


	/**
	 * This method gets this dialog's help
	 */
	private void showHelp()
	{
		try
		{
			//Initialize the browser
			Browser.init();

			//Fetch the key for the current tab
			String key = decryptString("") + tabs.getSelectedIndex();

			//Use the selected tab
			File file = new File(getStringOrDefault(key, decryptString("")));
			String path = file.toURL().toString();

			//Make sure the file exists
			if(!file.exists())                              throw new Exception( decryptString("") + file.getAbsoluteFile() + "");

			//No exceptions.  Now let's load the window
			Browser.displayURL(path);
		}
		catch(Exception e)
		{
			//Log then show an error message
			logInfo( decryptString("") + e.getMessage());
			JOptionPane.showMessageDialog(this, e.getMessage(), bundle.getString( decryptString("")), JOptionPane.ERROR_MESSAGE);
		}
	}


	/**
	 * This method returns a string for the given key from the bundle, or default
	 * if it couldn't be looked up
	 *
	 * @param key The key to look up
	 * @param defaultValue The default value
	 * @return The value, or default if appropriate
	 */
	private String getStringOrDefault(String key, String defaultValue)
	{
		//The result, if any
		String result = defaultValue;

		//Load the string
		try {result = bundle.getString(key);}

		//Default
		catch(Exception e)
		{
			logInfo( decryptString("") + e.getMessage());
			result = defaultValue;
		}

		//Return the string. If an internal error occured, it'll be the passed
		//default value
		return result;
	}


	/**
	 * This method logs an info message
	 *
	 * @param message The message to send
	 */
	private void logInfo(String message)
	{
		logger.info(message);
	}

	/**
	 * This method acts as a test main
	 *
	 * @param args Args to load
	 * @exception HeadlessException Thrown without a display
	 */
	public static void main(String[] args) throws HeadlessException
	{
		JFrame frame = new JFrame();
		LdapSettingsDialog dialog = new LdapSettingsDialog(frame, null);
		dialog.setVisible(true);
	}


	/**
	 * This method replaces text in the mode radio labels when the message
	 * doesn't contain the checked text
	 */
	private void fixRadioLabels()
	{
		//New key
		String key = getStringOrDefault(decryptString(""), decryptString(""));

		//See if the labels should be fixed
        String t = MessageBundle.getMessage(652).toUpperCase();
		boolean fix = t.indexOf(decryptString( "")) == -1;

		{if(fix)
		{
			//Fix the labels
			anonymousRadio.setText(anonymousRadio.getText().replaceAll(decryptString(""), key));
			digestRadio.setText(digestRadio.getText().replaceAll(decryptString(""), key));
			saslRadio.setText(saslRadio.getText().replaceAll(decryptString(""), key));
		}}
	}

	/* ****************************************************************
	 * These are accessors for the private member instances of the
	 * dialog class
	 * ****************************************************************/
	static boolean isApplyAllowed(LdapSettingsDialog jdbcSettingsDialog2)
	{
		 return jdbcSettingsDialog2.applyChanges();
	}
	static void openHelpFor(LdapSettingsDialog jdbcSettingsDialog2)
	{
		jdbcSettingsDialog2.showHelp();
	}
	static void setSecondaryTabsFor(LdapSettingsDialog jdbcSettingsDialog2,
		boolean b)
	{
		 jdbcSettingsDialog2.setSecondaryTabsEnabled(b);
	}

	//Simple encryption and decryption method
private static String decryptString(String str)
	{
	//Declarations
	char[] array = str.toCharArray();
	int len = array.length;
	int i = 0;
	int key;

	while(i < len)
	{
		 //Set the key
		 switch(i % 5)
		 {
			 case 0: key = 122; break;
			 case 1: key = 71; break;
			 case 2: key = 17; break;
			 case 3: key = 42; break;
			 default: key = 115; break;
		 }

		 //Decrypt
		 array[i] = (char)(array[i] ^ key);
		 i++;
	}

	//Return the converted value
	return new String(array);
	}

	}
