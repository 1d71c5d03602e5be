/*
 * Runs the Swing dialog in which the user picks an upgrade category, selects entries from the list
 * it fills, names an upgrade file and starts the upgrade through a NetworkTask. Combo item 0 is a
 * built-in default, and each later combo index i is read as proxyEntries.get(i - 1).
 * onVersionChanged fills versionEntries and the list from the database, marking rows whose servers
 * are known with the warning icon. Verify checks the file and selection, and startDownload hands
 * the chosen rows to the service with this dialog as its ProgressListener. The callbacks then
 * drive the bars and status text until onDownloadFinished or onDownloadError restores the
 * controls, while the downloading, cancelRequested, closeWhenDone and finished flags coordinate
 * cancel, close and auto-install.
 */
package calypso.Network.Dialogs;

import calypso.Messages;
import calypso.MainFrame2;

import com.Ostermiller.util.Browser;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.SystemColor;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.io.File;
import java.net.URL;
import java.util.ArrayList;
import java.util.MissingResourceException;
import java.util.ResourceBundle;
import java.util.StringTokenizer;
import java.util.Vector;
import java.util.logging.FileHandler;
import java.util.logging.Logger;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.DefaultComboBoxModel;
import javax.swing.DefaultListModel;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.JTextPane;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.border.BevelBorder;
import javax.swing.border.Border;
import javax.swing.border.EmptyBorder;
import javax.swing.border.TitledBorder;

import calypso.Session;
import calypso.ConnectionFailedException;
import calypso.DebugLog;
import calypso.JdbcDatabase;
import calypso.Utilities.CoreUtils;
import calypso.Configuration.ConfigSettings;
import calypso.Configuration.UserSettings;
import calypso.Network.NetworkTask;
import calypso.Network.ProgressListener;
import calypso.Network.SoftwareUpgrades.FileExtensionFilter;
import calypso.Network.SoftwareUpgrades.UpgradeDownloader;
import calypso.Network.SoftwareUpgrades.UpgradeFileFilter;
import calypso.Network.Sockets.SocketConnection;
import calypso.Network.Protocol.LdapPacket;
import calypso.proxies.ProxyCatalog;
import calypso.proxies.ProxyEntry;

/**
 * Dialog for downloading and installing software upgrades
 */
