/*
 * Presents a modal Swing form for creating an account from a user name and password, plus several
 * list panels and a settings tab, and submits it through a SyncSession2 request. The constructor
 * runs in a fixed order: it trims the parent frame's previous groups, builds the layout, creates
 * three services, fills three lists from those services, binds the checkbox listener and seeds a
 * counter. On submit, validateAndCreate checks the input in stages and hands the dialog's parallel
 * and selection vectors to the request. The static call* methods let listener classes in the
 * package reach the private methods, and accepted together with getResultId exposes the outcome.
 */
package calypso;

import java.awt.BorderLayout;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.ResourceBundle;
import java.util.Vector;
import java.util.logging.FileHandler;
import java.util.logging.Logger;

import javax.swing.BorderFactory;
import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;

import calypso.Network.NetworkTask;
import calypso.Security.InputValidator;
import calypso.Utilities.CoreUtils;

public class AccountEditorDialog extends ListDialog {
  /**
   * Loaded once when the class initializes and shared by every instance; if the bundle cannot be
   * found, getBundle throws and the class fails to initialize.
   */
  static ResourceBundle labelBundle = ResourceBundle.getBundle(decodeString(""));
  /**
   * Loaded during field initialization, before the constructor's try block runs, so a missing
   * bundle is not wrapped in a ConfigurationException.
   */
  ResourceBundle messageBundle = ResourceBundle.getBundle(decodeString(""));
  /**
   * The constructor attaches the CoreUtils file handler and copies that handler's level onto this
   * logger, so the entering and exiting traces are written only when that level allows them.
   */
  private Logger logger = Logger.getLogger(this.getClass().getName());
  /**
   * Set to true only after validateAndCreate passes every stage; getResultId reads the request id
   * only when this flag is set.
   */
  public boolean accepted = false;
  ProfileSync groupService;
  SyncSession itemService;
  SyncSession2 accountRequest;
  ServerSync userService;
  NetworkTask networkConnection;
  Vector pendingNames = new Vector(0);
  Vector groupIds = new Vector(0);
  /**
   * groupNameValues and groupValues run parallel to the rows of groupList: populateLists stores
   * column 0 and column 1 of entry i at index i of each.
   */
  Vector groupNameValues = new Vector(0);
  Vector groupValues = new Vector(0);
  /**
   * itemNames and itemValues run parallel to the rows of memberList, not itemList; populateLists
   * fills them from the itemService entries.
   */
  Vector itemNames = new Vector(0);
  Vector itemValues = new Vector(0);
  Vector reserveList = new Vector(0);
  /**
   * These selection vectors are returned by reference through the public getters and are passed to
   * accountRequest only at submit time, so anything added to them before then is what gets
   * submitted.
   */
  Vector selectedGroups = new Vector(0);
  Vector tempList = new Vector(0);
  Vector selectedRoles = new Vector(0);
  /**
   * memberNames and memberValues run parallel to the rows of altList2, which is filled from
   * userService.
   */
  Vector memberNames = new Vector(0);
  Vector memberValues = new Vector(0);
  Vector extraList = new Vector(0);
  Vector selectedMembers = new Vector(0);
  Vector pendingRoles = new Vector(0);
  Vector selectedPermissions = new Vector(0);
  JPanel mainPanel = new JPanel();
  JTabbedPane tabbedPane = new JTabbedPane();
  JPanel groupPanel = new JPanel();
  JPanel itemPanel = new JPanel();
  JButton submitButton = new JButton();
  JButton cancelButton = new JButton();
  JLabel passwordLabel = new JLabel();
  JLabel userLabel = new JLabel();
  JLabel confirmPasswordLabel = new JLabel();
  JLabel titleLabel = new JLabel();
  /**
   * Each text field gets its own LimitedDocument2 as its model and is created 8 columns wide;
   * GridBag ipadx later widens it.
   */
  calypso.Utilities.LimitedDocument2 userNameDocument = new calypso.Utilities.LimitedDocument2();
  JTextField userNameField = new JTextField(userNameDocument, "", 8);
  calypso.Utilities.LimitedDocument2 passwordDocument = new calypso.Utilities.LimitedDocument2();
  JPasswordField passwordField = new JPasswordField(passwordDocument, "", 8);
  calypso.Utilities.LimitedDocument2 confirmDocument = new calypso.Utilities.LimitedDocument2();
  JPasswordField confirmField = new JPasswordField(confirmDocument, "", 8);
  JLabel groupLabel = new JLabel();
  JList groupList = new JList(new DefaultListModel());
  JScrollPane groupScroll = new JScrollPane();
  JLabel itemLabel = new JLabel();
  JList itemList = new JList(new DefaultListModel());
  JScrollPane itemScroll = new JScrollPane();
  JLabel memberLabel = new JLabel();
  JList memberList = new JList(new DefaultListModel());
  JScrollPane memberScroll = new JScrollPane();
  JLabel roleLabel = new JLabel();
  JList roleList = new JList(new DefaultListModel());
  JScrollPane roleScroll = new JScrollPane();
  JLabel permissionLabel = new JLabel();
  JList permissionList = new JList(new DefaultListModel());
  JScrollPane permissionScroll = new JScrollPane();
  JButton addGroupButton = new JButton();
  JButton addItemButton = new JButton();
  JButton clearGroupButton = new JButton();
  JButton removeItemButton = new JButton();
  JButton addMemberButton = new JButton();
  JButton removeMemberButton = new JButton();
  JButton addRoleButton = new JButton();
  JButton removeRoleButton = new JButton();
  JButton addPermissionButton = new JButton();
  JButton removePermissionButton = new JButton();
  JLabel permissionHeaderLabel = new JLabel();
  JButton removePermissionAltButton = new JButton();
  JButton addPermissionAltButton = new JButton();
  JLabel altLabel = new JLabel();
  JScrollPane altScroll = new JScrollPane();
  JPanel altPanel = new JPanel();
  JScrollPane altScroll1 = new JScrollPane();
  JScrollPane altScroll2 = new JScrollPane();
  JButton altAddButton = new JButton();
  JList altList = new JList(new DefaultListModel());
  JList altList2 = new JList(new DefaultListModel());
  JButton altRemoveButton = new JButton();
  JButton altRemoveButton2 = new JButton();
  JList altList3 = new JList(new DefaultListModel());
  JLabel altHeaderLabel = new JLabel();
  JButton altAddButton2 = new JButton();
  GridBagLayout groupLayout = new GridBagLayout();
  GridBagLayout itemLayout = new GridBagLayout();
  GridBagLayout altLayout = new GridBagLayout();
  BorderLayout contentLayout = new BorderLayout();
  JLabel statusLabel = new JLabel();
  GridBagLayout mainLayout = new GridBagLayout();
  /**
   * The constructor replaces this with the parent frame's groups and then trims it to at most one
   * two-element row, or empties it; it is passed to syncEntries and syncBatch.
   */
  Vector previousGroups = new Vector(0);
  /**
   * When true, validateAndCreate accepts right after the request passes isValid and skips the
   * metadata, entry sync, settings commit and batch steps.
   */
  boolean existingUser = false;
  /**
   * Running total, seeded by queryCount in the constructor. exceedsQuota only raises it while the
   * sum stays within 65536, whereas addToCounter adds without checking.
   */
  private int counter = 0;
  /**
   * Added as the fourth tab, at index 3, which is the tab the constructor disables when
   * CoreUtils.hasMatch returns false.
   */
  SettingsPanel tabPanel;
  calypso.tools.broadcast.BroadcastPanel broadcastHandler;
  /**
   * When selected, validateAndCreate skips the password match check; togglePasswordFields reacts
   * to its state.
   */
  JCheckBox noPasswordCheck = new JCheckBox();

