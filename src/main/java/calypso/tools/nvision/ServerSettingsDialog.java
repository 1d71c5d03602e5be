/*
 * Modal settings dialog that reads server and detail records through a Database, shows them in
 * combo boxes and tables across several tabs, and writes edits back as batches of update
 * statements. Construction first loads the data: the attribute tables, the server list, and the
 * detail and server tables. It then lays out the widgets, attaches listeners, and selects the
 * first server and type so those listeners fill the dependent views. serverList, valueList and the
 * type, server and value combos are index-aligned copies of one sorted query result, and
 * detailRows is aligned with detailCombo's items, so most methods look rows up by a combo's
 * selected index. Saving runs commitAll, then saveModifiedEntries, then each RecordEditorPanel
 * tab, then saveChanges, which confirms dirty tabs, checks the detail name and sends one update
 * batch.
 */
package calypso.tools.nvision;

import calypso.Network.Protocol.NetworkMessage;
import calypso.Network.Protocol.PacketHeader;
import calypso.DebugLog;
import calypso.Database;
import calypso.Configuration.UserSettings;
import calypso.Network.Sockets.SocketExchange;
import calypso.Utilities.ColumnComparator;
import calypso.Utilities.CoreUtils;
import calypso.Utilities.LimitedDocument;
import calypso.Utilities.table.ColumnGroup;
import calypso.Utilities.table.GroupedHeader;

import com.Ostermiller.util.Browser;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.SystemColor;
import java.awt.Toolkit;
import java.io.File;
import java.net.InetAddress;
import java.util.Collections;
import java.util.ResourceBundle;
import java.util.StringTokenizer;
import java.util.Vector;
import java.util.logging.FileHandler;
import java.util.logging.Logger;

import javax.swing.BorderFactory;
import javax.swing.DefaultCellEditor;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.UIManager;
import javax.swing.UnsupportedLookAndFeelException;
import javax.swing.border.Border;
import javax.swing.border.TitledBorder;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableColumnModel;

/**
 * Implements ChangeListener2 so each RecordEditorPanel tab, which registers this dialog through
 * addListener, can call stateChanged; the static helpers near the end give other classes in the
 * package access to its private methods.
 */
public class ServerSettingsDialog extends JDialog implements ChangeListener2, calypso.ServiceDetailPanel {
    /**
     * Fraction of a table's preferred width given to its second column in resizeColumns; with a
     * 400-pixel table and a 30-pixel header name, column 1 asks for 396 + 30 = 426 pixels.
     */
    private final static double c_widthFactor = 0.99;

    /**
     * Resource bundle behind getLocalized and the help error title; it is loaded as a field
     * initializer, so a missing bundle throws before the constructor's try block is reached.
     */
    private ResourceBundle bundle = ResourceBundle.getBundle(decodeString(""));
    /**
     * Class-named logger; the constructor adds the shared CoreUtils file handler and copies that
     * handler's level, so the entering and exiting traces written by each method follow the
     * handler's configuration.
     */
    private Logger logger = Logger.getLogger(getClass().getName());

    JPanel contentPanel = new JPanel();
    JPanel buttonPanel = new JPanel();
    JPanel formPanel = new JPanel();
    FlowLayout buttonLayout = new FlowLayout();
    JButton applyButton = new JButton();
    JButton cancelButton = new JButton();
    JPanel tablePanel = new JPanel();
    JPanel listPanel = new JPanel();
    JLabel fieldLabel = new JLabel();
    JComboBox serverCombo = new JComboBox();
    JButton saveButton = new JButton();
    JScrollPane attributeScroll = new JScrollPane();
    JTabbedPane tabbedPane = new JTabbedPane();
    JPanel mainTab = new JPanel();
    JPanel lowerPanel = new JPanel();
    TitledBorder lowerBorder;
    JLabel countLabel = new JLabel();
    JLabel hintLabel = new JLabel();
    JPanel rightPanel = new JPanel();
    /**
     * Attribute table on the main tab, paired with rightTable; both use NumberedTableModel, and
     * refreshTables sets its filled-row count to the number of real rows before the blank padding
     * is added.
     */
    JTable attributeTable = new JTable(new NumberedTableModel());
    Border lineBorder;
    /**
     * Document for nameField, which holds the name of the selected detail record; refreshTables
     * fills it and saveChanges reads it back.
     */
    LimitedDocument inputDocument = new LimitedDocument(8);
    JTextField nameField = new JTextField(inputDocument, "", 8);
    /**
     * Column names for the attribute table (attrColumns), the right table (attrColumnsSecondary),
     * the server table (tableColumns), and the detail table's columns and group titles
     * (headerNames, headerNamesSecondary). All are built by parseColumnDefinitions and reused each
     * time a model's data is replaced.
     */
    Vector attrColumns;
    Vector attrColumnsSecondary;
    Vector tableColumns;
    Vector headerNames;
    Vector headerNamesSecondary;
    /**
     * Rows of the server query, each [key, name] after sorting; index i here matches item i of
     * serverCombo and typeCombo and entry i of valueList.
     */
    Vector serverList = new Vector(0);
    /**
     * Editable copy of each server's name, aligned with serverList; validateEntry stores new names
     * here, and saveModifiedEntries writes back every entry that differs from serverList's column
     * 1.
     */
    Vector valueList;
    /**
     * Rows of [key, name] for the selected server's details, aligned with detailCombo's items;
     * refreshTables and saveChanges index it with detailCombo's selection.
     */
    Vector detailRows = new Vector(0);
    Database dataService;
    /**
     * Last tooltip text found by updateTooltip, kept trimmed.
     */
    String currentTooltip = "";
    /**
     * Socket helper that loadEntries uses to send one request per queried row and read the reply.
     */
    SocketExchange socketClient = new SocketExchange();
    /**
     * Set by markModified and cleared by commitAll; commitAll runs saveModifiedEntries only while
     * it is set.
     */
    boolean modified = false;
    boolean loading = false;
    boolean reloading = false; // set while the combo boxes are being refilled
    JPanel detailPanel = new JPanel();
    JPanel editPanel = new JPanel();
    JPanel leftTablePanel = new JPanel();
    TitledBorder leftBorder;
    JPanel rightTablePanel = new JPanel();
    TitledBorder rightBorder;
    JLabel nameLabel = new JLabel();
    JLabel valueLabel = new JLabel();
    JComboBox valueCombo = new JComboBox();
    JComboBox typeCombo = new JComboBox();
    JButton lookupButton = new JButton();
    JScrollPane tableScroll = new JScrollPane();
    /**
     * Server table on the detail tab; loadEntries fills it with the values returned by the
     * selected server, while initServerTable and resetServerTable fill it with blank rows.
     */
    JTable serverTable = new JTable(new EntryTableModel());
    JScrollPane bottomScroll = new JScrollPane();
    /**
     * Placeholder only: initDetailTable replaces it with a ColumnHeaderTable before initComponents
     * puts it into bottomScroll, so code running earlier must not keep a reference to this
     * instance.
     */
    JTable detailTable = new JTable();
    JPanel bottomPanel = new JPanel();
    JScrollPane rightScroll = new JScrollPane();
    JComboBox detailCombo = new JComboBox();
    JTable rightTable = new JTable(new NumberedTableModel());
    JPanel selectorPanel = new JPanel();
    GridBagLayout selectorLayout = new GridBagLayout();
    GridBagLayout bottomLayout = new GridBagLayout();
    JPanel treePanel = new JPanel();
    BorderLayout rightLayout = new BorderLayout();
    BorderLayout listLayout = new BorderLayout();
    GridBagLayout treeLayout = new GridBagLayout();
    BorderLayout lowerLayout = new BorderLayout();
    BorderLayout topLayout = new BorderLayout();
    BorderLayout leftTableLayout = new BorderLayout();
    BorderLayout rightTableLayout = new BorderLayout();
    JButton deleteButton = new JButton();
    Border etchedBorder;
    TitledBorder detailBorder;
    JButton helpButton = new JButton();
    GridBagLayout editLayout = new GridBagLayout();
    GridBagLayout detailLayout = new GridBagLayout();
    GridBagLayout valueLayout = new GridBagLayout();
    GridBagLayout formLayout = new GridBagLayout();
    BorderLayout contentLayout = new BorderLayout();
    /**
     * Class used by main to find the window icon resource, looked up through classForName on first
     * use and cached here.
     */
    static Class resourceClass;
    /**
     * Shared switch read by many loops and branches; at zero each loop runs exactly its count and
     * each guard == 0 branch is taken, which is the behavior the comments below describe.
     */
    public static int guardFlag;