public class UpgradeDialog
    extends BaseDialog
    implements ProgressListener
{
    // Localization strings
    static ResourceBundle bundle = ResourceBundle.getBundle(decodeString(""));
    // Class logger
    private Logger log = Logger.getLogger(decodeString(""));
    // Fields
    DefaultListModel versionListModel = new DefaultListModel();
    JPanel contentPanel = new JPanel();
    JPanel filePanel = new JPanel();
    JPanel buttonPanel = new JPanel();
    TitledBorder filePanelBorder;
    TitledBorder buttonPanelBorder;
    JPanel actionPanel = new JPanel();
    FlowLayout actionLayout = new FlowLayout();
    JButton downloadButton = new JButton();
    JButton openButton = new JButton();
    JLabel folderLabel = new JLabel();
    JComboBox  versionCombo = new JComboBox();
    JLabel fileLabel = new JLabel();
    JTextField pathField = new JTextField();
    JOptionPane optionPane = new JOptionPane();
    JLabel statusLabel = new JLabel();
    JLabel progressCountLabel = new JLabel();
    JProgressBar fileProgressBar = new JProgressBar();
    JProgressBar totalProgressBar = new JProgressBar();
    JButton verifyButton = new JButton();
    JButton browseButton = new JButton();
    JPanel filePathPanel = new JPanel();
    Border bevelBorder;
    JPanel listPanel = new JPanel();
    Border secondaryBevelBorder;
    TitledBorder listBorder;
    /**
     * Holds one JPanel per row, not plain strings, so PanelCellRenderer can draw each label with
     * or without the warning icon; row j always matches versionEntries.get(j).
     */
    JList versionList = new JList(versionListModel);
    JScrollPane listScroll = new JScrollPane();
    ButtonGroup buttonGroup = new ButtonGroup();
    JPanel optionsPanel = new JPanel();
    TitledBorder optionsBorder;
    JRadioButton primaryRadio = new JRadioButton();
    JRadioButton secondaryRadio = new JRadioButton();
    JLabel iconLabel = new JLabel();
    JPanel readmePanel = new JPanel();
    JTextPane readmeText = new JTextPane();
    JButton installButton = new JButton();
    final JFileChooser fileChooser = new JFileChooser();
    /**
     * Set by onBrowseClick each time the chooser is approved, even when the file is later
     * rejected.
     */
    File selectedFile = null;
    /**
     * Built from the path field's text at verify time, so a typed path is checked just like a
     * browsed one.
     */
    File verifyFile = null;
    // Flag indicating whether a download is in progress
    private boolean downloading = false;
    /**
     * Copied from the selected ProxyEntry only after every verify check passes, then passed to
     * startUpgrade and logged.
     */
    int upgradeType = 0;
    // Selected index in version combo
    int selectedIndex = 0;
    /** Whether to close this window when the download has finished */
    boolean closeWhenDone = false;
    boolean existingToggled = false;
    /**
     * Recomputed on each category change; when true, list selections trigger a version check,
     * otherwise they gate the secondary radio button.
     */
    boolean patchMode = false;
    private NetworkTask upgradeService = null;
    private UpgradeDownloader upgradeSource = null;
    // Frame title
    private String title = "";
    // Queue of files to be downloaded/examined
    private Vector pendingFiles = new Vector(0);
    // Available versions
    private Vector versionEntries = new Vector(0);
    /**
     * Holds Integer positions in versionEntries; the contains(new Integer(j)) tests elsewhere work
     * because Integer compares by value.
     */
    Vector matchedIndices = new Vector(0);
    private FileExtensionFilter fileFilter = new FileExtensionFilter();
    // Collection of proxy entries
    private ArrayList proxyEntries = new ArrayList();
    /**
     * Serves as the chooser's starting folder, moves to the folder of each accepted file, and is
     * written back to ConfigSettings when the dialog closes.
     */
    private File downloadDirectory = new File(new ConfigSettings().getDirectory().toString());
    private MainFrame2 mainWindow;

    /**
     * Created lazily by appendProgressLog or revealProgressWindow; it stays null until one of them
     * runs.
     */
    private TextLogFrame progressDialog;
    /**
     * Stays null when loadIcon cannot find its resource.
     */
    private ImageIcon warningIcon = null;
    JPanel verifyPanel = new JPanel();
    JPanel statusPanel = new JPanel();
    GridLayout statusLayout = new GridLayout();
    BorderLayout fileLayout = new BorderLayout();
    GridBagLayout optionsLayout = new GridBagLayout();
    GridBagLayout filePathLayout = new GridBagLayout();
    JPanel optionsContainer = new JPanel();
    BorderLayout optionsContainerLayout = new BorderLayout();
    GridBagLayout readmeLayout = new GridBagLayout();
    GridBagLayout filePanelLayout = new GridBagLayout();
    BorderLayout contentLayout = new BorderLayout();
    GridBagLayout verifyLayout = new GridBagLayout();
    GridBagLayout buttonPanelLayout = new GridBagLayout();
    /**
     * Set only when a non-default combo item is chosen; choosing item 0 leaves the previous entry
     * in place.
     */
    ProxyEntry selectedEntry = null;
    // True when cancel has been requested
    private boolean cancelRequested = false;
    JButton helpButton = new JButton();
    /**
     * Default for openInBrowser when it is called with null; loadButtonLabels replaces it from the
     * bundle.
     */
    private String readmePath = decodeString("");
    // True when the install button should be triggered after the download
    private boolean finished = false;
    private int defaultMode = 2;
    BorderLayout rootLayout = new BorderLayout();
    // Cached class used to load the icon resource
    static Class resourceClass;

/**
 * Constructor
 * @param upgradeService the network client for downloads
 * @param frame the parent application frame
 * @param session the session to retrieve configuration from
 * @param title the dialog title
 * @param modal True to create a modal dialog
 */
    public UpgradeDialog(NetworkTask upgradeService, JFrame frame,
                         Session session, String title, boolean modal)
    {
        // The dialog opens at 500 by 400 pixels until pack() resizes it to its laid-out contents.
        super(frame, session, new Dimension(500, 400), modal);
        // Add a file handler
        FileHandler handler = CoreUtils.getFileHandler();
        // Messages go to the shared CoreUtils file handler, and the logger adopts that handler's
        // level, so fine-level calls to logMessage appear only if the handler allows them.
        log.addHandler(handler);
        log.setLevel(handler.getLevel());
        log.entering(decodeString(""), decodeString(""));
        // Save the service we'll use for background upgrade work
        this.upgradeService = upgradeService;
        this.title = title;
        // The parent must be a MainFrame2, because closeDialog and verifyFiles call back into it.
        mainWindow = (MainFrame2)frame;
        try
        {
            // The proxy entries are loaded before initComponents, because building the UI copies
            // their names into the combo box.
            JdbcDatabase db = new JdbcDatabase();
            // Get the registered proxy file entries
            ProxyCatalog catalog = new ProxyCatalog(db);
            proxyEntries = catalog.loadAll();
            // Build and lay out components
            initComponents();
            loadButtonLabels();
            // Limits the file chooser to one extension before it is first shown.
            fileFilter.addExtension(decodeString(""));
            // Open stays disabled until startDownload enables it for a primary-mode run.
            openButton.setEnabled(false);
            pack();
        }
        catch (Exception e)
        {
            // Any failure during setup is logged and printed and the dialog is left as far as it
            // got; the constructor never rethrows.
            logMessage(decodeString("") + e.getMessage(), false);
            e.printStackTrace();
        }
    }

    /**
     * Constructor used for testing
     * @param frame parent frame
     */
    public UpgradeDialog(JFrame frame)
    {
        // The test path passes no service and no session, so a download started from it has no
        // NetworkTask to call.
        this(null, frame, null, decodeString(""), false);
    }

    /**
     * Tests the dialog
     * @param args Command-line arguments
     */
    public static void main(String[] args)
    {
        try
        {
            // A failed look-and-feel change is ignored and the default Swing look stays in use.
            UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
        }
        catch (Exception e)
        {
        }

        JFrame frame = new JFrame();
        // Gives the test frame an icon image built from a resource path.
        frame.setIconImage(Toolkit.getDefaultToolkit().createImage(decodeString("")));
        // Display the dialog
        new UpgradeDialog(frame).setVisible(true);
    }

    /**
     * Builds up the dialog's user interface
     */
    private void initComponents()
        throws Exception
    {
        // loadIcon must run before iconLabel.setIcon further down, or the label gets no icon.
        this.setTitle(title);
        getContentPane().setLayout(rootLayout);
        loadIcon();
        // Both bevel borders share the same highlight and shadow colours.
        bevelBorder = BorderFactory.createBevelBorder(BevelBorder.LOWERED,Color.white,Color.white,new Color(103, 101, 98),new Color(148, 145, 140));
        secondaryBevelBorder = BorderFactory.createBevelBorder(BevelBorder.LOWERED,Color.white,Color.white,new Color(103, 101, 98),new Color(148, 145, 140));
        // All four titled borders take their captions from the bundle, so a missing key makes
        // getString throw and the constructor's catch ends the build.
        listBorder = new TitledBorder(BorderFactory.createEtchedBorder(Color.white,new Color(148, 145, 140)),bundle.getString(decodeString("")));
        optionsBorder = new TitledBorder(BorderFactory.createEtchedBorder(Color.white,new Color(148, 145, 140)),bundle.getString(decodeString("")));
        filePanelBorder = new TitledBorder(BorderFactory.createEtchedBorder(Color.white,new Color(148, 145, 140)),bundle.getString(decodeString("")));
        buttonPanelBorder = new TitledBorder(BorderFactory.createEtchedBorder(Color.white,new Color(148, 145, 140)),bundle.getString(decodeString("")));
        contentPanel.setLayout(contentLayout);
        filePanel.setBorder(filePanelBorder);
        filePanel.setLayout(filePanelLayout);
        buttonPanel.setBorder(buttonPanelBorder);
        buttonPanel.setLayout(buttonPanelLayout);
        actionPanel.setLayout(actionLayout);
        progressCountLabel.setText(DialogText.get(91));
        pathField.setText("");
        installButton.setText(Messages.get(42));
        folderLabel.setText(Messages.get(510));
        fileLabel.setText(bundle.getString(decodeString("")));
        actionPanel.setBackground(SystemColor.inactiveCaptionText);
        actionPanel.setBorder(null);
        browseButton.setToolTipText("");
        browseButton.setText(bundle.getString(decodeString("")));
        filePathPanel.setLayout(filePathLayout);
        listPanel.setLayout(fileLayout);
        listPanel.setBorder(listBorder);
        listScroll.setBorder(BorderFactory.createLoweredBevelBorder());
        optionsPanel.setBorder(optionsBorder);
        optionsPanel.setLayout(optionsLayout);
        primaryRadio.setText(bundle.getString(decodeString("")));
        secondaryRadio.setText(bundle.getString(decodeString("")));
        // This local group makes the two radio buttons mutually exclusive, so selecting one clears
        // the other.
        ButtonGroup group = new ButtonGroup();
        helpButton.setText(decodeString(""));
        // The help button gets its own listener here, while every other control is wired in
        // registerListeners.
        helpButton.addActionListener(new HelpButtonListener(this));
        group.add(primaryRadio);
        group.add(secondaryRadio);
        iconLabel.setIcon(warningIcon);
        readmePanel.setLayout(readmeLayout);
        readmeText.setBackground(UIManager.getColor(decodeString("")));
        readmeText.setFont(new Font(decodeString(""), Font.BOLD, 10));
        readmeText.setEditable(false);
        readmeText.setText(bundle.getString(decodeString("")));
        openButton.setText(Messages.get(41));
        downloadButton.setText(Messages.get(512));
        verifyPanel.setLayout(verifyLayout);
        statusPanel.setLayout(statusLayout);
        statusPanel.setBorder(new EmptyBorder(new Insets(0, 5, 0, 5)));
        // Four rows hold, in the order added below, the status label, the file bar, the count
        // label and the total bar.
        statusLayout.setRows(4);
        statusPanel.setMinimumSize(new Dimension(22, 76));
        statusPanel.setPreferredSize(new Dimension(162, 76));
        optionsContainer.setLayout(optionsContainerLayout);
        verifyButton.setText(bundle.getString(decodeString("")));
        this.getContentPane().add(contentPanel, decodeString(""));
        // GridBag placement: column 0, row 0, one cell, full weight and fill, with internal
        // padding of 262 by 2.
        buttonPanel.add(statusPanel, new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, -1, 10, 0), 262, 2));
        statusPanel.add(statusLabel, null);
        statusPanel.add(fileProgressBar, null);
        statusPanel.add(progressCountLabel, null);
        statusPanel.add(totalProgressBar, null);
        buttonPanel.add(verifyPanel, new GridBagConstraints(0, 1, 1, 1, 1.0, 1.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(7, -1, 0, 0), 20, 2));
        // The large left inset of 348 pushes the verify button toward the right edge of its panel.
        verifyPanel.add(verifyButton, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(7, 348, 9, 8), 13, -3));
        actionPanel.add(downloadButton, null);
        actionPanel.add(openButton, null);
        actionPanel.add(installButton, null);
        actionPanel.add(helpButton, null);
        contentPanel.add(buttonPanel, decodeString(""));
        contentPanel.add(filePanel, decodeString(""));
        filePanel.add(folderLabel, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 10, 0, 0), 7, 7));
        filePanel.add(versionCombo, new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(5, 10, 0, 0), -2, 0));
        filePathPanel.add(pathField, new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(9, 11, 3, 0), 40, 1));
        filePathPanel.add(browseButton, new GridBagConstraints(2, 0, 1, 1, 0.0, 0.0, GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(9, 14, 3, 4), 13, -3));
        filePathPanel.add(fileLabel, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(9, 10, 3, 0), 0, 7));
        filePanel.add(optionsContainer, new GridBagConstraints(2, 0, 1, 2, 1.0, 1.0, GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH, new Insets(0, 10, 0, 19), -3, -1));
        // A gridwidth and gridheight of 0 mark the icon as the last cell in both its row and its
        // column of the readme panel.
        readmePanel.add(iconLabel, new GridBagConstraints(0, 1, 0, 0, 0.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(8, 0, 0, 30), 0, 0));
        // The negative internal padding shrinks the readme text's preferred width by 300 pixels,
        // so it does not widen the dialog.
        readmePanel.add(readmeText, new GridBagConstraints(0, 0, 1, 2, 1.0, 1.0, GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(0, 15, 0, 0), -300, -1));
        filePanel.add(filePathPanel, new GridBagConstraints(0, 2, 3, 1, 1.0, 1.0, GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(6, 5, 13, 19), 10, 3));
        optionsPanel.add(primaryRadio, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 7, 0, 46), 16, 0));
        optionsPanel.add(secondaryRadio, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 7, 14, 46), 0, 0));
        optionsContainer.add(readmePanel, decodeString(""));
        optionsContainer.add(optionsPanel, decodeString(""));
        // The list panel spans the first two columns below the combo row; the options container on
        // the right spans two rows beside it.
        filePanel.add(listPanel, new GridBagConstraints(0, 1, 2, 1, 1.0, 1.0, GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(0, 5, 0, 0), -7, -40));
        listPanel.add(listScroll, decodeString(""));
        contentPanel.add(actionPanel, decodeString(""));
        listScroll.getViewport().add(versionList, null);
        // The renderer receives the dialog so it can reach the dialog's state when drawing the
        // JPanel rows.
        versionList.setCellRenderer(new PanelCellRenderer(this));
        // The combo is filled through its DefaultComboBoxModel: index 0 is the built-in default,
        // and each non-null proxy entry name follows in list order.
        DefaultComboBoxModel model = (DefaultComboBoxModel)versionCombo.getModel();
        // Add the built-in default
        model.addElement(Messages.get(39));
        // Add all configured entries
        for (int i = 0; i < proxyEntries.size(); i++)
        {
            ProxyEntry entry = (ProxyEntry)proxyEntries.get(i);
            if (entry != null)
                model.addElement(entry.getName());
        }
        // Listeners are attached only after the combo is filled, so adding its first element does
        // not fire onVersionChanged during construction.
        registerListeners();
        // The readme and icon panel starts hidden and appears only when onVersionChanged finds
        // matched entries.
        hideStatusPanel();
        pack();
    }

    /**
     * Attaches event listeners to the components on this dialog
     */
    private void registerListeners()
    {
        // With DO_NOTHING_ON_CLOSE the window does not hide itself, so closing goes only through
        // the window listener, which can refuse while a download runs.
        setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
        // Each listener gets this dialog and forwards its event to the matching package-level
        // handler method.
        verifyButton.addActionListener(new VerifyButtonListener(this));
        downloadButton.addActionListener(new DownloadButtonListener(this));
        installButton.addActionListener(new InstallButtonListener(this));
        openButton.addActionListener(new OpenButtonListener(this));
        browseButton.addActionListener(new BrowseButtonListener(this));
        versionCombo.addActionListener(new VersionComboListener(this));
        versionList.addListSelectionListener(new VersionListListener(this));
        addWindowListener(new OptionsWindowListener(this));
    }