  /**
   * Any exception in the body, including a ClassCastException when the parent frame is not a
   * MainFrame2 or a session that is not a Database, is rethrown as a ConfigurationException that
   * carries only the original message.
   */
  public AccountEditorDialog(JFrame parentFrame, Session sessionData, boolean modal, NetworkTask networkHandler) throws ConfigurationException {
    super(parentFrame, sessionData, new Dimension(550, 600), modal);
    this.networkConnection = networkHandler;

    try {
      FileHandler fileHandler = CoreUtils.getFileHandler();
      this.logger.addHandler(fileHandler);
      this.logger.setLevel(fileHandler.getLevel());
      this.logger.entering(this.getClass().getName(), decodeString(""));
      // The parent frame must be a MainFrame2; the groups vector it returns is cleared and
      // refilled in place below.
      this.previousGroups = ((MainFrame2) parentFrame).getPreviousGroups();
      // With two or more rows, only row 1 is kept, with its two columns swapped: for example
      // [[a,b],[c,d],[e,f]] becomes [[d,c]].
      if (this.previousGroups.size() > 1) {
        Vector singleGroup = new Vector(2);
        singleGroup.add(((Vector) this.previousGroups.elementAt(1)).get(1));
        singleGroup.add(((Vector) this.previousGroups.elementAt(1)).get(0));
        this.previousGroups.clear();
        this.previousGroups.add(singleGroup);
        // A nonzero testMode discards even that single kept row.
        if (BaseAccount.testMode != 0) {
          this.previousGroups.clear();
        }
      } else {
        // With zero or one row, nothing is kept.
        this.previousGroups.clear();
      }

      // buildLayout runs first because it creates tabPanel, which loadSession uses inside it; the
      // services must exist before populateLists calls them.
      this.buildLayout();
      this.existingUser = ((MainFrame2) parentFrame).isExistingUser();
      this.groupService = new ProfileSync((Database) sessionData);
      this.itemService = new SyncSession((Database) sessionData);
      this.userService = new ServerSync((Database) sessionData);
      this.populateLists();
      this.bindListeners();
      // Index 3 is the SettingsPanel tab, the fourth tab added in buildLayout.
      if (!CoreUtils.hasMatch((Database) sessionData)) {
        this.tabbedPane.setEnabledAt(3, false);
      }

      // queryCount returns 0 when its query fails or does not return exactly one row, so the
      // counter can start at 0.
      this.addToCounter(this.queryCount((Database) sessionData));
      this.pack();
    } catch (Exception ex) {
      throw new ConfigurationException(ex.getMessage());
    }
  }