    /**
     * Opens modally over parent and uses dataService1 for all queries and updates. Order matters:
     * initComponents creates the widgets and their data, pack gives the tables real sizes before
     * resizeColumns measures them, and listeners are attached only afterwards, so filling the
     * combos does not fire them.
     */
    public ServerSettingsDialog(JFrame parent, Database dataService1) {
        super(parent, true);
        FileHandler handler = CoreUtils.getFileHandler();
        logger.addHandler(handler);
        logger.setLevel(handler.getLevel());
        logger.entering(decodeString(""), decodeString(""));
        try {
            this.dataService = dataService1;
            initComponents();
            pack();
            resizeColumns();
            addListeners();
            // Selecting index 0 after addListeners lets the listeners on serverCombo and typeCombo
            // react to the first server and type; after an empty or failed server query nothing is
            // selected.
            if (serverList.size() > 0) {
                serverCombo.setSelectedIndex(0);
                typeCombo.setSelectedIndex(0);
            }
            new CoreUtils().trackDialogSize(this);
            CoreUtils.centerDialogOnParent(this);
        } catch (Exception ex) {
            logger.throwing(decodeString(""), decodeString(""), ex);

            ex.printStackTrace();
        }
        logger.exiting(decodeString(""), decodeString(""));
    }

    /**
     * Builds the borders, loads the data, then nests the panels: a content panel with the form and
     * the button row, the form holding the tabbed pane, and each tab laid out with GridBag or
     * Border layouts.
     */
    private void initComponents() throws Exception {
        logger.entering(decodeString(""), decodeString(""));
        setTitle(getLocalized(decodeString(""), decodeString("")));
        lineBorder = BorderFactory.createLineBorder(SystemColor.controlText, 1);
        leftBorder = new TitledBorder(BorderFactory.createEtchedBorder(
                Color.white, new Color(148, 145, 140)), getLocalized(decodeString(""), decodeString("")));
        rightBorder = new TitledBorder(BorderFactory.createEtchedBorder(
                Color.white, new Color(148, 145, 140)), getLocalized(decodeString(""), decodeString("")));
        etchedBorder = BorderFactory.createEtchedBorder(Color.white, new Color(148, 145, 140));
        detailBorder = new TitledBorder(etchedBorder, getLocalized(decodeString(""), decodeString("")));

        // loadData must run before the layout below, because loadServerList replaces typeCombo and
        // valueCombo and initDetailTable replaces detailTable. Only those replacement instances
        // are the ones added to panels later in this method.
        loadData();
        lowerBorder = new TitledBorder(BorderFactory.createEtchedBorder(
                Color.white, new Color(148, 145, 140)), getLocalized(decodeString(""), decodeString("")));
        contentPanel.setLayout(contentLayout);
        buttonPanel.setLayout(buttonLayout);
        applyButton.setToolTipText("");
        applyButton.setText(getLocalized(decodeString(""), decodeString("")));
        cancelButton.setText(getLocalized(decodeString(""), decodeString("")));
        tablePanel.setLayout(valueLayout);
        formPanel.setLayout(formLayout);
        listPanel.setLayout(listLayout);
        fieldLabel.setText(getLocalized(decodeString(""), decodeString("")));
        saveButton.setText(getLocalized(decodeString(""), decodeString("")));
        mainTab.setLayout(topLayout);
        lowerPanel.setBorder(lowerBorder);
        lowerPanel.setLayout(lowerLayout);
        countLabel.setText(getLocalized(decodeString(""), decodeString("")));
        hintLabel.setRequestFocusEnabled(true);
        hintLabel.setText(getLocalized(decodeString(""), decodeString("")));
        rightPanel.setLayout(rightLayout);
        detailPanel.setLayout(detailLayout);
        editPanel.setLayout(editLayout);
        editPanel.setBorder(detailBorder);
        leftTablePanel.setLayout(leftTableLayout);
        leftTablePanel.setBorder(leftBorder);
        rightTablePanel.setLayout(rightTableLayout);
        rightTablePanel.setBorder(rightBorder);
        nameLabel.setText(getLocalized(decodeString(""), decodeString("")));
        valueLabel.setText(getLocalized(decodeString(""), decodeString("")));
        lookupButton.setText(getLocalized(decodeString(""), decodeString("")));
        bottomPanel.setLayout(bottomLayout);
        listPanel.setBorder(null);
        selectorPanel.setLayout(selectorLayout);
        treePanel.setLayout(treeLayout);
        deleteButton.setText(getLocalized(decodeString(""), decodeString("")));
        buttonLayout.setAlignment(FlowLayout.CENTER);
        buttonLayout.setHgap(30);
        // The help button's fallback text is empty, so without a bundle entry it shows no label.
        helpButton.setText(getLocalized(decodeString(""), ""));
        buttonPanel.setMinimumSize(new Dimension(269, 35));
        contentPanel.setMinimumSize(new Dimension(575, 460));
        contentPanel.setPreferredSize(new Dimension(575, 460));
        buttonPanel.add(applyButton, null);
        buttonPanel.add(cancelButton, null);
        buttonPanel.add(helpButton, null);
        getContentPane().add(contentPanel, decodeString(""));
        contentPanel.add(formPanel, decodeString(""));
        formPanel.add(tablePanel, new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0,
                GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(4, 6, 0, 6), 0, 0));
        // An internal padding of -185 lets the tabbed pane's minimum width fall 185 pixels below
        // its natural size, so the dialog can be narrowed.
        tablePanel.add(tabbedPane, new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0,
                GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(0, 8, 10, 15), -185, 10));
        String tabTitle = getLocalized(decodeString(""), decodeString(""));
        tabbedPane.add(mainTab, tabTitle);
        // Three RecordEditorPanel tabs are built from query results with the mode numbers 1, 0 and
        // 2. Each registers this dialog as its change listener, and confirmUnsaved, commitAll,
        // saveChanges and reloadCombos later find them by scanning the tabbed pane for that type.
        RecordEditorPanel panel1 = new RecordEditorPanel(queryTypeNames(), getLocalized(decodeString(""), decodeString("")),
                getLocalized(decodeString(""), decodeString("")), dataService, 1);
        panel1.addListener(this);
        tabbedPane.add(panel1, getLocalized(decodeString(""), decodeString("")));
        RecordEditorPanel panel2 = new RecordEditorPanel(queryTypes(), getLocalized(decodeString(""), decodeString("")),
                getLocalized(decodeString(""), decodeString("")), dataService, 0);
        panel2.addListener(this);
        tabbedPane.add(panel2, getLocalized(decodeString(""), decodeString("")));
        RecordEditorPanel panel3 = new RecordEditorPanel(queryTypes(), getLocalized(decodeString(""), decodeString("")),
                getLocalized(decodeString(""), decodeString("")), dataService, 2);
        panel3.addListener(this);
        tabbedPane.add(panel3, getLocalized(decodeString(""), decodeString("")));
        String tabTitle2 = getLocalized(decodeString(""), decodeString(""));
        tabbedPane.add(detailPanel, tabTitle2);
        detailPanel.add(editPanel, new GridBagConstraints(0, 0, 2, 1, 1.0, 0.0,
                GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 17, 0));
        bottomPanel.add(nameField, new GridBagConstraints(3, 0, 1, 1, 1.0, 0.0,
                GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 4, 10), 96, 0));
        bottomPanel.add(hintLabel, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0,
                GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 12, 4, 0), 20, 2));
        bottomPanel.add(detailCombo, new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0,
                GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 4, 0), 110, -2));
        bottomPanel.add(countLabel, new GridBagConstraints(2, 0, 1, 1, 0.0, 0.0,
                GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 53, 4, 0), 32, 2));
        lowerPanel.add(treePanel, decodeString(""));
        treePanel.add(listPanel, new GridBagConstraints(1, 0, 1, 1, 1.0, 1.0,
                GridBagConstraints.EAST, GridBagConstraints.BOTH, new Insets(10, 20, 10, 10), -306, -258));
        listPanel.add(attributeScroll, decodeString(""));
        treePanel.add(rightPanel, new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0,
                GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(10, 10, 10, 20), -306, -258));
        rightPanel.add(rightScroll, decodeString(""));
        mainTab.add(selectorPanel, decodeString(""));
        selectorPanel.add(fieldLabel, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0,
                GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(7, 10, 5, 0), 12, 4));
        selectorPanel.add(serverCombo, new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0,
                GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(7, 16, 5, 25), 100, -1));
        selectorPanel.add(saveButton, new GridBagConstraints(2, 0, 1, 1, 0.0, 0.0,
                GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(7, 26, 5, 30), 0, 0));
        rightScroll.getViewport().add(rightTable, null);
        attributeScroll.getViewport().add(attributeTable, null);
        mainTab.add(lowerPanel, decodeString(""));
        editPanel.add(nameLabel, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0,
                GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(1, 5, 0, 0), 10, 9));
        editPanel.add(valueLabel, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0,
                GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 5, 15, 36), 10, 12));
        editPanel.add(valueCombo, new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0,
                GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(1, 0, 0, 31), 136, -1));
        ((JTextField) valueCombo.getEditor().getEditorComponent()).setDocument(new LimitedDocument(20));
        editPanel.add(typeCombo, new GridBagConstraints(1, 1, 1, 1, 1.0, 0.0,
                GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(9, 0, 15, 31), 136, -2));
        editPanel.add(lookupButton, new GridBagConstraints(2, 0, 1, 1, 0.0, 0.0,
                GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(1, 29, 0, 14), 19, -1));
        editPanel.add(deleteButton, new GridBagConstraints(2, 1, 1, 1, 0.0, 0.0,
                GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(9, 29, 7, 14), 19, -1));
        contentPanel.add(buttonPanel, decodeString(""));
        tableScroll.getViewport().add(serverTable, null);
        detailPanel.add(leftTablePanel, new GridBagConstraints(0, 1, 1, 1, 1.0, 1.0,
                GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), -70, -164));
        leftTablePanel.add(bottomScroll, decodeString(""));
        detailPanel.add(rightTablePanel, new GridBagConstraints(1, 1, 1, 1, 0.5, 1.0,
                GridBagConstraints.EAST, GridBagConstraints.BOTH, new Insets(0, 12, 0, 0), -170, -164));
        rightTablePanel.add(tableScroll, decodeString(""));
        // detailTable at this point is the ColumnHeaderTable created by initDetailTable.
        bottomScroll.getViewport().add(detailTable, null);
        lowerPanel.add(bottomPanel, decodeString(""));
        attributeScroll.getViewport().add(attributeTable, null);
        attributeScroll.getViewport().add(attributeTable, null);
        logger.exiting(getClass().getName(), decodeString(""));
    }

    /**
     * Loads the attribute tables, the server list and the detail table.
     */
    private void loadData() {
        logger.entering(getClass().getName(), decodeString(""));
        // loadAttributes goes first because it runs parseColumnDefinitions, whose column names
        // initModels and loadDetailTable use. loadDetailTable comes last because it reads
        // typeCombo and detailTable, both created inside initModels.
        loadAttributes();
        initModels();
        loadDetailTable();
        logger.exiting(getClass().getName(), decodeString(""));
    }

    /**
     * Loads the server list and creates the detail and server tables.
     */
    private void initModels() {
        logger.entering(getClass().getName(), decodeString(""));
        // loadServerList runs before the table setup so that typeCombo exists by the time
        // loadDetailTable reads its selection.
        loadServerList();
        initDetailTable();
        initServerTable();
        logger.exiting(getClass().getName(), decodeString(""));
    }

    /**
     * Creates the detail table with its grouped headers.
     */
    private void initDetailTable() {
        logger.entering(getClass().getName(), decodeString(""));
        DefaultTableModel model = new EntryTableModel();
        model.setDataVector(new Vector(), headerNames);
        // configureDetailColumns casts this table's header to GroupedHeader, so the table type
        // installed here must supply one; the model starts empty with the headerNames columns.
        detailTable = new calypso.ColumnHeaderTable(this, model);
        configureDetailColumns();
        logger.exiting(getClass().getName(), decodeString(""));
    }

    /**
     * Queries the server rows, sorts them by column 1 and fills typeCombo, serverCombo and
     * valueCombo from them. On first load it creates the type and value combos; while reloading is
     * set, it refills them in place.
     */
    private void loadServerList() {
        int guard = guardFlag;
        logger.entering(getClass().getName(), decodeString(""));
        Vector columns = new Vector(2);
        columns.add(decodeString(""));
        columns.add(decodeString(""));
        try {
            serverList = dataService.runQuery(decodeString(""), columns);
            // On first load fresh combos are created. During reloadCombos the existing ones are
            // kept, so the listeners from addListeners stay attached, and their old items are
            // cleared instead.
            if (!reloading) {
                typeCombo = new JComboBox();
            }
            DefaultComboBoxModel typeModel = (DefaultComboBoxModel) typeCombo.getModel();
            if (reloading) {
                typeModel.removeAllElements();
                ((DefaultComboBoxModel) serverCombo.getModel()).removeAllElements();
            }
            valueList = new Vector(0);
            if (serverList.size() > 0) {
                // The sort fixes the index order that serverCombo, typeCombo and valueList share
                // with serverList.
                Collections.sort(serverList, new ColumnComparator(1));
            }
            for (int i = 0; (guard != 0 && i == 0) || i < serverList.size(); i++) {
                Vector row = (Vector) serverList.get(i);
                // Only rows with exactly two cells fill the combos: column 0 goes to typeCombo,
                // and column 1 goes to serverCombo and valueList. Example: a sorted row [7,
                // "alpha"] adds 7 and "alpha" at the same index in each.
                if (row != null && row.size() == 2) {
                    typeModel.addElement(row.get(0));
                    serverCombo.addItem(row.get(1));
                    valueList.addElement(row.get(1));
                }
            }
            if (reloading) {
                DefaultComboBoxModel valueModel = (DefaultComboBoxModel) valueCombo.getModel();
                valueModel.removeAllElements();
                for (int i = 0; (guard != 0 && i == 0) || i < valueList.size(); i++) {
                    valueModel.addElement(valueList.get(i));
                }
            } else {
                // On first load valueCombo is constructed over valueList; while reloading, its
                // existing model is cleared and refilled from valueList instead.
                valueCombo = new JComboBox(valueList);
            }
            valueCombo.setEditable(true);
        } catch (Exception ex) {
            if (DebugLog.isEnabled()) {
                System.err.println(CoreUtils.timestamp() + decodeString("") + decodeString("") + ex.getMessage());
            }
        }
        logger.exiting(getClass().getName(), decodeString(""));
    }

    /**
     * Resets the attribute and right tables to their column headers with 15 blank two-cell rows
     * each, so the main tab shows a fixed grid before any detail is chosen.
     */
    private void loadAttributes() {
        logger.entering(getClass().getName(), decodeString(""));
        // Must run first, because attrColumns and attrColumnsSecondary stay null until
        // parseColumnDefinitions builds them.
        parseColumnDefinitions();
        DefaultTableModel model = (DefaultTableModel) attributeTable.getModel();
        DefaultTableModel rightModel = (DefaultTableModel) rightTable.getModel();
        Vector row = new Vector(4);
        row.add("");
        row.add("");
        attributeScroll.getViewport().add(attributeTable, null);
        attributeScroll.getViewport().add(attributeTable, null);
        attributeScroll.getViewport().add(attributeTable, null);
        rightScroll.getViewport().add(rightTable, null);
        model.setDataVector(new Vector(0), attrColumns);
        rightModel.setDataVector(new Vector(0), attrColumnsSecondary);
        attributeScroll.getViewport().setBackground(Color.white);
        for (int i = 0; (guardFlag != 0 && i == 0) || i < 15; i++) {
            rightModel.addRow(row);
            model.addRow(row);
        }
        attributeScroll.getViewport().setBackground(Color.white);
        rightScroll.getViewport().setBackground(Color.white);
        logger.exiting(getClass().getName(), decodeString(""));
    }

    /**
     * Gives the server table its tableColumns header and 20 blank rows, the same size that
     * loadEntries pads to.
     */
    private void initServerTable() {
        logger.entering(getClass().getName(), decodeString(""));
        DefaultTableModel model = (DefaultTableModel) serverTable.getModel();
        Vector row = new Vector(3);
        row.add("");
        row.add("");
        row.add("");
        tableScroll.getViewport().add(serverTable, null);
        tableScroll.getViewport().add(serverTable, null);
        model.setDataVector(new Vector(0), tableColumns);
        tableScroll.getViewport().setBackground(Color.white);
        for (int i = 0; (guardFlag != 0 && i == 0) || i < 20; i++) {
            model.addRow(row);
        }
        logger.exiting(getClass().getName(), decodeString(""));
    }

    /**
     * Builds every column-name vector from localized strings: two fixed names for each attribute
     * table, and token lists for the server table, the detail table's columns and its group
     * titles. configureDetailColumns reads detail columns 0 to 5 and group titles 0 to 3, so those
     * lists must yield at least six and four tokens.
     */
    private void parseColumnDefinitions() {
        int guard = guardFlag;
        logger.entering(getClass().getName(), decodeString(""));
        attrColumns = new Vector(2);
        attrColumns.add(getLocalized(decodeString(""), decodeString("")));
        attrColumns.add(getLocalized(decodeString(""), decodeString("")));
        attrColumnsSecondary = new Vector(2);
        attrColumnsSecondary.add(getLocalized(decodeString(""), decodeString("")));
        attrColumnsSecondary.add(getLocalized(decodeString(""), decodeString("")));
        tableColumns = new Vector(3);
        StringTokenizer tok = new StringTokenizer(getLocalized(decodeString(""), decodeString("")), "");
        for (boolean first = guard != 0; first || tok.hasMoreTokens(); first = false) {
            tableColumns.add(tok.nextToken());
        }
        headerNames = new Vector(6);
        tok = new StringTokenizer(getLocalized(decodeString(""), decodeString("")), "");
        for (boolean first = guard != 0; first || tok.hasMoreTokens(); first = false) {
            headerNames.add(tok.nextToken());
        }
        headerNamesSecondary = new Vector(4);
        tok = new StringTokenizer(getLocalized(decodeString(""), decodeString("")), "");
        for (boolean first = guard != 0; first || tok.hasMoreTokens(); first = false) {
            headerNamesSecondary.add(tok.nextToken());
        }
        logger.exiting(getClass().getName(), decodeString(""));
    }

    /**
     * Fills detailCombo with the details of the selected server and selects the first, which fires
     * detailCombo's listener. With no server selected it returns with an empty combo and leaves
     * detailRows unchanged.
     */
    private void loadDetailCombo() {
        logger.entering(getClass().getName(), decodeString(""));
        detailCombo.removeAllItems();
        int index = serverCombo.getSelectedIndex();
        if (index == -1) {
            return;
        }
        detailRows.clear();
        Vector columns = new Vector(2);
        columns.add(decodeString(""));
        columns.add(decodeString(""));
        // The query is keyed on column 0 of the selected server's row, which relies on
        // serverCombo's index still matching serverList.
        Object svr = ((Vector) serverList.get(index)).get(0);
        try {
            detailRows = dataService.runQuery(decodeString("") + svr + "", columns);
            for (int i = 0; (guardFlag != 0 && i == 0) || i < detailRows.size(); i++) {
                detailCombo.addItem(((Vector) detailRows.get(i)).get(0));
            }
        } catch (Exception ex) {
            logInfo(decodeString("") + svr + decodeString("") + ex.getMessage());
        }
        if (detailRows.size() > 0) {
            detailCombo.setSelectedIndex(0);
        }
        logger.exiting(getClass().getName(), decodeString(""));
    }

    /**
     * Adds listeners for all of the swing components, including mouseover listeners for the buttons.
     */
    private void addListeners() {
        logger.entering(getClass().getName(), decodeString(""));
        cancelButton.addActionListener(new CancelActionListener(this));
        applyButton.addActionListener(new ApplyButtonListener(this));
        saveButton.addActionListener(new SearchActionListener(this));
        lookupButton.addActionListener(new LookupActionListener(this));
        typeCombo.addActionListener(new TypeSelectionListener(this));
        valueCombo.addActionListener(new ValueSelectionListener(this));
        valueCombo.getEditor().addActionListener(new ValueEditorListener(this));
        valueCombo.getEditor().getEditorComponent().addKeyListener(new ValueKeyListener(this));
        serverCombo.addActionListener(new ServerSelectionListener(this));
        detailCombo.addActionListener(new DetailSelectionListener(this));
        deleteButton.addActionListener(new DeleteActionListener(this));
        helpButton.addActionListener(new HelpButtonListener(this));
        applyButton.addMouseListener(new ApplyMouseListener(this));
        lookupButton.addMouseListener(new LookupMouseListener(this));
        deleteButton.addMouseListener(new DeleteMouseListener(this));
        helpButton.addMouseListener(new HelpMouseListener(this));
        // Model listeners go on the models present now; refreshTables later calls setDataVector on
        // these same model objects, so the listeners stay in place.
        rightTable.getModel().addTableModelListener(new RightTableModelListener(this));
        attributeTable.getModel().addTableModelListener(new AttributeTableModelListener(this));
        // Typing in nameField is reported through InputDocumentListener.
        nameField.getDocument().addDocumentListener(new InputDocumentListener(this));
        addWindowListener(new WindowCloseListener(this));
        logger.exiting(getClass().getName(), decodeString(""));
    }

    /**
     * Reloads the attribute and right tables for the selected server and detail. The query's third
     * column decides which table a row belongs to; that column is then dropped, and each table is
     * padded to 20 rows. Each NumberedTableModel receives its number of real rows, or -1 when
     * nothing is selected or the query fails.
     */
    private void refreshTables() {
        int guard = guardFlag;
        logger.entering(getClass().getName(), decodeString(""));
        nameField.setText("");
        Vector standard = new Vector(20);
        Vector detail = new Vector(20);
        int rightcount = -1;
        int leftcount = -1;
        int detailIndex = detailCombo.getSelectedIndex();
        int serverIndex = serverCombo.getSelectedIndex();
        if (detailIndex != -1 && serverIndex != -1) {
            Object svr = ((Vector) serverList.get(serverIndex)).get(0);
            Vector row = (Vector) detailRows.get(detailIndex);
            // nameField shows the detail's current name, taken from column 1 of its detailRows
            // entry.
            nameField.setText(row.get(1).toString());
            try {
                Vector keys = new Vector(3);
                keys.add(decodeString(""));
                keys.add(decodeString(""));
                keys.add(decodeString(""));
                Vector result = dataService.runQuery(decodeString("") + svr + decodeString("") + row.get(0), keys);
                for (int i = 0; (guard != 0 && i == 0) || i < result.size(); i++) {
                    row = (Vector) result.get(i);
                    // Each result row is [name, value, kind], and the kind is compared with two
                    // markers. The first marker sends the row to standard (the right table) and
                    // the second to detail (the attribute table); the kind cell is removed so both
                    // tables get two-cell rows.
                    if (row.get(2).equals("")) {
                        row.remove(2);
                        standard.add(row);
                        if (guard == 0) {
                            continue;
                        }
                    }
                    if (row.get(2).equals("")) {
                        row.remove(2);
                        detail.add(row);
                    }
                }
                // Counts are taken before padding. Example: 7 standard and 3 detail rows give
                // counts 7 and 3, then 13 and 17 blank rows bring both tables to 20. More than 20
                // rows gives a negative shortfall and no padding.
                rightcount = standard.size();
                leftcount = detail.size();
                // pad both tables with blank rows
                int missing = 20 - standard.size();
                for (int i = 0; (guard != 0 && i == 0) || i < missing; i++) {
                    row = new Vector(2);
                    row.add("");
                    row.add("");
                    standard.add(row);
                }
                missing = 20 - detail.size();
                for (int i = 0; (guard != 0 && i == 0) || i < missing; i++) {
                    row = new Vector(2);
                    row.add("");
                    row.add("");
                    detail.add(row);
                }
            } catch (Exception ex) {
                logInfo(decodeString("") + svr + decodeString("") + ex.getMessage());
            }
        }
        DefaultTableModel model = (DefaultTableModel) attributeTable.getModel();
        DefaultTableModel rightModel = (DefaultTableModel) rightTable.getModel();
        // setDataVector rebuilds each table's columns, which drops their cell editors and widths;
        // that is why new editors are installed and resizeColumns runs afterwards. With no
        // selection both vectors are empty, so the tables end up with no rows.
        model.setDataVector(detail, attrColumns);
        rightModel.setDataVector(standard, attrColumnsSecondary);
        NumberedTableModel valueModel = (NumberedTableModel) model;
        NumberedTableModel rightValueModel = (NumberedTableModel) rightModel;
        valueModel.setFilledRowCount(leftcount);
        rightValueModel.setFilledRowCount(rightcount);
        // Each table gets its own text field over a fresh LimitedDocument(8) as the editor for
        // column 1, with the field listener attached so edits in a cell are reported.
        LimitedDocument doc = new LimitedDocument(8);
        JTextField valueField = new JTextField(doc, "", 8);
        addFieldListener(valueField);
        attributeTable.getColumnModel().getColumn(1).setCellEditor(new DefaultCellEditor(valueField));
        doc = new LimitedDocument(8);
        valueField = new JTextField(doc, "", 8);
        addFieldListener(valueField);
        rightTable.getColumnModel().getColumn(1).setCellEditor(new DefaultCellEditor(valueField));
        resizeColumns();
        // After a reload the save button is disabled and delete is enabled.
        setButtonsEnabled(false);
        logger.exiting(getClass().getName(), decodeString(""));
    }

    /**
     * Asks for confirmation at the first dirty RecordEditorPanel tab and then saves each dirty
     * tab. Choosing the first option sets yestoall, so later dirty tabs are saved without asking.
     * Any other answer, including closing the prompt, returns false before anything is saved; with
     * no dirty tab it returns true without asking.
     */
    private boolean confirmUnsaved() {
        logger.entering(getClass().getName(), decodeString(""));
        boolean yestoall = false;
        Object[] options = {getLocalized(decodeString(""), decodeString("")), getLocalized(decodeString(""), decodeString(""))};
        int numComps = tabbedPane.getComponentCount();
        for (int i = 0; (guardFlag != 0 && i == 0) || i < numComps; i++) {
            if (!(tabbedPane.getComponentAt(i) instanceof RecordEditorPanel)) {
                continue;
            }
            if (((RecordEditorPanel) tabbedPane.getComponentAt(i)).isDirty()) {
                if (!yestoall) {
                    int opt = JOptionPane.showOptionDialog(null, getLocalized(decodeString(""), decodeString("")), getLocalized(decodeString(""), decodeString("")), JOptionPane.DEFAULT_OPTION, JOptionPane.WARNING_MESSAGE, null, options, options[0]);
                    if (opt != 0) {
                        logger.exiting(getClass().getName(), decodeString(""), Boolean.FALSE);
                        return false;
                    } else {
                        yestoall = true;
                    }
                }
                ((RecordEditorPanel) tabbedPane.getComponentAt(i)).saveChanges();
            }
        }
        logger.exiting(getClass().getName(), decodeString(""), Boolean.TRUE);
        return true;
    }

    /**
     * Saves the selected detail's name and attribute values in one update batch after
     * confirmUnsaved. Returns true without writing when no server or detail is selected, and false
     * when confirmation is declined, the name clashes or the update fails.
     */
    private boolean saveChanges() {
        int guard = guardFlag;
        logger.entering(getClass().getName(), decodeString(""));
        if (!confirmUnsaved()) {
            return false;
        }
        int index = detailCombo.getSelectedIndex();
        int si = serverCombo.getSelectedIndex();
        if (index != -1 && si != -1) {
            String detailName = nameField.getText().trim();
            Object key = ((Vector) detailRows.get(index)).get(0);
            Object svr = ((Vector) serverList.get(si)).get(0);
            // a blank name falls back to the selected detail and skips the duplicate check
            boolean checkName = true;
            if (detailName.length() == 0) {
                detailName = (String) detailCombo.getSelectedItem();
                nameField.setText(detailName);
                checkName = guard != 0;
            }
            // buildLookupName returns non-blank text when its query finds a matching row, which
            // counts as a clash: the message is shown, and the name text is selected so it can be
            // retyped.
            if (checkName && buildLookupName(detailName, svr, key).trim().length() != 0) {
                JOptionPane.showMessageDialog(this, getLocalized(decodeString(""), decodeString("")), getLocalized(decodeString(""), decodeString("")), JOptionPane.ERROR_MESSAGE);
                logger.exiting(getClass().getName(), decodeString(""), Boolean.FALSE);
                nameField.selectAll();
                nameField.requestFocus();
                return false;
            }
            Vector statements = new Vector(5);
            // The first statement renames the detail. One statement per attribute row follows,
            // built from the row's escaped value, the server key, the detail key and the row's
            // name in column 0.
            statements.add(decodeString("") + CoreUtils.escapeQuotes(detailName) + decodeString("") + svr + decodeString("") + key);
            DefaultTableModel model = (DefaultTableModel) attributeTable.getModel();
            Vector values = model.getDataVector();
            int leftrow = attributeTable.getSelectedRow();
            model = (DefaultTableModel) rightTable.getModel();
            Vector rightValues = model.getDataVector();
            int rightrow = rightTable.getSelectedRow();
            // Rows are read until the first blank name, which is where the padding from
            // refreshTables begins; rows with fewer than two cells are skipped.
            for (int i = 0; (guard != 0 && i == 0) || i < values.size(); i++) {
                Vector row = (Vector) values.get(i);
                if (row == null || (row.size() < 2 && guard == 0)) {
                    continue;
                }
                if (row.get(0).toString().trim().length() == 0 && guard == 0) {
                    break;
                }
                String val = row.get(1).toString().trim();
                // If the selected row has an active cell editor, its uncommitted text replaces the
                // model value, so a value still being typed is saved too.
                if (leftrow == i && attributeTable.getCellEditor() != null) {
                    val = attributeTable.getCellEditor().getCellEditorValue().toString();
                }
                // A blank value defaults to the row's name and is written back into the table; for
                // example, a row ["Timeout", ""] is saved and shown as "Timeout".
                if (val.length() == 0) {
                    val = row.get(0).toString();
                }
                attributeTable.setValueAt(val, i, 1);
                statements.add(decodeString("") + CoreUtils.escapeQuotes(val) + decodeString("") + svr + decodeString("") + key + decodeString("") + row.get(0) + decodeString(""));
            }
            // The right table follows the same rules; its statements come after the attribute
            // table's in the batch.
            for (int i = 0; (guard != 0 && i == 0) || i < rightValues.size(); i++) {
                Vector row = (Vector) rightValues.get(i);
                if (row == null || (row.size() < 2 && guard == 0)) {
                    continue;
                }
                if (row.get(0).toString().trim().length() == 0 && guard == 0) {
                    break;
                }
                String val = row.get(1).toString().trim();
                if (rightrow == i && rightTable.getCellEditor() != null) {
                    val = rightTable.getCellEditor().getCellEditorValue().toString();
                }
                if (val.length() == 0) {
                    val = row.get(0).toString();
                }
                rightTable.setValueAt(val, i, 1);
                statements.add(decodeString("") + CoreUtils.escapeQuotes(val) + decodeString("") + svr + decodeString("") + key + decodeString("") + row.get(0) + decodeString(""));
            }
            try {
                boolean success = dataService.runUpdate(statements);
                // The cached name in detailRows is updated only after a successful batch; a false
                // result or an exception returns false and leaves the cache as it was.
                if (success) {
                    ((Vector) detailRows.get(index)).setElementAt(detailName, 1);
                } else {
                    return false;
                }
            } catch (Exception ex) {
                logInfo(decodeString("") + svr + decodeString("") + key + decodeString("") + ex.getMessage());
                return false;
            }
            // Each RecordEditorPanel tab is refreshed after the write succeeds.
            int numComps = tabbedPane.getComponentCount();
            for (int i = 0; (guard != 0 && i == 0) || i < numComps; i++) {
                if (tabbedPane.getComponentAt(i) instanceof RecordEditorPanel) {
                    ((RecordEditorPanel) tabbedPane.getComponentAt(i)).refreshAll();
                }
            }
        }
        logger.exiting(getClass().getName(), decodeString(""), Boolean.TRUE);
        return true;
    }

    /**
     * Fills the detail table with the rows for the selected type and replaces each row's column 5
     * with PacketHeader's alternate label when that label is non-blank. It then reapplies the
     * column groups and pads the table to 12 rows.
     */
    private void loadDetailTable() {
        int guard = guardFlag;
        logger.entering(getClass().getName(), decodeString(""));
        String selectedItem = (String) typeCombo.getSelectedItem();
        // With no type selected, the query runs with an empty type name.
        String typeName = (selectedItem != null && guard == 0) ? selectedItem.trim() : "";
        DefaultTableModel model = (DefaultTableModel) detailTable.getModel();
        Vector results = new Vector(0);
        Vector keys = new Vector(3);
        keys.add(decodeString(""));
        keys.add(decodeString(""));
        keys.add(decodeString(""));
        keys.add(decodeString(""));
        keys.add(decodeString(""));
        keys.add(decodeString(""));
        try {
            results = dataService.runQuery(decodeString("") + typeName + "", keys);
        } catch (Exception ex) {
            logInfo((decodeString("") + typeName + decodeString("") + ex.getMessage()));
        }
        // A one-byte PacketHeader is used only to call getAltLabel with column 5's integer; a
        // blank label keeps the original cell. Column 5 must parse as an int, because a
        // NumberFormatException here is not caught inside this method.
        byte[] buffer = new byte[1];
        PacketHeader header = new PacketHeader(buffer);
        String mergeName;
        for (int i = 0; (guard != 0 && i == 0) || i < results.size(); i++) {
            Vector row = (Vector) results.get(i);
            mergeName = header.getAltLabel(Integer.parseInt(row.get(5).toString()));
            if (mergeName.trim().length() > 0) {
                row.setElementAt(mergeName, 5);
            }
        }
        model.setDataVector(results, headerNames);
        // Must follow setDataVector, because that call rebuilds the columns the groups and the
        // width setting refer to.
        configureDetailColumns();
        // Example: 5 result rows get 7 blank rows, so the table always shows at least 12.
        if (results.size() < 12) {
            int needed = 12 - results.size();
            Vector valueRow = new Vector(4);
            valueRow.add("");
            valueRow.add("");
            valueRow.add("");
            valueRow.add("");
            for (int i = 0; (guard != 0 && i == 0) || i < needed; i++) {
                model.addRow(valueRow);
            }
        }
        logger.exiting(getClass().getName(), decodeString(""));
    }

    /**
     * Shows the values reported by serverName in the server table. For each row of its query, it
     * sends a NetworkMessage built from the row's three columns to serverName on port 5194 with a
     * 5000 timeout, and keeps reply values whose first cell matches one of two markers.
     */
    private void loadEntries(String serverName) {
        int guard = guardFlag;
        logger.entering(getClass().getName(), decodeString(""), serverName);
        setWaitCursor(true);
        Vector statement = new Vector(3);
        statement.add(decodeString(""));
        statement.add(decodeString(""));
        statement.add(decodeString(""));
        Vector results = new Vector(0);
        Vector rows;
        try {
            rows = dataService.runQuery(decodeString("") + serverName + "", statement);
            if (rows.size() > 0) {
                // The address passed to every exchange comes from resolving UserSettings.userName;
                // if that lookup fails, the catch is reached before any row is processed and the
                // table is left with only blank rows.
                InetAddress IPaddress = InetAddress.getByName(UserSettings.userName);
                for (int i = 0; i < rows.size(); i++) {
                    Vector row = (Vector) rows.get(i);
                    int sequence = Integer.parseInt(row.get(2).toString());
                    // Columns 0 and 1 and the sequence from column 2 form the request; all three
                    // must parse as integers, or the catch stops processing the remaining rows.
                    NetworkMessage msg = new NetworkMessage(0, Integer.parseInt(row.get(0).toString()), Integer.parseInt(row.get(1).toString()), sequence);
                    byte[] buffer = socketClient.exchange(msg.toBytes(), 5000, serverName, 5194, IPaddress);
                    // A missing reply is logged and that row is skipped.
                    if (buffer == null) {
                        logInfo(decodeString("") + msg.toString());
                        if (guard == 0) {
                            continue;
                        }
                    }
                    msg = new NetworkMessage(buffer);
                    if (!msg.isError()) {
                        logInfo(decodeString("") + msg.getSummary() + "");
                        Vector vals = msg.getValues();
                        // Sequence numbers start at the reply's start index and advance with each
                        // value, so a reply starting at 10 with three values numbers them 10, 11
                        // and 12.
                        sequence = msg.getStartIndex();
                        for (int j = 0; (guard != 0 && j == 0) || j < vals.size(); j++, sequence++) {
                            Vector val = (Vector) vals.get(j);
                            // A kept value has its first cell replaced by the row's column 0 and
                            // the sequence appended as text; other values are only traced at
                            // FINER.
                            if (val.get(0).toString().equals("") ||
                                    val.get(0).toString().equals(decodeString(""))) {
                                val.setElementAt(row.get(0), 0);
                                val.add("" + sequence);
                                logger.finer(decodeString("") +
                                        val.get(1) + decodeString("") + sequence);
                                results.add(val);
                                if (guard == 0) {
                                    continue;
                                }
                            }
                            logger.finer(decodeString("") + msg.describe(((Integer) val.get(0)).intValue()) + decodeString("") + sequence);
                        }
                        continue;
                    }
                    // An error reply is logged with its code, the code's description and the row's
                    // three columns, and the loop moves on to the next row.
                    logInfo(decodeString("") + NetworkMessage.toCode(msg.getErrorCode()) + decodeString("") + msg.describe(NetworkMessage.toCode(msg.getErrorCode())) + "" + decodeString("") + row.get(0) + decodeString("") + row.get(1) + decodeString("") + row.get(2) + "");
                }
            }
        } catch (Exception ex) {
            logInfo(decodeString("") + serverName + decodeString("") + ex.getMessage());
        }
        DefaultTableModel model = (DefaultTableModel) serverTable.getModel();
        model.setDataVector(results, tableColumns);
        loading = false;
        setWaitCursor(false);
        // Pads the table to 20 rows; 20 or more results get no padding.
        if (results.size() < 20) {
            int needed = 20 - results.size();
            Vector valueRow = new Vector(4);
            valueRow.add("");
            valueRow.add("");
            valueRow.add("");
            valueRow.add("");
            for (int i = 0; (guard != 0 && i == 0) || i < needed; i++) {
                model.addRow(valueRow);
            }
        }
        logger.exiting(getClass().getName(), decodeString(""), serverName);
    }

    /**
     * Checks that the entered name is not already in use and stores it in the value list.
     * @param name user-entered value
     * @param serverIndex index into the server list
     * @return true if entry is valid
     */
    private boolean validateEntry(String name, int serverIndex) {
        logger.entering(getClass().getName(), decodeString(""), new Object[]{name, new Integer(serverIndex)});
        // The selected type is read first because it replaces a blank name below; with no
        // selection, toString on null throws here.
        String type = typeCombo.getSelectedItem().toString();
        try {
            Vector keys = new Vector(1);
            keys.add(decodeString(""));
            Vector res = dataService.runQuery(decodeString("") + CoreUtils.escapeQuotes(name) + "", keys);
            // Any row found for the name means the name is taken: an error message is shown, false
            // is returned and valueList is not changed. A failed query also returns false.
            if (res.size() > 0) {
                showMessage(getLocalized(decodeString(""), decodeString("")), getLocalized(decodeString(""), decodeString("")));
                logger.exiting(getClass().getName(), decodeString(""), new Object[]{name, new Integer(serverIndex)});
                return false;
            }
        } catch (Exception ex) {
            logInfo(CoreUtils.timestamp() + decodeString("") + decodeString("") + name + decodeString("") + ((Vector) serverList.get(serverIndex)).get(0) + decodeString("") + ex.getMessage());
            logger.exiting(getClass().getName(), decodeString(""), new Object[]{name, new Integer(serverIndex), Boolean.FALSE});
            return false;
        }
        // A blank name is replaced by the type only after the lookup, so the query runs with the
        // blank name.
        if (name.length() == 0) {
            name = type;
        }
        // valueList's entry now differs from serverList's name, which saveModifiedEntries picks
        // up.
        valueList.setElementAt(name, serverIndex);
        logger.exiting(getClass().getName(), decodeString(""), new Object[]{name, new Integer(serverIndex), Boolean.TRUE});
        return true;
    }

    /**
     * Saves the renamed entries if any were modified, then the editor panels and the detail changes.
     * @return true if the changes were saved
     */
    private boolean commitAll() {
        logger.entering(getClass().getName(), decodeString(""));
        if (isModified() && !saveModifiedEntries()) {
            logger.exiting(getClass().getName(), decodeString(""));
            return false;
        }
        // modified is cleared once saveModifiedEntries succeeds or is not needed, before the
        // remaining saves run, so a later failure in saveChanges does not set it again.
        modified = false;
        int numComps = tabbedPane.getComponentCount();
        // Each RecordEditorPanel saves first; saveChanges then runs confirmUnsaved over the same
        // tabs.
        for (int i = 0; (guardFlag != 0 && i == 0) || i < numComps; i++) {
            if (tabbedPane.getComponentAt(i) instanceof RecordEditorPanel) {
                ((RecordEditorPanel) tabbedPane.getComponentAt(i)).saveChanges();
            }
        }
        boolean success = saveChanges();
        logger.exiting(getClass().getName(), decodeString(""), new Boolean(success));
        return success;
    }

    /**
     * Writes the entries whose names were changed.
     * @return success or failure of the DB updates
     */
    private boolean saveModifiedEntries() {
        logger.entering(getClass().getName(), decodeString(""));
        int serverCount = serverList.size();
        Vector statements = new Vector();
        for (int i = 0; (guardFlag != 0 && i == 0) || i < serverCount; i++) {
            Vector serverRow = (Vector) serverList.get(i);
            // equals compares the stored name with valueList's entry; for example, serverList row
            // [4, "east"] with valueList entry "east2" yields one statement with "east2" and key
            // 4, while an unchanged name adds nothing.
            if (!serverRow.get(1).equals(valueList.get(i))) {
                statements.add(decodeString("") + CoreUtils.escapeQuotes(valueList.get(i).toString().trim()) + decodeString("") + serverRow.get(0) + "");
            }
        }
        // With no differences, no update is sent and true is returned.
        if (statements.size() > 0) {
            try {
                boolean success = dataService.runUpdate(statements);
                logger.exiting(getClass().getName(), decodeString(""), new Boolean(success));
                return success;
            } catch (Exception ex) {
                logInfo(CoreUtils.timestamp() + decodeString("") + decodeString("") + statements + decodeString("") + ex.getMessage());
                return false;
            }
        }
        logger.exiting(getClass().getName(), decodeString(""), Boolean.TRUE);
        return true;
    }

    /**
     * Sets the column groups and sizes for the detail table.
     */
    private void configureDetailColumns() {
        logger.entering(getClass().getName(), decodeString(""));
        TableColumnModel cm = detailTable.getColumnModel();
        // Column 0 goes under title 0, columns 1 and 2 under title 1, columns 3 and 4 under title
        // 2, and column 5 under title 3. The table needs at least six columns and
        // headerNamesSecondary four entries, or getColumn or get throws.
        ColumnGroup g_type = new ColumnGroup(headerNamesSecondary.get(0).toString());
        g_type.add(cm.getColumn(0));
        ColumnGroup g_mask = new ColumnGroup(headerNamesSecondary.get(1).toString());
        g_mask.add(cm.getColumn(1));
        g_mask.add(cm.getColumn(2));
        ColumnGroup g_data = new ColumnGroup(headerNamesSecondary.get(2).toString());
        g_data.add(cm.getColumn(3));
        g_data.add(cm.getColumn(4));
        ColumnGroup g_label = new ColumnGroup(headerNamesSecondary.get(3).toString());
        g_label.add(cm.getColumn(5));
        GroupedHeader tableHeader = (GroupedHeader) detailTable.getTableHeader();
        tableHeader.addColumnGroup(g_type);
        tableHeader.addColumnGroup(g_mask);
        tableHeader.addColumnGroup(g_data);
        tableHeader.addColumnGroup(g_label);
        TableColumnModel model = detailTable.getColumnModel();
        // Column 5 asks for half the table's preferred width, so a 600-pixel table gives it 300.
        int width = (int) (detailTable.getPreferredSize().getWidth() * 0.5);
        model.getColumn(5).setPreferredWidth(width);
        detailTable.setAutoResizeMode(JTable.AUTO_RESIZE_SUBSEQUENT_COLUMNS);
        detailTable.getTableHeader().setReorderingAllowed(false);
        logger.exiting(getClass().getName(), decodeString(""));
    }

    /**
     * Clears the server table back to 20 blank rows under tableColumns, as it looks before any
     * loadEntries.
     */
    private void resetServerTable() {
        logger.entering(getClass().getName(), decodeString(""));
        DefaultTableModel model = (DefaultTableModel) serverTable.getModel();
        model.setDataVector(new Vector(0), tableColumns);
        Vector row = new Vector(4);
        row.add("");
        row.add("");
        row.add("");
        row.add("");
        for (int i = 0; (guardFlag != 0 && i == 0) || i < 20; i++) {
            model.addRow(row);
        }
        logger.exiting(getClass().getName(), decodeString(""));
    }

    /**
     * Sets the flag that commitAll checks before it runs saveModifiedEntries.
     */
    void markModified() {
        modified = true;
    }

    public boolean isModified() {
        return modified;
    }

    /**
     * Returns the rows of a two-column query for the RecordEditorPanel tabs, or an empty vector if
     * the query fails; the exit trace is written before the query runs.
     */
    private Vector queryTypes() {
        logger.entering(getClass().getName(), decodeString(""));
        try {
            Vector vals = new Vector(2);
            vals.add(decodeString(""));
            vals.add(decodeString(""));
            logger.exiting(getClass().getName(), decodeString(""));

            return dataService.runQuery(decodeString(""), vals);
        } catch (Exception ex) {
            logInfo((decodeString("") + ex.getMessage()));
            logger.exiting(getClass().getName(), decodeString(""));
            return new Vector(0);
        }
    }

    /**
     * Same pattern with three columns; its result feeds the first RecordEditorPanel tab.
     */
    private Vector queryTypeNames() {
        logger.entering(getClass().getName(), decodeString(""));
        try {
            Vector vals = new Vector(2);
            vals.add(decodeString(""));
            vals.add(decodeString(""));
            vals.add(decodeString(""));
            logger.exiting(getClass().getName(), decodeString(""));

            return dataService.runQuery(decodeString(""), vals);
        } catch (Exception ex) {
            logInfo((decodeString("") + ex.getMessage()));
            logger.exiting(getClass().getName(), decodeString(""));
            return new Vector(0);
        }
    }

    /**
     * Enabling editing disables the delete button, and disabling editing enables it.
     */
    public void setEditingEnabled(boolean enable) {
        setRemoveEnabled(!enable);
    }

    /**
     * Called by the RecordEditorPanel tabs that registered this dialog; the hint is passed on, so
     * true disables the delete button.
     */
    public void stateChanged(boolean hint) {
        setEditingEnabled(hint);
    }

    /**
     * true shows the wait cursor and returns at once; false restores the default cursor.
     */
    private void setWaitCursor(boolean enable) {
        if (enable) {
            setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
            if (guardFlag == 0) {
                return;
            }
        }
        setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
    }

    /**
     * Runs a one-column lookup for the name under the given server and detail and returns the
     * first cell of the first row. Returns an empty string when nothing is found or the query
     * fails; saveChanges treats any non-blank result as a clash.
     */
    private String buildLookupName(String name, Object server, Object detail) {
        Vector keys = new Vector(1);
        keys.add(decodeString(""));
        String cmd = decodeString("") + server + decodeString("") + detail + decodeString("") + CoreUtils.escapeQuotes(name) + "";
        try {
            Vector res = dataService.runQuery(cmd, keys);
            if (res.size() > 0) {
                return ((Vector) res.get(0)).get(0).toString();
            }
        } catch (Exception ex) {
            logInfo(decodeString("") + name + "" + server + "" + detail + "");
        }
        return "";
    }

    /**
     * Returns the index of the first attribute-table row whose trimmed column 0 equals serverName,
     * or -1 if none does. The scan stops at the first blank name, so padding rows are never
     * searched; names ["a", "b", ""] and "b" give 1.
     */
    private int findRowIndex(String serverName) {
        int guard = guardFlag;
        int rowCount = attributeTable.getRowCount();
        int rowIndex = -1;
        for (int i = 0; (guard != 0 && i == 0) || i < rowCount; i++) {
            String value = attributeTable.getValueAt(i, 0).toString().trim();
            if (value.length() == 0 && guard == 0) {
                break;
            }
            if (value.equals(serverName)) {
                rowIndex = i;
                if (guard == 0) {
                    break;
                }
            }
        }
        DefaultTableModel model = (DefaultTableModel) attributeTable.getModel();
        return rowIndex;
    }

    /**
     * refreshTables passes its cell-editor fields here, so typing in a table cell reaches the
     * dialog through a FieldDocumentListener.
     */
    private void addFieldListener(JTextField field) {
        field.getDocument().addDocumentListener(new FieldDocumentListener(this));
    }

    /**
     * Gives column 1 of both attribute tables most of the room; the header-name width is measured
     * once from attributeTable's column 0 and reused for rightTable.
     */
    private void resizeColumns() {
        logger.entering(getClass().getName(), decodeString(""));

        //resize attribute table
        TableColumnModel model = attributeTable.getColumnModel();
        // Measured with the dialog's font rather than the table header's font.
        int headerWidth = getFontMetrics(getFont()).stringWidth(attributeTable.getColumnName(0));
        int width = (int) (attributeTable.getPreferredSize().getWidth() * c_widthFactor);
        model.getColumn(1).setPreferredWidth(width + headerWidth);
        attributeTable.setAutoResizeMode(JTable.AUTO_RESIZE_SUBSEQUENT_COLUMNS);
        attributeTable.getTableHeader().setReorderingAllowed(false);

        //resize right table
        model = rightTable.getColumnModel();
        width = (int) (rightTable.getPreferredSize().getWidth() * c_widthFactor);
        model.getColumn(1).setPreferredWidth(width + headerWidth);
        rightTable.setAutoResizeMode(JTable.AUTO_RESIZE_SUBSEQUENT_COLUMNS);
        rightTable.getTableHeader().setReorderingAllowed(false);
        logger.exiting(getClass().getName(), decodeString(""));
    }

    /**
     * Sets tooltip for number type combo
     * @param type String
     */
    private void updateTooltip(String type) {
        int guard = guardFlag;
        logger.entering(getClass().getName(), decodeString(""), type);
        try {
            Vector keys = new Vector(2);
            keys.add(decodeString(""));
            Vector results = dataService.runQuery(decodeString("") + type + "", keys);
            // Exactly one row sets currentTooltip to its trimmed first cell and, when that is
            // non-blank, shows it after a localized label. No row, several rows or blank text
            // clear the tooltip, and a failed query leaves it unchanged.
            if (results.size() == 1) {
                currentTooltip = ((Vector) results.get(0)).get(0).toString().trim();
                if (currentTooltip.length() > 0 && guard == 0) {
                    typeCombo.setToolTipText(getLocalized(decodeString(""), decodeString("")) + decodeString("") + currentTooltip + "");
                } else {
                    typeCombo.setToolTipText(null);
                }
            } else {
                typeCombo.setToolTipText(null);
            }
        } catch (Exception ex) {
            logInfo((decodeString("") + ex.getMessage()));
        }
        logger.exiting(getClass().getName(), decodeString(""), type);
    }

    /**
     * Enables the save button and sets the delete button to the opposite state.
     * @param enable boolean
     */
    private void setButtonsEnabled(boolean enable) {
        saveButton.setEnabled(enable);
        setRemoveEnabled(!enable);
    }

    /**
     * Enables or disables the delete button.
     * @param enable boolean
     */
    private void setRemoveEnabled(boolean enable) {
        deleteButton.setEnabled(enable);
    }

    /**
     * Opens a RenameDialog for the selected type. Once setVisible returns, a reported change
     * reloads the combos and selects the dialog's value in valueCombo; the dialog is disposed
     * either way.
     */
    private void openSelector() {
        RenameDialog selectorDialog = new RenameDialog(this, dataService, typeCombo.getSelectedItem().toString());
        selectorDialog.setVisible(true);
        if (selectorDialog.isChanged()) {
            reloadCombos();
            valueCombo.setSelectedItem(selectorDialog.getValue());
        }
        selectorDialog.dispose();
    }

    /**
     * reloading is raised only around loadServerList, so that call refills the existing combos
     * instead of creating new ones; each RecordEditorPanel tab is refreshed as well.
     */
    private void reloadCombos() {
        reloading = true;
        loadServerList();
        int numComps = tabbedPane.getComponentCount();
        for (int i = 0; (guardFlag != 0 && i == 0) || i < numComps; i++) {
            if (tabbedPane.getComponentAt(i) instanceof RecordEditorPanel) {
                ((RecordEditorPanel) tabbedPane.getComponentAt(i)).refreshAll();
            }
        }
        reloading = false;
    }

    /**
     * Picks a help file for the visible tab and opens it in a browser. A RecordEditorPanel tab
     * uses its mode title, the first tab uses a localized path, and any other tab uses another
     * localized path. A missing file raises an exception, so the user sees one error dialog naming
     * the path.
     */
    private void openHelp() {
        int guard = guardFlag;
        try {
            Browser.init();
            Component panel = tabbedPane.getSelectedComponent();
            File file;
            // The labeled block ends at the first matching choice, so the later assignments do not
            // override it.
            chooseFile: {
                if (panel instanceof RecordEditorPanel) {
                    RecordEditorPanel timePanel = (RecordEditorPanel) panel;
                    file = new File(timePanel.getModeTitle());
                    if (guard == 0) {
                        break chooseFile;
                    }
                }
                if (tabbedPane.getSelectedIndex() == 0) {
                    file = new File(getLocalized(decodeString(""), decodeString("")));
                    if (guard == 0) {
                        break chooseFile;
                    }
                }
                file = new File(getLocalized(decodeString(""), decodeString("")));
            }
            String url = file.toURL().toString();
            if (file.exists()) {
                Browser.displayURL(url);
            } else {
                throw new Exception(decodeString("") + file.getAbsoluteFile() + "");
            }
        } catch (Exception ex) {
            logInfo(decodeString("") + ex.getMessage());
            JOptionPane.showMessageDialog(this, ex.getMessage(), bundle.getString(decodeString("")), JOptionPane.ERROR_MESSAGE);
        }
    }

    /**
     * Shows an error message dialog
     * @param title String
     * @param msg String
     */
    private void showMessage(String title, String msg) {
        JOptionPane.showMessageDialog(this, msg, title, JOptionPane.ERROR_MESSAGE);
    }

    /**
     * Retrieves the localized text for the GUI.
     * @param resource String
     * @param defaultString String
     * @return String
     */
    private String getLocalized(String resource, String defaultString) {
        logger.entering(getClass().getName(), decodeString(""), new Object[]{resource, defaultString});
        String retVal;
        try {
            // A missing key or bundle error is logged and the supplied default is returned, so
            // labels fall back instead of failing.
            retVal = bundle.getString(resource);
        } catch (Exception ex) {
            logInfo(decodeString("") + ex.getMessage());
            logger.exiting(getClass().getName(), decodeString(""), defaultString);
            return defaultString;
        }
        logger.exiting(getClass().getName(), decodeString(""), retVal);
        return retVal;
    }

    /**
     * Logs a message
     * @param msg String
     */
    private void logInfo(String msg) {
        logger.info(msg);
    }

    /**
     * Standalone launcher: sets the frame icon and the system look and feel, then opens the dialog
     * at 500 by 300 with a null Database.
     */
    public static void main(String[] args) {
        JFrame parent = new JFrame();
        try {
            // resourceClass is looked up once and cached, and the icon resource is found relative
            // to it.
            parent.setIconImage(Toolkit.getDefaultToolkit().createImage((resourceClass == null ? (resourceClass = classForName(decodeString(""))) : resourceClass).getResource(decodeString(""))));
            UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
        } catch (UnsupportedLookAndFeelException e) {
            System.err.println((decodeString("") + UIManager.getSystemLookAndFeelClassName()));
        } catch (Exception ex) {
            System.err.println((decodeString("") + ex.getMessage()));
        }
        ServerSettingsDialog dlg = new ServerSettingsDialog(parent, null);
        dlg.setSize(500, 300);
        dlg.setVisible(true);
    }

    /**
     * Package-level static bridges follow; each forwards to one private method so other classes in
     * this package can call it on a given dialog.
     */
    static void setWaitCursorOf(ServerSettingsDialog dialog, boolean enable) {
        dialog.setWaitCursor(enable);
    }

    static boolean validateEntryOf(ServerSettingsDialog dialog, String name, int serverIndex) {
        return dialog.validateEntry(name, serverIndex);
    }

    static boolean commitAllOf(ServerSettingsDialog dialog) {
        return dialog.commitAll();
    }

    static String localizedOf(ServerSettingsDialog dialog, String resource, String defaultString) {
        return dialog.getLocalized(resource, defaultString);
    }

    static void showMessageOf(ServerSettingsDialog dialog, String title, String msg) {
        dialog.showMessage(title, msg);
    }

    static boolean saveChangesOf(ServerSettingsDialog dialog) {
        return dialog.saveChanges();
    }

    static void setButtonsEnabledOf(ServerSettingsDialog dialog, boolean enable) {
        dialog.setButtonsEnabled(enable);
    }

    static void logInfoOf(ServerSettingsDialog dialog, String msg) {
        dialog.logInfo(msg);
    }

    static void loadEntriesOf(ServerSettingsDialog dialog, String serverName) {
        dialog.loadEntries(serverName);
    }

    static void loadDetailTableOf(ServerSettingsDialog dialog) {
        dialog.loadDetailTable();
    }

    static void updateTooltipOf(ServerSettingsDialog dialog, String type) {
        dialog.updateTooltip(type);
    }

    static void resetServerTableOf(ServerSettingsDialog dialog) {
        dialog.resetServerTable();
    }

    static void setRemoveEnabledOf(ServerSettingsDialog dialog, boolean enable) {
        dialog.setRemoveEnabled(enable);
    }

    static void loadDetailComboOf(ServerSettingsDialog dialog) {
        dialog.loadDetailCombo();
    }

    static void refreshTablesOf(ServerSettingsDialog dialog) {
        dialog.refreshTables();
    }

    static void openSelectorOf(ServerSettingsDialog dialog) {
        dialog.openSelector();
    }

    static void openHelpOf(ServerSettingsDialog dialog) {
        dialog.openHelp();
    }

    /**
     * Turns ClassNotFoundException into the unchecked NoClassDefFoundError, so callers inside
     * expressions need no try block.
     */
    static Class classForName(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException ex) {
            throw new NoClassDefFoundError(ex.getMessage());
        }
    }

    // Reverses the XOR obfuscation of string literals
    private static String decodeString(String enc) {
        // Each character is XORed with one of five fixed keys chosen by its index modulo 5, so
        // index 7 uses the case-2 key. The result has the same length, and only the new array from
        // toCharArray is changed.
        char[] ca = enc.toCharArray();
        for (int i = 0, len = ca.length; i < len; i++) {
            int key;
            switch (i % 5) {
                case 0:
                    key = 71;
                    break;
                case 1:
                    key = 77;
                    break;
                case 2:
                    key = 119;
                    break;
                case 3:
                    key = 41;
                    break;
                default:
                    key = 76;
                    break;
            }
            ca[i] ^= key;
        }
        return new String(ca);
    }
}