/**
 * Launches a file chooser for selecting the upgrade file
 * @param actionEvent ActionEvent object passed to the Browse button
 */
    void onBrowseClick(ActionEvent actionEvent)
    {
      try
      {
          // The chooser is set up on every call, so it always opens in downloadDirectory with the
          // extension filter.
          fileChooser.setFileFilter(fileFilter);
          fileChooser.setDialogType(JFileChooser.CUSTOM_DIALOG);
          fileChooser.setApproveButtonToolTipText(Messages.get(511));
          fileChooser.setDialogTitle(Messages.get(511));
          fileChooser.setCurrentDirectory(downloadDirectory);
          // The chooser's return value controls the loop below: only APPROVE_OPTION keeps it
          // going.
          int choice = fileChooser.showDialog(this, Messages.get(511));
          String heading = decodeString("");
          // The error heading falls back to its default when the bundle lacks the key, and the
          // lookup failure is logged.
          try {heading = bundle.getString(decodeString(""));} catch (MissingResourceException e) {logMessage(decodeString("") + e.getMessage(), false);}
          // Keep asking until a suitable file is chosen or the chooser is cancelled
          while (choice == JFileChooser.APPROVE_OPTION)
          {
              // The chosen path goes into the path field before the checks, so a rejected file
              // still shows there.
              selectedFile  = fileChooser.getSelectedFile();
              pathField.setText(selectedFile.getPath());
              // A directory or missing file shows an error and then throws, which leaves through
              // the catch without reopening the chooser.
              if (!selectedFile.isFile())
              {
                  optionPane.showMessageDialog(this, Messages.get(516), heading, JOptionPane.ERROR_MESSAGE);
                  throw new Exception(Messages.get(516));
              }
              UpgradeFileFilter verifyFilter = new UpgradeFileFilter();
              int index = versionCombo.getSelectedIndex();
              // Combo index i maps to proxyEntries.get(i - 1), so the file is judged by the type
              // of the selected category.
              ProxyEntry entry = (ProxyEntry)proxyEntries.get(index - 1);
              if (verifyFilter.accept(selectedFile, entry.getType()))
              {
                  // The selected file will work, so remember its path
                  downloadDirectory = fileChooser.getCurrentDirectory();
                  return;
              }
              // A file of the wrong type shows an error and reopens the chooser; cancelling it
              // ends the loop.
              optionPane.showMessageDialog(this, Messages.get(676), heading, JOptionPane.ERROR_MESSAGE);
              choice = fileChooser.showDialog(this, Messages.get(511));
          }
      }
      catch (Exception e)
      {
          // Any failure, including the thrown not-a-file case, is only logged.
          logMessage(decodeString("") + e.getMessage(), false);
      }
  }

   /**
    * Checks the chosen file and starts the upgrade with it
    * @param verifyEvent ActionEvent object passed to the Verify button.
    */
    void onVerifyClick(ActionEvent verifyEvent)
    {
       try{
           // Reads the path field rather than selectedFile, so a hand-typed path is checked the
           // same way.
           verifyFile = new File(pathField.getText());

           // Checks run in a fixed order, each with its own message: the file exists, at least one
           // list row is selected, and the file type suits the category.
           if (!verifyFile.isFile())
           {
               optionPane.showMessageDialog(this, DialogText.get(89), "", JOptionPane.ERROR_MESSAGE);
               return;
           }
           // Check that at least one entry is selected
           if (versionList.getSelectedIndex() < 0)
           {
               optionPane.showMessageDialog(this, Messages.get(677), "", JOptionPane.ERROR_MESSAGE);
               return;
           }
           UpgradeFileFilter verifyFilter = new UpgradeFileFilter();
           int index = versionCombo.getSelectedIndex();
           // Uses the same combo-to-entry mapping as onBrowseClick.
           ProxyEntry entry = (ProxyEntry)proxyEntries.get(index - 1);

           if (!verifyFilter.accept(verifyFile, entry.getType()))
           {
               optionPane.showMessageDialog(this, Messages.get(676), "", JOptionPane.ERROR_MESSAGE);
               return;
           }
          // upgradeType changes only after all checks pass, so a rejected attempt leaves the
          // previous value.
          upgradeType = entry.getType();
          startDownload(verifyFile);
      }
      catch (Exception e)
      {
          logMessage(decodeString("") + e.getMessage(), false);
          // Clears downloading in case startDownload had set it before failing.
          downloading = false;
      }
  }

    /**
     * Starts the upgrade of the selected entries using the given file
     * @param selectedFile File to upgrade with
     */
    public void startDownload(File selectedFile)
    {
        // Get the files to be downloaded
        Vector downloads = new Vector();
        // Clear the cancelled flag
        upgradeService.setCancelled(false);
        // Both cancel flags are reset before each run, so a cancel from an earlier run cannot stop
        // this one.
        cancelRequested = false;
        // Determine what was selected
        int[] selected = versionList.getSelectedIndices();
        // Logs the upgrade type and the number of selected rows at fine level.
        logMessage(decodeString("") + upgradeType + decodeString("") + selected.length, true);
        // An empty selection returns before pendingFiles or any control is touched.
        if (selected.length > 0)
        {
            // Indicate that we're about to start
            downloading = true;
            // List positions index versionEntries directly, because onVersionChanged builds the
            // list rows in the same order.
            for (int i = 0; i < selected.length; i++)
            {
                // In verbose debug mode each chosen row is also printed to standard output.
                if (DebugLog.isVerbose()) System.out.println(decodeString("") + versionEntries.get(selected[i]));
                // Now, add to the list of files
                downloads.addElement(versionEntries.get(selected[i]));
            }
        }
        else return; // From here, we'll exit the method
        // Build the list of expected files to match as we go
        pendingFiles.clear();
        // pendingFiles becomes the selected rows; for patch-type categories loadPendingFiles then
        // replaces them with rows from the database.
        pendingFiles = downloads;
        // Must run after pendingFiles is assigned, because it reads the ids from those rows.
        loadPendingFiles();
        // Request the downloads, making sure it works
        if (!upgradeService.startUpgrade(this, downloads, selectedFile, upgradeType, primaryRadio.isSelected()))
        {
            // If the service refuses to start, the error is printed, onDownloadError resets the UI
            // and the controls are never disabled.
            System.err.println(decodeString("") + upgradeService.getLastError());
            onDownloadError();
            return;
        }
        // From here the run is live: editing controls are locked and the wait cursor is shown
        // until a finish or error callback restores them.
        downloadButton.setEnabled(false);
        setControlsEnabled(false);
        setBusyCursor(true);
        // Open is enabled only in primary mode; closeDialog refuses to close during a download
        // while Open is disabled, so a secondary-mode run cannot be closed midway.
        if (secondaryRadio.isSelected())
        {
            openButton.setEnabled(false);
        }
        else
            openButton.setEnabled(true);
        // Verify stays enabled during the run and keeps the default cursor through setBusyCursor.
        verifyButton.setEnabled(true);
        // Both bars run 0 to 100; advanceProgress and single-space status messages each move their
        // bar by one step.
        totalProgressBar.setMaximum(100);
        fileProgressBar.setMaximum(100);
        fileProgressBar.setValue(0);
        totalProgressBar.setValue(0);
        // Creates the log window on the first run and clears it on later runs, without showing it.
        revealProgressWindow();
        // Headline statuses in this class start with '@', while messages relayed by
        // onStatusMessage pass through unchanged.
        postStatus('@' + DialogText.get(82));
    }


    /**
     * Changes download options as the version selection changes
     * @param actionEvent ActionEvent passed from the combo box
     */
    void onVersionChanged(ActionEvent actionEvent)
    {
        // Runs on every combo action, including the two that hideWindowsStatus and selectVersion
        // fire on purpose to force a rebuild.
        try
        {
            // Clear the list
            DefaultListModel listModel = (DefaultListModel)versionList.getModel();
            // The list is cleared and the primary radio reselected before anything else, so a
            // failed query leaves an empty list.
            listModel.removeAllElements();   // Remove list contents
            primaryRadio.setSelected(true);
            // Index 0 is the built-in default, which has no proxy entry and therefore no versions.
            selectedIndex = versionCombo.getSelectedIndex();

            if (selectedIndex != 0)
            {
                selectedEntry = (ProxyEntry)proxyEntries.get(selectedIndex - 1);
                JdbcDatabase db = new JdbcDatabase();
                ProxyCatalog catalog = new ProxyCatalog(db);
                // Replaces versionEntries with the entries fetched for this category's type; each
                // row is a Vector with its display text in field 0 and its id in field 1.
                versionEntries = catalog.fetchByType(selectedEntry.getType());
                // Patch-type and restart-type categories are handled differently below.
                patchMode = isPatchType(selectedEntry.getType());
                // The radios are re-enabled only when the category has entries; an empty result
                // leaves their previous state.
                if (versionEntries.size() > 0)
                {
                    // Enable the radio buttons
                    secondaryRadio.setEnabled(true);
                    primaryRadio.setEnabled(true);
                }
                // For restart-type entries, add the other known entries of the same type
                if (!patchMode && isRestartType(selectedEntry.getType()))
                {
                    // Restart-type categories also get known ids of the same type that are not
                    // already in the list, added with the bundle's format label.
                    addMatchingEntries(db, versionEntries, selectedEntry.getType());
                }
                // offset is the left indent for unmatched labels and iconGap the space after the
                // icon; matched labels have none of the indent.
                int offset = 3;
                int iconGap = offset;
                // The lookups must finish before the connection is closed on the next line.
                matchedIndices = findMatchingIndices(db, versionEntries);
                db.disconnect();
                if (matchedIndices.size() > 0)
                {
                    // Widening the indent by the icon width lines up the text. With a 16-pixel
                    // icon, matched rows show the icon plus a 3-pixel gap and unmatched rows get a
                    // 19-pixel border, so all text starts at pixel 19.
                    offset += warningIcon.getIconWidth();
                    // The patch flag chooses which readme text is shown and whether the secondary
                    // option stays available.
                    updateStatusPanel(patchMode);
                }
                else
                    hideStatusPanel();
                for (int j = 0; j < versionEntries.size(); j++)
                {
                    Vector entryValues = (Vector)versionEntries.get(j);
                    JPanel panel = new JPanel(new FlowLayout(FlowLayout.LEFT));
                    Font font = versionList.getFont();
                    // Font metrics are taken from the list's font, so the row height follows the
                    // font the rows are drawn in.
                    FontMetrics metrics = this.getFontMetrics(font);
                    panel.setFont(font);
                    JLabel label;
                    if (matchedIndices.contains(new Integer(j)))
                    {
                        // Field 0 of the entry row is the text shown in the list.
                        label = new JLabel(entryValues.get(0).toString(), warningIcon, JLabel.LEADING);
                        label.setIconTextGap(iconGap);
                    }
                    else
                    {
                        label = new JLabel(entryValues.get(0).toString(), JLabel.LEADING);
                        label.setBorder(new EmptyBorder(new Insets(0, offset, 0, 0)));
                    }
                    panel.add(label);
                    // Row height is ascent plus descent plus a third of the ascent; with ascent 12
                    // and descent 3 that is 12 + 3 + 4 = 19 pixels.
                    int height = metrics.getMaxAscent() + metrics.getMaxDescent() + (metrics.getMaxAscent() / 3);
                    // Width follows the list's current size, so a list that is not yet laid out
                    // gives rows of width 0.
                    panel.setPreferredSize(new Dimension(versionList.getSize().width, height));
                    listModel.addElement(panel);
                }
            }
            else
            {
                // The default item lists nothing, and both radios are disabled because no mode
                // applies.
                hideStatusPanel();
                secondaryRadio.setEnabled(false);
                primaryRadio.setEnabled(false);
            }
        }
        catch (Exception fe)
        {
            // Failures such as database errors are logged, and the list keeps the rows added so
            // far.
            logMessage(decodeString("") + fe.toString(), false);
        }
    }

    /**
     * Sets the flag indicating that the current download should be aborted
     */
    void cancelDownload()
    {
        // Does nothing unless a download is running; otherwise the service is told to stop and
        // onDownloadFinished later reports result code 3.
        if (downloading)
        {
            // Disabling Open also makes closeDialog ignore further close attempts until the run
            // ends.
            openButton.setEnabled(false);
            cancelRequested = true;
            upgradeService.setCancelled(true);
            postStatus("@" + DialogText.get(72));
        }
    }