  /**
   * Sets labels from Messages, wires each button to a listener built with this dialog, and places
   * components with GridBagLayout. mainPanel uses rows 0 to 6: title, user name, password,
   * confirm, checkbox, tabs, buttons. Three tab panels use three columns, each holding a label, a
   * scrolling list and two buttons, and a SettingsPanel forms the fourth tab. The setModal(true)
   * call makes the dialog modal whatever flag was passed to the super constructor.
   */
  void buildLayout() throws Exception {
    int testMode = BaseAccount.testMode;
    this.mainPanel.setLayout(this.mainLayout);
    this.getContentPane().setLayout(this.contentLayout);
    this.setResizable(true);
    this.setModal(true);
    this.setTitle(Messages.getString(50));
    this.mainPanel.setMaximumSize(new Dimension(900, 900));
    this.mainPanel.setMinimumSize(new Dimension(498, 498));
    this.mainPanel.setPreferredSize(new Dimension(550, 600));
    this.submitButton.setText(Messages.getString(41));
    this.submitButton.addActionListener(new SubmitActionListener(this));
    this.cancelButton.setText(Messages.getString(40));
    this.cancelButton.addActionListener(new CancelActionListener(this));
    this.userLabel.setText(Messages.getString(53));
    this.passwordLabel.setText(Messages.getString(54));
    this.confirmPasswordLabel.setText(Messages.getString(55));
    this.titleLabel.setText(Messages.getString(658));
    this.groupPanel.setLayout(this.groupLayout);
    this.groupLabel.setText(Messages.getString(51));
    this.groupScroll.setBorder(BorderFactory.createLoweredBevelBorder());
    this.itemLabel.setText(Messages.getString(52));
    this.itemScroll.setBorder(BorderFactory.createLoweredBevelBorder());
    // The add-group and clear-group buttons get an empty literal text; the other texts come from
    // Messages or the bundle lookups.
    this.addGroupButton.setText("");
    this.addGroupButton.addActionListener(new AddGroupListener(this));
    this.addItemButton.setText(decodeString(""));
    this.addItemButton.addActionListener(new AddItemListener(this));
    this.removeItemButton.setText(decodeString(""));
    this.removeItemButton.addActionListener(new RemoveItemListener(this));
    this.clearGroupButton.setText("");
    this.clearGroupButton.addActionListener(new ClearGroupListener(this));
    this.itemPanel.setLayout(this.itemLayout);
    this.memberLabel.setText(Messages.getString(246));
    this.memberScroll.setBorder(BorderFactory.createLoweredBevelBorder());
    this.permissionLabel.setText(Messages.getString(247));
    this.permissionScroll.setBorder(BorderFactory.createLoweredBevelBorder());
    this.roleLabel.setText(Messages.getString(248));
    this.roleScroll.setBorder(BorderFactory.createLoweredBevelBorder());
    this.addMemberButton.setMargin(new Insets(2, 2, 2, 2));
    this.addMemberButton.setText(Messages.getString(240));
    this.addMemberButton.addActionListener(new AddMemberListener(this));
    this.removeMemberButton.setMargin(new Insets(2, 2, 2, 2));
    this.removeMemberButton.setText(Messages.getString(241));
    this.removeMemberButton.addActionListener(new RemoveMemberListener(this));
    this.removePermissionButton.setMargin(new Insets(2, 2, 2, 2));
    this.removePermissionButton.setText(Messages.getString(242));
    this.removePermissionButton.addActionListener(new RemovePermissionListener(this));
    this.addRoleButton.setMargin(new Insets(2, 2, 2, 2));
    this.addRoleButton.setText(Messages.getString(243));
    this.addRoleButton.addActionListener(new AddRoleListener(this));
    this.removeRoleButton.setMargin(new Insets(2, 2, 2, 2));
    this.removeRoleButton.setText(Messages.getString(245));
    this.removeRoleButton.addActionListener(new RemoveRoleListener(this));
    this.addPermissionButton.setMargin(new Insets(2, 2, 2, 2));
    this.addPermissionButton.setText(Messages.getString(244));
    this.addPermissionButton.addActionListener(new AddPermissionListener(this));
    this.permissionHeaderLabel.setText(Messages.getString(247));
    this.removePermissionAltButton.addActionListener(new RemovePermissionAltListener(this));
    this.removePermissionAltButton.setText(Messages.getString(244));
    this.removePermissionAltButton.setMargin(new Insets(2, 2, 2, 2));
    this.addPermissionAltButton.addActionListener(new AddPermissionAltListener(this));
    this.addPermissionAltButton.setText(Messages.getString(245));
    this.addPermissionAltButton.setMargin(new Insets(2, 2, 2, 2));
    this.altLabel.setText(Messages.getString(246));
    this.altScroll.setBorder(BorderFactory.createLoweredBevelBorder());
    this.altPanel.setLayout(this.altLayout);
    this.altScroll1.setBorder(BorderFactory.createLoweredBevelBorder());
    this.altScroll2.setBorder(BorderFactory.createLoweredBevelBorder());
    this.altAddButton.setMargin(new Insets(2, 2, 2, 2));
    this.altAddButton.setText(Messages.getString(240));
    this.altAddButton.addActionListener(new AltAddListener(this));
    this.altRemoveButton.setMargin(new Insets(2, 2, 2, 2));
    this.altRemoveButton.setText(Messages.getString(241));
    this.altRemoveButton.addActionListener(new AltRemoveListener(this));
    this.altRemoveButton2.setMargin(new Insets(2, 2, 2, 2));
    this.altRemoveButton2.setText(Messages.getString(243));
    this.altRemoveButton2.addActionListener(new AltRemoveSecondListener(this));
    this.altHeaderLabel.setText(Messages.getString(248));
    this.altAddButton2.setMargin(new Insets(2, 2, 2, 2));
    this.altAddButton2.setText(Messages.getString(242));
    this.altAddButton2.addActionListener(new AltAddSecondListener(this));
    this.statusLabel.setText(decodeString(""));
    this.itemPanel.setPreferredSize(new Dimension(468, 343));
    this.altPanel.setPreferredSize(new Dimension(468, 343));
    // The checkbox text falls back to the default argument when the message key is missing from
    // messageBundle.
    this.noPasswordCheck.setText(this.getMessage(decodeString(""), decodeString("")));
    this.getContentPane().add(this.mainPanel, decodeString(""));
    // The tab pane fills row 5 across all three columns with weight 1.0 in both directions, so it
    // absorbs extra space when the dialog is resized; the negative ipady reduces its preferred
    // height by 82.
    this.mainPanel.add(this.tabbedPane, new GridBagConstraints(0, 5, 3, 1, 1.0D, 1.0D, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 9, 0, 10), 1, -82));
    this.tabbedPane.add(this.groupPanel, Messages.getString(56));
    this.groupPanel.add(this.groupLabel, new GridBagConstraints(0, 0, 1, 1, 0.0D, 0.0D, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(9, 8, 0, 0), 61, 0));
    // The list scroll panes span rows 1 to 4 of groupPanel, so the four buttons in column 1 stack
    // beside them.
    this.groupPanel.add(this.groupScroll, new GridBagConstraints(0, 1, 1, 4, 1.0D, 1.0D, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 8, 59, 0), -75, 123));
    this.groupPanel.add(this.itemLabel, new GridBagConstraints(2, 0, 1, 1, 0.0D, 0.0D, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(9, 10, 0, 8), 78, 3));
    this.groupPanel.add(this.itemScroll, new GridBagConstraints(2, 1, 1, 4, 1.0D, 1.0D, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 9, 59, 8), -75, 123));
    this.groupPanel.add(this.addGroupButton, new GridBagConstraints(1, 1, 1, 1, 0.0D, 0.0D, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 15, 0, 0), 17, 0));
    this.groupPanel.add(this.addItemButton, new GridBagConstraints(1, 2, 1, 1, 0.0D, 0.0D, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(8, 15, 0, 0), 9, 0));
    this.groupPanel.add(this.removeItemButton, new GridBagConstraints(1, 3, 1, 1, 0.0D, 0.0D, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(7, 15, 6, 0), 9, 0));
    this.groupPanel.add(this.clearGroupButton, new GridBagConstraints(1, 4, 1, 1, 0.0D, 0.0D, GridBagConstraints.NORTH, GridBagConstraints.NONE, new Insets(0, 15, 183, 0), 17, 0));
    this.tabbedPane.add(this.itemPanel, Messages.getString(58));
    this.itemPanel.add(this.memberLabel, new GridBagConstraints(0, 0, 1, 1, 0.0D, 0.0D, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(11, 8, 0, 0), 82, 0));
    this.itemPanel.add(this.memberScroll, new GridBagConstraints(0, 1, 1, 1, 1.0D, 1.0D, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 8, 0, 0), -118, 72));
    this.itemPanel.add(this.addMemberButton, new GridBagConstraints(0, 2, 1, 1, 0.0D, 0.0D, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(5, 40, 0, 20), 16, 0));
    this.itemPanel.add(this.removeMemberButton, new GridBagConstraints(0, 3, 1, 1, 0.0D, 0.0D, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 40, 53, 20), 6, 0));
    this.itemPanel.add(this.permissionLabel, new GridBagConstraints(1, 0, 1, 1, 0.0D, 0.0D, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(11, 14, 0, 0), 87, 0));
    this.itemPanel.add(this.permissionScroll, new GridBagConstraints(1, 1, 1, 1, 1.0D, 1.0D, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 14, 0, 0), -118, 72));
    this.itemPanel.add(this.removePermissionButton, new GridBagConstraints(1, 2, 1, 1, 0.0D, 0.0D, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(5, 41, 0, 24), 10, 0));
    this.itemPanel.add(this.addRoleButton, new GridBagConstraints(1, 3, 1, 1, 0.0D, 0.0D, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 41, 53, 24), 6, 0));
    this.itemPanel.add(this.roleLabel, new GridBagConstraints(2, 0, 1, 1, 0.0D, 0.0D, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(11, 14, 0, 6), 79, 0));
    this.itemPanel.add(this.roleScroll, new GridBagConstraints(2, 1, 1, 1, 1.0D, 1.0D, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 14, 0, 6), -118, 72));
    this.itemPanel.add(this.removeRoleButton, new GridBagConstraints(2, 2, 1, 1, 0.0D, 0.0D, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(5, 41, 0, 32), 16, 0));
    this.itemPanel.add(this.addPermissionButton, new GridBagConstraints(2, 3, 1, 1, 0.0D, 0.0D, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 41, 53, 32), 10, 0));
    this.tabbedPane.add(this.altPanel, Messages.getString(59));
    // The settings panel is created in mode 1 against this dialog's data source; loadSession must
    // follow its creation because it calls tabPanel.forwardToMedia.
    this.tabPanel = new SettingsPanel(this, 0, (Database) this.dataSource);
    this.tabPanel.setMode(1);
    this.loadSession();
    // The tab title comes from labelBundle, or from the default argument when the lookup fails.
    String panelLabel = this.getLabel(decodeString(""), decodeString(""));
    this.tabbedPane.add(this.tabPanel, panelLabel);
    this.altPanel.add(this.altLabel, new GridBagConstraints(0, 0, 1, 1, 0.0D, 0.0D, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(11, 8, 0, 0), 82, 0));
    this.altPanel.add(this.altScroll1, new GridBagConstraints(0, 1, 1, 1, 1.0D, 1.0D, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 8, 0, 0), -118, 72));
    this.altPanel.add(this.altAddButton, new GridBagConstraints(0, 2, 1, 1, 0.0D, 0.0D, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(5, 40, 0, 20), 16, 0));
    this.altPanel.add(this.altRemoveButton, new GridBagConstraints(0, 3, 1, 1, 0.0D, 0.0D, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 40, 53, 20), 6, 0));
    this.altPanel.add(this.permissionHeaderLabel, new GridBagConstraints(1, 0, 1, 1, 0.0D, 0.0D, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(11, 14, 0, 0), 87, 0));
    this.altPanel.add(this.altScroll2, new GridBagConstraints(1, 1, 1, 1, 1.0D, 1.0D, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 14, 0, 0), -118, 72));
    this.altPanel.add(this.altAddButton2, new GridBagConstraints(1, 2, 1, 1, 0.0D, 0.0D, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(5, 41, 0, 24), 10, 0));
    this.altPanel.add(this.altRemoveButton2, new GridBagConstraints(1, 3, 1, 1, 0.0D, 0.0D, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 41, 53, 24), 6, 0));
    this.altPanel.add(this.altHeaderLabel, new GridBagConstraints(2, 0, 1, 1, 0.0D, 0.0D, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(11, 14, 0, 6), 79, 0));
    this.altPanel.add(this.altScroll, new GridBagConstraints(2, 1, 1, 1, 1.0D, 1.0D, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 14, 0, 6), -118, 72));
    this.altPanel.add(this.addPermissionAltButton, new GridBagConstraints(2, 2, 1, 1, 0.0D, 0.0D, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(5, 41, 0, 32), 16, 0));
    this.altPanel.add(this.removePermissionAltButton, new GridBagConstraints(2, 3, 1, 1, 0.0D, 0.0D, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 41, 53, 32), 10, 0));
    // Each list becomes the viewport view of its scroll pane; the lists in altPanel are placed in
    // columns in the order altList2, altList3, altList.
    this.altScroll.getViewport().add(this.altList, null);
    this.altScroll2.getViewport().add(this.altList3, null);
    this.altScroll1.getViewport().add(this.altList2, null);
    this.roleScroll.getViewport().add(this.roleList, null);
    this.permissionScroll.getViewport().add(this.permissionList, null);
    this.memberScroll.getViewport().add(this.memberList, null);
    this.mainPanel.add(this.titleLabel, new GridBagConstraints(0, 0, 3, 1, 0.0D, 0.0D, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(9, 105, 0, 80), 0, 0));
    this.mainPanel.add(this.confirmField, new GridBagConstraints(1, 3, 2, 1, 1.0D, 0.0D, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 17, 0, 36), 315, 0));
    this.mainPanel.add(this.confirmPasswordLabel, new GridBagConstraints(0, 3, 1, 1, 0.0D, 0.0D, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(10, 9, 0, 0), 9, 0));
    this.mainPanel.add(this.userNameField, new GridBagConstraints(1, 1, 2, 1, 1.0D, 0.0D, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(15, 17, 0, 36), 315, 0));
    this.mainPanel.add(this.userLabel, new GridBagConstraints(0, 1, 1, 1, 0.0D, 0.0D, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(19, 9, 0, 0), 53, 0));
    this.mainPanel.add(this.passwordField, new GridBagConstraints(1, 2, 2, 1, 1.0D, 0.0D, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(7, 17, 0, 36), 315, 0));
    this.mainPanel.add(this.passwordLabel, new GridBagConstraints(0, 2, 1, 1, 0.0D, 0.0D, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(12, 9, 0, 0), 56, 0));
    this.mainPanel.add(this.cancelButton, new GridBagConstraints(1, 6, 1, 1, 0.0D, 0.0D, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(17, 183, 13, 0), 0, 0));
    this.mainPanel.add(this.submitButton, new GridBagConstraints(2, 6, 1, 1, 0.0D, 0.0D, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(17, 19, 13, 10), 6, 0));
    this.mainPanel.add(this.noPasswordCheck, new GridBagConstraints(0, 4, 2, 1, 0.0D, 0.0D, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 35, 5, 0), 0, 0));
    this.itemScroll.getViewport().add(this.itemList, null);
    this.groupScroll.getViewport().add(this.groupList, null);
    this.addWindowListener(new EighthComponentFocusListener(this));
    // A nonzero sortOrder increments the shared BaseAccount.testMode, which changes how later
    // loops and cursor methods in this class behave.
    if (ListDialog.sortOrder != 0) {
      ++testMode;
      BaseAccount.testMode = testMode;
    }
  }

  /**
   * Fills three lists in turn, from groupService.listSyncs, itemService.loadList and
   * userService.queryIndex. Each source is a vector of row vectors: column 0 is shown in the list
   * and stored in a names vector, and column 1 goes to a values vector. For example, the row
   * ["Sales", 7] adds "Sales" to groupList and groupNameValues and adds 7 to groupValues.
   */
  private void populateLists() throws ConfigurationException {
    int testMode = BaseAccount.testMode;

    try {
      Vector groupEntries = new Vector(0);
      DefaultListModel groupListModel = (DefaultListModel) this.groupList.getModel();
      // The empty Vector created above is replaced at once by the service result.
      groupEntries = this.groupService.listSyncs();

      // in test mode the first entry of each list is read before the size check
      int i = 0;
      boolean checkBounds = testMode == 0;
      while (!checkBounds || i < groupEntries.size()) {
        Vector groupEntry = (Vector) groupEntries.get(i);
        groupListModel.addElement(groupEntry.get(0));
        this.groupValues.addElement(groupEntry.get(1));
        this.groupNameValues.addElement(groupEntry.get(0));
        ++i;
        checkBounds = true;
      }

      DefaultListModel memberListModel = (DefaultListModel) this.memberList.getModel();
      Vector memberEntries = this.itemService.loadList();

      i = 0;
      checkBounds = testMode == 0;
      while (!checkBounds || i < memberEntries.size()) {
        Vector memberEntry = (Vector) memberEntries.get(i);
        memberListModel.addElement(memberEntry.get(0));
        this.itemValues.addElement(memberEntry.get(1));
        this.itemNames.addElement(memberEntry.get(0));
        ++i;
        checkBounds = true;
      }

      DefaultListModel altListModel = (DefaultListModel) this.altList2.getModel();
      Vector altEntries = this.userService.queryIndex();

      i = 0;
      checkBounds = testMode == 0;
      while (!checkBounds || i < altEntries.size()) {
        Vector altEntry = (Vector) altEntries.get(i);
        altListModel.addElement(altEntry.get(0));
        this.memberValues.addElement(altEntry.get(1));
        this.memberNames.addElement(altEntry.get(0));
        ++i;
        checkBounds = true;
      }

    } catch (ConfigurationException ce) {
      throw new ConfigurationException(ce.getMessage());
    }
  }

  /**
   * Runs its checks in order and stops at the first failure, showing a dialog and returning false:
   * the name is not the default, the name is valid, the passwords match unless the checkbox is
   * selected, and the name is not already listed. It then fills the request, checks isValid and,
   * for a new user, runs loadMetadata, an optional syncEntries, the settings commit and the batch
   * step. It returns true and sets accepted only when every step passes.
   */
  private boolean validateAndCreate() {
    // The name is trimmed before every check, so the duplicate comparison and the request both use
    // the trimmed value.
    String enteredUsername = this.userNameField.getText().toString().trim();
    if (!InputValidator.isNotDefaultName(enteredUsername)) {
      JOptionPane.showMessageDialog(this, Messages.getString(309), Messages.getString(311), JOptionPane.ERROR_MESSAGE);
      this.userNameField.requestFocus();
      this.userNameField.selectAll();
      return false;
    }
    
    if (!InputValidator.isValidUsername(enteredUsername)) {
      JOptionPane.showMessageDialog(this, Messages.getString(310), Messages.getString(311), JOptionPane.ERROR_MESSAGE);
      this.userNameField.requestFocus();
      this.userNameField.selectAll();
      return false;
    }
    
    // With the checkbox selected, the match check is skipped; togglePasswordFields has then
    // cleared both fields and made them read-only.
    if (!this.noPasswordCheck.isSelected() && !InputValidator.passwordsMatch(this.passwordField.getPassword(), this.confirmField
        .getPassword())) {
      JOptionPane.showMessageDialog(this, Messages.getString(312), Messages.getString(313), JOptionPane.ERROR_MESSAGE);
      // Both fields are cleared, and focus ends on passwordField because its requestFocus call
      // comes last.
      this.confirmField.setText("");
      this.confirmField.requestFocus();
      this.confirmField.setCaretPosition(0);
      this.passwordField.setText("");
      this.passwordField.requestFocus();
      this.passwordField.setCaretPosition(0);
      return false;
    }
    
    // The field is reset so that a request left over from an earlier failed submit is not kept;
    // getResultId reads it only after success.
    this.accountRequest = null;

    try {
      this.accountRequest = new SyncSession2((Database) this.dataSource, this.networkConnection);
      Vector existingAccounts = new Vector();
      existingAccounts = this.accountRequest.listEntries();
      int i = 0;

      // in test mode the first entry is read before the size check
      boolean checkBounds = BaseAccount.testMode == 0;
      while (!checkBounds || i < existingAccounts.size()) {
        Vector currentAccount = (Vector) existingAccounts.get(i);
        // The comparison is exact and case-sensitive on column 0 of each entry: an existing "Bob"
        // does not block an entered "bob".
        if (currentAccount.get(0).toString().compareTo(enteredUsername) == 0) {
          JOptionPane.showMessageDialog(this, Messages.getString(314), Messages.getString(315), JOptionPane.ERROR_MESSAGE);
          return false;
        }
        ++i;
        checkBounds = true;
      }

      // The finally block below restores the default cursor on every exit from this try, including
      // the early duplicate return.
      this.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
      this.accountRequest.setAddress(enteredUsername);
      // The password characters are converted to a String and passed to setName; with the checkbox
      // selected, the fields hold no text at this point.
      this.accountRequest.setName(new String(this.passwordField.getPassword()));
      // The dialog's vectors reach the request only here, so listener changes made after this call
      // are not submitted.
      this.accountRequest.setRemovedFolders(this.groupIds);
      this.accountRequest.setFlags(this.groupValues);
      this.accountRequest.setAddedAttachments(this.itemValues);
      this.accountRequest.setAddedFolders(this.selectedGroups);
      this.accountRequest.setAddedMessages(this.selectedRoles);
      this.accountRequest.setRemovedItems(this.memberValues);
      this.accountRequest.setAddedFolderNames(this.selectedMembers);
      this.accountRequest.setAddedMessageNames(this.selectedPermissions);
      if (!this.accountRequest.isValid()) {
        this.showFailure();
        return false;
      } else if (!this.existingUser) {
        if (!this.accountRequest.loadMetadata()) {
          this.showFailure();
          return false;
        }

        // Because of the short-circuit &&, syncEntries runs only when getTags is non-empty; an
        // empty tag list skips it without failing.
        if (this.accountRequest.getTags().size() > 0 && !this.accountRequest.syncEntries(1, this.previousGroups)) {
          this.showFailure();
          return false;
        }

        // The settings panel is committed before isChanged and isSaved are read as arguments to
        // syncBatch.
        this.tabPanel.commit();
        // Both batch parameters embed the request's current id between bundle strings.
        Vector batchParams = new Vector(2);
        batchParams.add(decodeString("")
            + this.accountRequest.getCurrentId() + decodeString(""));
        batchParams.add(decodeString("")
            + this.accountRequest.getCurrentId() + decodeString(""));

        try {
          // syncBatch runs only when the validator's check returns true; when the check returns
          // false, no failure is shown and the method goes on to accept.
          if (this.accountRequest.batchValidator.check(batchParams)
              && !this.accountRequest.syncBatch(this.previousGroups, this.tabPanel.isChanged(),
                  this.tabPanel.isSaved())) {
            this.showFailure();
            return false;
          }
        } catch (Exception ex) {
          // Any exception from the check or the batch becomes a ConfigurationException, which the
          // outer catch reports in a dialog and turns into a false return.
          throw new ConfigurationException(decodeString(""));
        }
      }

    } catch (ConfigurationException cr) {
      // The exception is printed to stderr unconditionally, unlike the DebugLog-gated prints
      // elsewhere in this class.
      System.err.println(decodeString("") + cr);
      JOptionPane.showMessageDialog(this, cr.getMessage(), Messages.getString(317), JOptionPane.ERROR_MESSAGE);
      return false;
    } finally {
      this.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
    }

    // Reached by both paths, new user and existing user.
    this.accepted = true;
    return true;
  }

  /**
   * Shared by every failing request step: one generic error dialog whose text does not identify
   * which step failed.
   */
  private void showFailure() {
    JOptionPane.showMessageDialog(this, Messages.getString(316), Messages.getString(317), JOptionPane.ERROR_MESSAGE);
  }

  /**
   * Always restores the default cursor through setWaitCursor(false), and hides the dialog only
   * when asked to.
   */
  void hideDialog(boolean hide) {
    this.setWaitCursor(false);
    if (hide) {
      this.setVisible(false);
    }
  }

  /**
   * Returns 0 before a successful submit; afterwards, returns the id the request reports at the
   * time of this call.
   */
  public int getResultId() {
    return this.accepted ? this.accountRequest.getCurrentId() : 0;
  }

  /**
   * Adds the amount only when the new total stays at or below 65536. With counter 65000, an amount
   * of 600 gives 65600, which returns true and leaves the counter unchanged, while 536 gives
   * exactly 65536, which is accepted and returns false.
   */
  private boolean exceedsQuota(int amount) {
    if (this.counter + amount > 65536) {
      return true;
    }
    this.addToCounter(amount);

    return false;
  }

  /**
   * Runs one query with one bound parameter and accepts only a single-row result, parsing column 0
   * of that row as an int. No rows, several rows, a query error or an unparseable value all yield
   * 0, and errors are printed only when DebugLog is enabled.
   */
  private int queryCount(Database database) {
    int result = 0;
    String query = decodeString("");
    Vector parameters = new Vector(1);
    parameters.add(decodeString(""));

    try {
      Vector results = database.query(query, parameters);
      if (results.size() == 1) {
        result = Integer.parseInt(((Vector) results.get(0)).get(0).toString());
      }
    } catch (Exception ex) {
      if (DebugLog.isEnabled()) {
        System.err.println(decodeString("") + ex
            .getMessage());
      }
    }

    return result;
  }

  /**
   * Adds without the 65536 limit; exceedsQuota is the path that checks the limit.
   */
  private void addToCounter(int amount) {
    this.counter += amount;
  }

  /**
   * The parameters are title first, while JOptionPane takes the message first, so they are passed
   * in swapped order; the dialog always uses the error icon.
   */
  private void showMessage(String title, String body) {
    JOptionPane.showMessageDialog(this, body, title, JOptionPane.ERROR_MESSAGE);
  }

  /**
   * Sends two statements as one batch on a new JdbcDatabase connection. A
   * ConnectionFailedException is swallowed and logged with a timestamp only when debugging is on;
   * other exceptions propagate to the caller.
   */
  private void registerUser() {
    try {
      Vector statements = new Vector(2);
      JdbcDatabase connection = new JdbcDatabase();
      statements.add(decodeString(""));
      statements.add(decodeString(""));
      connection.executeBatch(statements);
    } catch (ConnectionFailedException cr) {
      if (DebugLog.isEnabled()) {
        System.err.println(CoreUtils.timestamp() + decodeString("")
            + cr.getMessage());
      }
    }
  }

  /**
   * Runs one update with retry on a new connection, then tells the settings panel to forward with
   * all three flags true. If the update throws ConnectionFailedException, the forward call is
   * skipped and the error is only logged when debugging is on.
   */
  private void loadSession() {
    try {
      Vector statements = new Vector(2);
      JdbcDatabase connection = new JdbcDatabase();
      connection.executeUpdateWithRetry(decodeString(""));
      this.tabPanel.forwardToMedia(true, true, true);
    } catch (ConnectionFailedException cr) {
      if (DebugLog.isEnabled()) {
        System.err.println(CoreUtils.timestamp() + decodeString("")
            + cr.getMessage());
      }
    }
  }

  /**
   * Looks the key up in the shared labelBundle and returns defaultValue when the lookup throws for
   * any reason, such as a missing key. The failure is logged at INFO, and the entering and exiting
   * traces record the arguments and the returned value.
   */
  private String getLabel(String key, String defaultValue) {
    this.logger.entering(this.getClass().getName(), decodeString(""), new Object[] { key, defaultValue });

    String result;
    try {
      result = labelBundle.getString(key);
    } catch (Exception e) {
      this.logInfo(decodeString("")
          + e.getMessage());
      this.logger.exiting(this.getClass().getName(), decodeString(""), defaultValue);
      return defaultValue;
    }

    this.logger.exiting(this.getClass().getName(), decodeString(""), result);
    return result;
  }

  /**
   * Works the same way as getLabel but against this instance's messageBundle, with the trace class
   * and method names coming from the bundle strings.
   */
  private String getMessage(String key, String defaultValue) {
    this.logger.entering(decodeString(""), decodeString(""), new Object[] { key, defaultValue });

    String result;
    try {
      result = this.messageBundle.getString(key);
    } catch (Exception e) {
      this.logInfo(decodeString("")
          + e.getMessage());
      this.logger.exiting(decodeString(""), decodeString(""), defaultValue);
      return defaultValue;
    }

    this.logger.exiting(decodeString(""), decodeString(""), result);
    return result;
  }

  private void logInfo(String info) {
    this.logger.info(info);
  }

  /**
   * With true and testMode 0, the wait cursor is set and kept. With false, the default cursor is
   * set. With true and a nonzero testMode, control falls through, so the cursor ends as the
   * default one.
   */
  private void setWaitCursor(boolean isWaiting) {
    if (isWaiting) {
      this.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
      if (BaseAccount.testMode == 0) {
        return;
      }
    }

    this.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
  }

  /**
   * Called by the constructor after populateLists, so the checkbox reacts only once the lists are
   * filled.
   */
  public void bindListeners() {
    this.noPasswordCheck.addActionListener(new NoPasswordCheckListener(this));
  }

  /**
   * Both fields are cleared whatever the checkbox state. When it is selected and testMode is 0,
   * they stay read-only; otherwise, including a selected box under a nonzero testMode, control
   * reaches the lines that make them editable again.
   */
  public void togglePasswordFields() {
    if (this.noPasswordCheck.isSelected()) {
      this.passwordField.setText("");
      this.passwordField.setEditable(false);
      this.confirmField.setText("");
      this.confirmField.setEditable(false);
      if (BaseAccount.testMode == 0) {
        return;
      }
    }
    this.passwordField.setText("");
    this.passwordField.setEditable(true);
    this.confirmField.setText("");
    this.confirmField.setEditable(true);
  }

  /**
   * Returns the live vector rather than a copy, so changes made by callers are what
   * validateAndCreate later submits.
   */
  public Vector getSelectedGroups() {
    return this.selectedGroups;
  }

  public Vector getSelectedRoles() {
    return this.selectedRoles;
  }

  public Vector getSelectedMembers() {
    return this.selectedMembers;
  }

  public Vector getSelectedPermissions() {
    return this.selectedPermissions;
  }

  public Vector getGroupIds() {
    return this.groupIds;
  }

  /**
   * These static bridges give the listener classes, which receive only the dialog, access to its
   * private methods; each one simply forwards its arguments.
   */
  static void callRegisterUser(AccountEditorDialog dialog) {
    dialog.registerUser();
  }

  static void callSetWaitCursor(AccountEditorDialog dialog, boolean waiting) {
    dialog.setWaitCursor(waiting);
  }

  static boolean callExceedsQuota(AccountEditorDialog dialog, int amount) {
    return dialog.exceedsQuota(amount);
  }

  static void callShowMessage(AccountEditorDialog dialog, String title, String message) {
    dialog.showMessage(title, message);
  }

  static void callAddToCounter(AccountEditorDialog dialog, int amount) {
    dialog.addToCounter(amount);
  }

  static boolean callValidateAndCreate(AccountEditorDialog dialog) {
    return dialog.validateAndCreate();
  }

  // XORs each character with a rotating five-value key
  private static String decodeString(String input) {
    // toCharArray gives a separate array, so the XOR below changes only that array and the input
    // String is untouched; the result has the same length as the input.
    char[] chars = input.toCharArray();
    int len = chars.length;
    int keyIndex = 0;

    boolean checkBounds = true;
    while (true) {
      // checkBounds is always true here, so the loop ends as soon as every character has been
      // processed.
      if (checkBounds && keyIndex >= len) {
        return new String(chars);
      }

      int keyValue;
      // The key value is chosen by the index modulo 5. For example, index 7 gives 7 % 5 = 2 and
      // uses 63, and index 10 wraps to case 0 and uses 20.
      switch (keyIndex % 5) {
        case 0:
          keyValue = 20;
          break;
        case 1:
          keyValue = 8;
          break;
        case 2:
          keyValue = 63;
          break;
        case 3:
          keyValue = 79;
          break;
        default:
          keyValue = 59;
      }

      // XOR with the same key value is its own inverse, so passing a result through this method
      // again restores the original characters.
      chars[keyIndex] = (char) (chars[keyIndex] ^ keyValue);
      ++keyIndex;
      checkBounds = true;
    }
  }
}