/**
 * Cancels any active download and closes the dialog
 */
    private void closeDialog()
    {
        // During a download, a close is ignored while Open is disabled, which covers a cancel
        // already in progress and secondary-mode runs.
        if (downloading)
        {
            if (!openButton.isEnabled())
                return;
            // closeWhenDone is set before cancelling, so onDownloadFinished hides the dialog again
            // when the service reports the end.
            installButton.setEnabled(false);
            // Set the close flag and cancel the upgrade operation
            closeWhenDone = true;
            cancelDownload();
            setVisible(false);
        }
        else
            setVisible(false);
        // The log window is disposed on both paths, whether or not a download was running.
        disposeProgressDialog();
        // Save the download directory
        ConfigSettings settings = new ConfigSettings();
        // The last folder used is saved so the next dialog's chooser starts there.
        settings.setDirectory(downloadDirectory.toString());
        // The main window is notified even when the close came during a download.
        mainWindow.onUpgradeDialogClosed();
        // Without a pending close, the collector and finalizers run twice after the console note.
        if (!closeWhenDone)
        {
            System.err.println(decodeString(""));
            System.gc();
            System.runFinalization();
            System.gc();
        }
    }

/**
 * Creates a window to display textual messages
 */
    private void createProgressDialog()
    {
        // The log window gets this dialog as its owner.
        progressDialog = new TextLogFrame(this);
    }

    /**
     * Hides the log window before disposing it; the field still points to the disposed frame
     * afterwards.
     */
    private void disposeProgressDialog()
    {
        if (progressDialog != null)
        {
            if (progressDialog.isVisible())
            {
                progressDialog.hideWindow();
            }
            progressDialog.dispose();
            System.gc();
            System.runFinalization();
            System.gc();
        }
    }

    /**
     * Loads the warning icon from a class resource, and logs a message when the resource cannot be
     * found.
     */
    private void loadIcon()
    {
        // Resolves the resource class once and caches it in the static field; loadClass turns a
        // missing class into NoClassDefFoundError.
        final Class ownerClass = (resourceClass == null ? (resourceClass = loadClass(decodeString(""))) : resourceClass);
        // Load the warning icon
        URL resource = ownerClass.getResource(decodeString(""));
        if (resource != null)
        {
            // The second argument is the icon's description text.
            warningIcon = new ImageIcon(resource, decodeString(""));
        }
        else
            logMessage(decodeString(""), false);
    }

/**
 * Hands this dialog to the utilities helper
 */
    private void launchUpdater()
    {
        // Passes this dialog to CoreUtils.trackDialogSize on a new CoreUtils instance.
        CoreUtils utils = new CoreUtils();
        utils.trackDialogSize(this);
    }

    /** Finds the indices of the entries whose servers are known in the database
     */
    private Vector findMatchingIndices(JdbcDatabase db, Vector files)
    {
        // Returns the positions of rows in files that belong to a server found in the database; a
        // row can appear more than once when several servers match it.
        Vector indices = new Vector(0);
        Vector results;
        // Each server element holds a nested key at element 0 (three Vector levels deep, first
        // item each time) and the matching text at element 1.
        Vector nodes = upgradeService.lookupServers(files);
        Vector queryParams = new Vector(0);
        queryParams.add(decodeString(""));
        String prefix = decodeString("");
        String suffix = decodeString("");
        for (int i = 0; i < nodes.size(); i++)
        {
            try
            {
                // The query text is the prefix, the server key and the suffix joined together,
                // with queryParams as its parameter list.
                results = db.query(prefix + ((Vector)((Vector)((Vector)nodes.get(i)).get(0)).get(0)).get(0) + suffix,
                                   queryParams);
                // Any returned row means the server is known, and only then are the file rows
                // matched against it.
                if (results.size() != 0)
                {
                    String target = ((Vector)nodes.get(i)).get(1).toString();
                    for (int cursor = 0; cursor < files.size(); cursor++)
                    {
                        // Matches by substring: if the server's text is "12 34" and a row's field
                        // 1 is "34", that row's index is added.
                        if (target.indexOf(((Vector)files.get(cursor)).get(1).toString()) != -1)
                            indices.add(new Integer(cursor));
                    }
                }
            }
            catch (ConnectionFailedException e) {}
        }
        return indices;
    }

/**
 * Displays upgrade information for matched installations
 * @param isPatch true for patch-type entries
 */
    private void updateStatusPanel(boolean isPatch)
    {
        // Patch categories keep the secondary option and show one readme text; other matched
        // categories get a different text and lose the secondary option.
        if (isPatch)
        {
            readmeText.setText(bundle.getString(decodeString("")));
            secondaryRadio.setEnabled(true);
        }
        else
        {
            readmeText.setText(bundle.getString(decodeString("")));
            secondaryRadio.setEnabled(false);
        }
        readmePanel.setVisible(true);
    }

    /**
     * Re-enables the secondary radio, since only matched non-patch entries disable it.
     */
    private void hideStatusPanel()
    {
        readmePanel.setVisible(false);
        secondaryRadio.setEnabled(true);
    }

    /**
     * Determines whether files of this type are patch-type files
     * @param type type code of the selected file
     * @return true if files of this type are patched
     */
    private boolean isPatchType(int type)
    {
        // The same four codes select the patch branch in loadPendingFiles and share a case group
        // in hideWindowsStatus.
        return (type == 6
                || type == 7
                || type == 14
                || type == 5);
    }

    /**
     * Determines whether the given type code is a restart-type file
     * @param type type code of the selected file
     * @return true if files of this type are restart-type files
     */
    private boolean isRestartType(int type)
    {
        // Eight codes; hideWindowsStatus also includes 13 in its adapter group, but 13 is not a
        // restart type here.
        return (type == 8
                || type == 9
                || type == 10
                || type == 11
                || type == 12
                || type == 17
                || type == 15
                || type == 16);
    }

    /**
     * Sets the enabled state of the primary UI controls
     * @param state True to enable desired controls
     */
    private void setControlsEnabled(boolean state)
    {
        // Covers the inputs only; the download, open and verify buttons are managed separately by
        // each caller.
        installButton.setEnabled(state);
        versionCombo.setEnabled(state);
        secondaryRadio.setEnabled(state);
        primaryRadio.setEnabled(state);
        pathField.setEnabled(state);
        versionList.setEnabled(state);
        browseButton.setEnabled(state);
    }

    /**
     * Updates the UI when list selections are made
     */
    private void updateSelectionState()
    {
        // Patch categories check the selected entries' versions, while other categories only
        // decide whether the secondary option may be used.
        if (patchMode)
        {
            // Get the selected indices and fetch their full details
            loadSelectedDetails();
        }
        else // Disable the secondary option if a matched entry is selected
        {
            // Selecting any matched row forces primary mode and disables secondary; if no matched
            // row is selected, secondary becomes available again.
            int[] indices = versionList.getSelectedIndices();
            for (int i = 0; i < indices.length; i++)
            {
                if (matchedIndices.contains(new Integer(indices[i])))
                {
                    secondaryRadio.setEnabled(false);
                    primaryRadio.setSelected(true);
                    return;
                }
            }
            secondaryRadio.setEnabled(true);
        }
    }

    /** Checks the version of each selected entry and warns if it is too old
     */
    private void loadSelectedDetails()
    {
        // Checks each selected row in turn and stops after the first one found too old, so at most
        // one warning is shown per selection change.
        int[] indices = versionList.getSelectedIndices();
        // This vector is used both as the query's parameter list and, after the call, as its
        // result.
        Vector queryResults = new Vector(0);
        String node = decodeString("");
        for (int i = 0; i < indices.length; i++)
        {
            // It is cleared and refilled with one parameter on each pass, because the previous
            // pass replaced it with result rows.
            queryResults.clear();
            // Prepare query parameters
            queryResults.add(decodeString(""));
            Object nodeInfo = versionEntries.get(indices[i]);
            try
            {
                JdbcDatabase db = new JdbcDatabase();
                // The query text is the node prefix followed by the entry's id from field 1, and a
                // fresh connection is opened and closed for each row.
                queryResults = db.query(node + ((Vector)nodeInfo).get(1), queryResults);
                db.disconnect();
                if (queryResults.size() > 0)
                {
                    // The first column of the first result row holds the version text that is
                    // split into parts.
                    nodeInfo = queryResults.get(0);
                    Vector elements = new Vector(4);
                    // Tokens are trimmed and collected in order; checkVersionRequirement expects
                    // exactly four of them.
                    StringTokenizer parser = new StringTokenizer(((Vector)nodeInfo).get(0).toString(), "");
                    while (parser.hasMoreTokens())
                    {
                        elements.add(parser.nextToken().trim());
                    }
                    // A true result ends the scan, including the case of a malformed version.
                    if (checkVersionRequirement(elements))
                        return;
                }
            }
            catch (Exception e) {}
        }
    }

    /**
     * Parses versioning information and warns the user if the version is too old
     * @param tokens the tokenized version elements
     * @return true if the version is too old, unparsable or incomplete
     */
    private boolean checkVersionRequirement(Vector tokens)
    {
        boolean enabled = false;
        if (tokens != null && tokens.size() == 4)
        {
            try // to interpret the version/revision/patch values
            {
                // Each level is parsed only when the level above equals 2, so tokens after the
                // deciding one are never read.
                int value = Integer.parseInt(tokens.get(0).toString());
                if (value <= 1)
                    enabled = true;
                else if (value == 2)
                {
                    value = Integer.parseInt(tokens.get(1).toString());
                    if (value <= 1)
                        enabled = true;
                    else if (value == 2)
                    {
                        value = Integer.parseInt(tokens.get(2).toString());
                        if (value == 0)
                        {
                            if (Integer.parseInt(tokens.get(3).toString()) < 35)
                                enabled = true;
                        }
                        else if (value < 1)
                            enabled = true;
                    }
                }
            }
            catch (NumberFormatException e)
            {
                // An unparsable version is treated as too old
                enabled = true;
            }
            if (enabled)
            {
                // The option labels and message come from the bundle, with fallback text when a
                // key is missing.
                Object[] options = {decodeString2(decodeString(""), decodeString("")),
                                    decodeString2(decodeString(""), decodeString(""))};
                String message =
                        decodeString2(decodeString(""),
                                      decodeString(""));
                // The second option starts the background task and asks again
                while (JOptionPane.showOptionDialog(this,
                                    message, getTitle(), JOptionPane.DEFAULT_OPTION,
                                    JOptionPane.ERROR_MESSAGE, null, options, options[0]) == 1)
                {
                    // Pressing the second option starts the warning task on a new thread and shows
                    // the dialog again; the first option or closing the dialog ends the loop.
                    new Thread(new VersionWarningTask(this)).start();
                }
            }
            // Returns true with a warning for an old or unparsable version, and false for a
            // current one.
            return enabled;
        }
        // A missing vector or one without exactly four tokens counts as too old, but no warning is
        // shown.
        return true;
    }

    /**
     * Looks up a bundle string and returns defaultValue for any lookup failure, logging the
     * failure at fine level.
     */
    private String decodeString2(String defaultKey, String defaultValue)
    {
        String value = "";
        try
        {
            value = bundle.getString(defaultKey);
        }
        catch (Exception e)
        {
            logMessage(decodeString("") + e.getMessage(), true);
            value = defaultValue;
        }
        return value;
    }

    /**
     * Sets the wait cursor on the three panels, yet always leaves the verify button with the
     * normal cursor.
     */
    private void setBusyCursor(boolean state)
    {
        if (state)
        {
            filePanel.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
            statusPanel.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
            buttonPanel.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
        }
        else
        {
            filePanel.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
            buttonPanel.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
            statusPanel.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
        }
        verifyButton.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
    }

/**
 * Posts a status message on the event dispatch thread
 * @param message the status message
 */
    private void postStatus(String message)
    {
        // Status text is applied later on the event thread, so callbacks from the download thread
        // never touch the labels directly; messages are shown in the order posted.
        SwingUtilities.invokeLater(new StatusMessageTask(this, message));
    }

    /**
     * Drops modality first so the user can interact with the log window while the dialog is open,
     * then restores the window if it was minimized.
     */
    private void showProgressWindow()
    {
        setModal(false);
        progressDialog.setVisible(true);
        if (progressDialog.getExtendedState() == Frame.ICONIFIED)
        {
            progressDialog.setExtendedState(Frame.NORMAL);
        }
    }

/**
 * Records messages to a dialog
 * @param text textual output to append
 */
    private void appendProgressLog(String text)
    {
        // Creates the log window on first use, so messages can be appended before a download
        // starts.
        if (progressDialog == null)
        {
            createProgressDialog();
        }
        progressDialog.appendLine(text);
    }

    /** Creates the text output window, or clears it if it already exists
     */
    private void revealProgressWindow()
    {
        // A new window starts empty, so only an existing one needs clearing; neither case shows
        // the window.
        if (progressDialog == null)
        {
            createProgressDialog();
            return;
        }
        progressDialog.clearLog();
    }

    /**
     * Sets the object that will perform the download
     * @param source UpgradeDownloader object that will contact the servers to fetch files
     */
    public void setUpgradeSource(UpgradeDownloader source)
    {
        // Stores the downloader object passed in by the caller.
        upgradeSource = source;
    }

    /**
     * These ProgressListener callbacks forward service events to the handlers below: onStart moves
     * the file bar, onEnd resets it, onComplete finishes, and onAbort reports an error.
     */
    public void onProgress(Vector messages)
    {
        onStatusMessage(messages);
    }

    public void onStart()
    {
        advanceProgress();
    }

    public void onEnd()
    {
        cancelDownloadRequested();
    }

    public void onComplete(Vector vResponse, int result)
    {
        onDownloadFinished(vResponse, result);
    }

    public void onAbort()
    {
        onDownloadError();
    }

    /**
     * These static helpers let other classes in this package reach this dialog's private members
     * and the finished flag.
     */
    static void closeFromStatic(UpgradeDialog dialog)
    {
        dialog.closeDialog();
    }

    static void launchUpdaterFor(UpgradeDialog dialog)
    {
        dialog.launchUpdater();
    }

    static boolean isFinished(UpgradeDialog dialog)
    {
        return dialog.finished;
    }

    static void updateSelectionStateFor(UpgradeDialog dialog)
    {
        dialog.updateSelectionState();
    }

    static void showProgressWindowFor(UpgradeDialog dialog)
    {
        dialog.showProgressWindow();
    }

    static void appendProgressLogFor(UpgradeDialog dialog, String text)
    {
        dialog.appendProgressLog(text);
    }

    /**
     * Reads the readme path, then the help label; if the first key is missing, the second is not
     * read and both keep their defaults.
     */
    private void loadButtonLabels()
    {
        try
        {
            readmePath = bundle.getString(decodeString(""));
            helpButton.setText(bundle.getString(decodeString("")));
        }
        catch (MissingResourceException e)
        {
            logMessage(decodeString("") + e.getMessage(), false);
        }
    }

/**
 * Displays the file named by the parameter in a web browser
 */
    private void openInBrowser(String readmePath)
    {
        // A null argument uses the configured readme path; the Browser library is set up before
        // each display.
        try
        {
            Browser.init();
            File readmeFile = new File(readmePath == null ? this.readmePath : readmePath);
            String url = readmeFile.toURL().toString();
            // A missing file becomes an exception whose message names the absolute path, and the
            // catch shows it in an error dialog.
            if (!readmeFile.exists())
            {
                throw new Exception(decodeString("") + readmeFile.getAbsoluteFile() + "");
            }
            Browser.displayURL(url);
        }
        catch (Exception e)
        {
            logMessage(decodeString("") + e.getMessage(), false);
            JOptionPane.showMessageDialog(this, e.getMessage(),
                                                 bundle.getString(decodeString("")),
                                                 JOptionPane.ERROR_MESSAGE);
        }
    }

/**
 * Called when the download has completed
 * @param vResponse vector of response information
 */
    public void onDownloadComplete(Vector vResponse)
    {
        // Fills the total bar and empties the file bar, then restores the controls the same way
        // onDownloadFinished does, but without hiding the window or starting an install.
        totalProgressBar.setValue(totalProgressBar.getMaximum());
        totalProgressBar.setValue(totalProgressBar.getMaximum());
        fileProgressBar.setValue(0);
        postStatus(DialogText.get(71));
        downloadButton.setEnabled(true);
        openButton.setEnabled(false);
        setControlsEnabled(true);
        setBusyCursor(false);
        downloading = false;
        // A pending close only triggers collection here; the dialog is not hidden.
        if (closeWhenDone)
        {
            System.gc();
            System.runFinalization();
            System.gc();
        }
    }

/**
 * Called when all files have been downloaded
 * @param vResponse Vector of response information
 * @param result Integer indicating how the download went
 */
    public void onDownloadFinished(Vector vResponse, int result)
    {
        // Sets the bars, turns the result code into a headline message, refreshes the list, and
        // then unlocks the controls.
        fileProgressBar.setValue(0);
        totalProgressBar.setValue(totalProgressBar.getMaximum());
        String finalMessage = ""; // Get the user-friendly message
        // A user cancel overrides whatever code the service reported, so the cancel message is
        // shown.
        if (cancelRequested)
        {
            result = 3;
        }
        // Code 0 and unknown codes show the success text, 1 has its own text, 2 and 4 show the
        // failure text, and 3 shows the bundle's cancel text.
        switch (result)
        {
            case 0:
                finalMessage = DialogText.get(71);
                break;
            case 1:
                finalMessage = DialogText.get(109);
                break;
            case 2:
                finalMessage = DialogText.get(9);
                break;
            case 3:
                String sMessage = decodeString("");
                try { sMessage = bundle.getString(decodeString("")); } catch (MissingResourceException e)
                {logMessage(decodeString("") + e.getMessage(), false);}
                finalMessage = sMessage;
                break;
            case 4:
                // Code 4 posts an extra bundle message before the failure headline.
                postStatus(decodeString2(decodeString(""), decodeString("")));
                finalMessage = DialogText.get(9);
                break;
            default:
                finalMessage = DialogText.get(71);
                break;
        }
        // Rebuilds the list and raises the change flags for the upgraded category before the final
        // status is posted.
        hideWindowsStatus();
        // Post the final message
        postStatus('@' + finalMessage);
        // The empty status posted after the headline clears the plain status text.
        postStatus("");
        downloadButton.setEnabled(true);
        openButton.setEnabled(false);
        setControlsEnabled(true);
        setBusyCursor(false);
        downloading = false;
        // Hides the dialog if closeDialog was called during the run.
        if (closeWhenDone)
            setVisible(false);
        System.gc();
        System.runFinalization();
        // When selectVersion or markFinished set the flag, the install button is clicked with a
        // 100 ms press.
        if (finished)
            installButton.doClick(100);
    }

    /**
     * Called when the download fails
     */
    public void onDownloadError()
    {
        // Shown as a modal message before the reset, so the UI is restored only after the user
        // dismisses it; used both when startup fails and when the service aborts.
        JOptionPane.showMessageDialog(this, DialogText.get(9), DialogText.get(8), JOptionPane.ERROR_MESSAGE);
        downloading = false;
        postStatus('@' + DialogText.get(9));
        downloadButton.setEnabled(true);
        openButton.setEnabled(false);
        fileProgressBar.setValue(0);
        totalProgressBar.setValue(totalProgressBar.getMaximum());
        setControlsEnabled(true);
        setBusyCursor(false);
    }

    /**
     * Shows the last message of the given vector as status; a single space
     * advances the total progress bar
     * @param messages vector of status messages
     */
    public void onStatusMessage(Vector messages)
    {
        // Only the newest message is used, so the vector must not be empty.
        String message = (String)messages.get(messages.size() - 1);
        // A single-space message moves the total bar one step out of 100; five such messages bring
        // it to 5.
        if (message.equals(" "))
        {
            totalProgressBar.setValue(totalProgressBar.getValue() + 1);
        }
        postStatus(message);
        buttonPanel.repaint();
    }

    /**
     * Refreshes the combo box selection and flags the upgraded component type
     */
    private void hideWindowsStatus()
    {
        // Selecting item 0 and then the previous item fires onVersionChanged twice, which rebuilds
        // the list and its matched flags after the upgrade.
        Object showInfo = versionCombo.getSelectedItem();
        versionCombo.setSelectedIndex(0);
        versionCombo.setSelectedItem(showInfo);
        if (selectedEntry != null)
        {
            // The category type chooses which change flags are raised; patch types also check the
            // installed files.
            switch (selectedEntry.getType())
            {
                case 1:
                case 2:
                case 3:
                case 4:
                    DebugLog.setServersChanged(true);
                    break;
                case 5:
                case 6:
                case 7:
                case 14:
                    DebugLog.setServerConfigChanged(true);
                    DebugLog.setServersChanged(true);
                    verifyFiles();
                    break;
                case 8:
                case 9:
                case 10:
                case 11:
                case 12:
                case 13:
                case 15:
                case 16:
                case 17:
                    DebugLog.setAdaptersChanged(true);
                    break;
                default:
                    break;
            }
        }
    }

/**
 * Resets the progress of the current file
 */
    public void cancelDownloadRequested()
    {
        // Empties the file bar for the next file, since onEnd calls it after each file.
        fileProgressBar.setValue(0);
    }

/**
 * Advances the file progress bar while a download is running
 */
    public void advanceProgress()
    {
        // Moves the file bar only while downloading and stops one step before full: with a maximum
        // of 100 it stops at 99.
        if ((fileProgressBar.getValue() + 1) < fileProgressBar.getMaximum() && downloading)
        {
            int value = fileProgressBar.getValue();
            fileProgressBar.setValue(value + 1);
        }
    }

    /**
     * Loads data that can be used for error checking
     */
    private void loadPendingFiles()
    {
        // Only patch-type categories (5, 6, 7 and 14) replace pendingFiles; other categories keep
        // the selected rows.
        if (selectedEntry == null) return;
        int type = selectedEntry.getType();
        // The same four codes as isPatchType.
        if (type == 6
             || type == 7
             || type == 14
             || type == 5)
        {
            // Update the pending files so we can test for errors during the download
            JdbcDatabase db = null;
            try
            {
                db = new JdbcDatabase();
                // Prepare updated query parameters
                Vector params = new Vector(2);
                params.add(decodeString(""));
                params.add(decodeString(""));
                params.add(decodeString(""));
                String id = "";
                StringBuffer ids = new StringBuffer();
                // Concatenate all of the file IDs into a list
                for (int i = 0; i < pendingFiles.size(); i++)
                {
                    // Field 1 of each pending row is its id, and each id is added to the list
                    // followed by the separator.
                    id = ((Vector)pendingFiles.get(i)).get(1) + "";
                    ids.append(id).append("");
                }
                // An empty id list skips the prefix and the closing bracket.
                if (ids.length() > 0)
                {
                    ids.insert(0, decodeString(""));
                    // The last character is overwritten with ')' to close the bracketed id list.
                    ids.setCharAt(ids.length() - 1, ')');
                }
                // On success, pendingFiles holds database rows whose fields 0 to 2 verifyFiles
                // reads.
                pendingFiles = db.query(decodeString("") + ids.toString(), params);
            }
            catch (Exception e)
            {
                // On failure pendingFiles keeps the selected rows, because the assignment above
                // never ran.
                logMessage(decodeString("") + e.getMessage(), false);
                // Don't update the original pending file list
            }
            finally
            {
                // The connection is closed whether or not the query worked.
                if (db != null)
                {
                    try { db.disconnect(); } catch (Exception e)
                    {logMessage(decodeString("") + e.getMessage(), false);}
                }
            }
        }
    }

/**
 * Checks the pending files against their servers after an upgrade
 */
    private void verifyFiles()
    {
        // Checks every pending file against the main window's server list and its server; the
        // first failure stops the loop and forces proxy mode and a restart.
        String engineList = mainWindow.getServerList().toString();
        boolean valid = true;
        Vector fileInfo = buildQueryParams();
        // Without exactly one settings row, nothing is checked and no flags change.
        if (fileInfo.size() == 0) return;
        // The first settings field decides both whether the row is sent as packet data and how
        // replies are parsed.
        boolean newQuery = fileInfo.get(0).equals("");
        if (newQuery) fileInfo.clear();
        LdapPacket ldap = new LdapPacket(0L, fileInfo);
        // The request is encoded once and reused; each file's id bytes are copied into it at
        // offset 4 before sending.
        byte[] requestBuffer = ldap.encode();
        for (int i = 0; i < pendingFiles.size(); i++)
        {
            Vector fileData = (Vector)pendingFiles.get(i);
            Object hashCode = lookupChecksum(fileData.get(0).toString());
            // A file whose field 0 does not appear in the server list text fails the check.
            if (engineList.indexOf(fileData.get(0).toString()) == -1)
            {
                valid = false;
                break;
            }
            if ((!new StringBuffer().append("").append(CoreUtils.formatByte((byte)Integer.parseInt(fileData.get(2).toString()), 1)).toString().equals("")
                    ||  !hashCode.equals(""))
                    && !hashCode.equals(""))
            {
                // Field 1 of the row names the server to probe.
                String server = fileData.get(1).toString().trim();
                byte[] entryData = ldap.encodeId(Long.parseLong(fileData.get(0).toString()));
                System.arraycopy(entryData, 0, requestBuffer, 4, entryData.length);
                byte[] reply = null;
                try {  // See if they exist
                    // Arguments: 20, the request, 60000, the server and port 9734; any exception
                    // fails the check.
                    reply = new SocketConnection().sendRequest(20, requestBuffer, 60000, server, 9734);
                }
                catch (Exception e)
                { valid = false; break; }
                if (reply != null)
                {
                    LdapPacket response = new LdapPacket(reply, newQuery);
                    // A rejected reply, like a missing one, fails the check and ends the loop.
                    if (response.isRejected()) // The file is invalid or not matching
                    {
                        valid = false;
                        break;
                    }
                }
                else // No response
                {
                    valid = false;
                    break;
                }
            }
        }
        if (!valid)
        {
            // Any failure turns on the proxy setting and marks a restart as required.
            new UserSettings().setProxyEnabled(true);
            DebugLog.setRestartRequired(true, decodeString(""));
        }
    }

    /**
     * Looks up the stored value for the given file
     * @param fileName id of the file of interest
     * @return the formatted stored value or a blank string
     */
    private Object lookupChecksum(String fileName)
    {
        // Returns blank for a null name, no row, or any error; otherwise it formats the first
        // column of the first row.
        if (fileName == null) return "";
        Vector params = new Vector(1);
        params.add(decodeString(""));
        JdbcDatabase db = null;
        try
        {
            db = new JdbcDatabase();
            Vector result = db.query(decodeString("") + fileName + "", params);
            if (result.size() == 0)
                return "";
            // The integer is cast to a byte before formatting, so 300 becomes 44 and 200 becomes
            // -56.
            return new StringBuffer().append("").append(CoreUtils.formatByte((byte)Integer.parseInt(((Vector)result.get(0)).get(0).toString()), 1)).toString();
        }
        catch (Exception e)
        {
            // The file name is passed through formatForLog before being written to the log.
            logMessage(decodeString("") +
                       CoreUtils.formatForLog(fileName)
                        + decodeString("") + e.getMessage(), false);
            return "";
        }
        finally
        {
            if (db != null)
                try { db.disconnect(); } catch (Exception e)
                { logMessage(decodeString("") + e.getMessage(), false); }
        }
    }

    /**
     * Reads the single row of settings used to build the verification request
     * @return the row's values, or an empty vector
     */
    private Vector buildQueryParams()
    {
        // Fifteen parameters are passed to a query that must return exactly one row.
        Vector fileInfo = new Vector(15);
        fileInfo.add(decodeString(""));
        fileInfo.add(decodeString(""));
        fileInfo.add(decodeString(""));
        fileInfo.add(decodeString(""));
        fileInfo.add(decodeString(""));
        fileInfo.add(decodeString(""));
        fileInfo.add(decodeString(""));
        fileInfo.add(decodeString(""));
        fileInfo.add(decodeString(""));
        fileInfo.add(decodeString(""));
        fileInfo.add(decodeString(""));
        fileInfo.add(decodeString(""));
        fileInfo.add(decodeString(""));
        fileInfo.add(decodeString(""));
        fileInfo.add(decodeString(""));
        JdbcDatabase db = null;
        try
        {
            db = new JdbcDatabase();
            String type = decodeString("");
            Vector result = db.query(type, fileInfo);
            // Zero rows or more than one row both give an empty vector, which verifyFiles treats
            // as nothing to check.
            if (result.size() != 1)
                return new Vector(0);
            return (Vector)result.get(0);
        }
        catch (Exception e)
        {
            logMessage(decodeString("") + e.getMessage(), false);
            return new Vector(0);
        }
        finally
        {
            if (db != null)
                try { db.disconnect(); } catch (Exception e)
                { logMessage(decodeString("") + e.getMessage(), false); }
        }
    }

    void onOpenReadmeClick(ActionEvent e)
    {
        // Passing null makes openInBrowser use the configured readme path.
        openInBrowser(null);
    }

    /**
     * Adds the known entries of the given type that are not yet in the list
     * @param db database object to use for query
     * @param list Vector of entries shown in the version list
     * @param patchType type code of the selected entry
     */
    private void addMatchingEntries(JdbcDatabase db, Vector list, int patchType)
    {
        // Adds rows for known ids whose type matches the selected entry and whose text is not yet
        // in the list.
        String table = decodeString("");
        Vector params = new Vector(1);
        params.add(decodeString(""));
        // The list text is captured once, so ids added during this call are not compared with each
        // other.
        String existingList = list.toString();
        String format = decodeString("");
        try { format = bundle.getString(decodeString("")); }
        catch (MissingResourceException e)
        { logMessage(CoreUtils.timestamp() + decodeString("") +
                     decodeString("") + e.getMessage(), false); }
        try
        {
            Vector result = db.query(table, params);
            for (int i = 0; i < result.size(); i++)
            {
                // Column 0 of each result row is a numeric id; a non-number ends the scan through
                // the catch.
                long code = Long.parseLong(((Vector)result.get(i)).get(0).toString());
                // Make sure this file is of the same type and isn't already in the list
                if (ProxyCatalog.parseCode(code) == patchType
                    && existingList.indexOf("" + code) == -1)
                {
                    // New rows have the same two fields as fetched rows, label and id, so
                    // rendering and id lookups work the same for them.
                    Vector infoFields = new Vector(2);
                    infoFields.add(format);
                    infoFields.add("" + code);
                    list.add(infoFields);
                }
            }
        }
        catch (Exception e)
        {
            // Errors are logged, and rows already added stay in the list.
            logMessage(decodeString("") + e.getMessage(), false);
        }
    }

    /**
     * Outputs a log message
     * @param message message to write to output stream
     * @param level true to send a fine message
     */
    private void logMessage(String message, boolean level)
    {
        // true logs at fine level, which the handler may filter out; false logs at info level.
        if (level)
            log.fine(decodeString("") + message);
        else
            log.info(decodeString("") + message);
    }

    /**
     * Convenience function for changing versions from outside this class
     * @param version the string corresponding to the version
     */
    public void selectVersion(final String version)
    {
        // Selecting a name that is not in the combo leaves the selection unchanged, and in that
        // case the dialog closes instead.
        versionCombo.setSelectedItem(version);
        if (versionCombo.getSelectedItem() == null
            || !versionCombo.getSelectedItem().equals(version))
        {
            closeDialog();
            return;
        }
        // Going through item 0 makes the combo fire onVersionChanged even when the name was
        // already selected, so the list is rebuilt.
        versionCombo.setSelectedIndex(0);
        versionCombo.setSelectedItem(version);
        String path = "";
        // The system property is only printed to standard output.
        String propertyValue = System.getProperty(decodeString(""));
        System.out.println(decodeString("") + propertyValue);
        // The upgrade file name is chosen by case-insensitive comparison with the version; with no
        // match the name stays blank and the path ends with the separator.
        if (version.equalsIgnoreCase(decodeString("")))
            path = decodeString("");
        else if (version.equalsIgnoreCase(decodeString("")))
            path = decodeString("");
        else if (version.equalsIgnoreCase(decodeString("")))
            path = decodeString("");
        else if (version.equalsIgnoreCase(decodeString("")))
            path = decodeString("");
        else if (version.equalsIgnoreCase(decodeString("")))
            path = decodeString("");
        else if (version.equalsIgnoreCase(decodeString("")))
            path = decodeString("");
        else if (version.equalsIgnoreCase(decodeString("")))
            path = decodeString("");
        else if (version.equalsIgnoreCase(decodeString("")))
            path = decodeString("");
        else if (version.equalsIgnoreCase(decodeString("")))
            path = decodeString("");
        else if (version.equalsIgnoreCase(decodeString("")))
            path = decodeString("");
        else if (version.equalsIgnoreCase(decodeString("")))
            path = decodeString("");
        else if (version.equalsIgnoreCase(decodeString("")))
            path = decodeString("");
        else if (version.equalsIgnoreCase(decodeString("")))
            path = decodeString("");
        else if (version.equalsIgnoreCase(decodeString("")))
            path = decodeString("");
        else if (version.equalsIgnoreCase(decodeString("")))
            path = decodeString("");
        else if (version.equalsIgnoreCase(decodeString("")))
            path = decodeString("");
        // The file path is the saved folder joined with the chosen name.
        pathField.setText(downloadDirectory.toString() + File.separator + path);
        // Selects every row in the list and uses secondary mode.
        versionList.setSelectionInterval(0, versionList.getModel().getSize() - 1);
        secondaryRadio.setSelected(true);
        // Makes onDownloadFinished click Install once the run ends.
        finished = true;
        // Fills the total bar one step at a time, updating the count label at each step; from 0
        // that is 100 steps.
        while (totalProgressBar.getValue() < totalProgressBar.getMaximum())
        {
            totalProgressBar.setValue(totalProgressBar.getValue() + 1);
            progressCountLabel.setText(totalProgressBar.getValue() + decodeString(""));
        }
        // The install button stays pressed for 1000 ms on the calling thread before its action
        // runs.
        installButton.doClick(1000);
    }

    /**
     * Requests that the install button be triggered once the download has finished
     */
    public void markFinished()
    {
        // Makes onDownloadFinished click Install when the current download ends.
        finished = true;
    }

    /**
     * Loads the class by name and reports a missing class as NoClassDefFoundError, so callers need
     * no checked exception.
     */
    static Class loadClass(String sTypeName)
    {
        try
        {
            return Class.forName(sTypeName);
        }
        catch (ClassNotFoundException e)
        {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }

    /**
     * Decodes an obfuscated string constant
     * @param encoded the encoded String to be converted
     * @return a string in regular, <i>human-readable</i> form
     */
    private static String decodeString(String encoded)
    {
        // Each character is XORed with the key character at its index modulo 5; for example, index
        // 7 uses the third key entry. The length is unchanged, and applying the method twice gives
        // back the input.
        char[] buffer = encoded.toCharArray();
        char[] scramblers = new char[] {100, 63, 24, 87, '!'};
        int length = buffer.length;
        for (int i = 0; i < length; i++)
        {
            int s = i % scramblers.length;
            buffer[i] = (char)(buffer[i] ^ scramblers[s]);
        }
        return new String(buffer);
    }
}
