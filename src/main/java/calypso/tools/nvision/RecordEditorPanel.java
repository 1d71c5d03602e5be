package calypso.tools.nvision;

import calypso.Database;
import calypso.JdbcDatabase;
import calypso.ListDialog;
import calypso.Utilities.ColumnComparator;
import calypso.Utilities.CoreUtils;
import calypso.Utilities.table.ConnectionTableModel;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.net.URL;
import java.util.Collections;
import java.util.ResourceBundle;
import java.util.StringTokenizer;
import java.util.Vector;
import java.util.logging.FileHandler;
import java.util.logging.Logger;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.DebugGraphics;
import javax.swing.DefaultComboBoxModel;
import javax.swing.DefaultListCellRenderer;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.UIManager;
import javax.swing.UnsupportedLookAndFeelException;
import javax.swing.border.TitledBorder;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableColumnModel;

public class RecordEditorPanel extends JPanel {

    /** Resource bundle for translatable text. */
    static ResourceBundle messages = ResourceBundle.getBundle(decodeString(""));
    private Logger logger = Logger.getLogger(getClass().getName());
    /** Registered listeners for tracking change notifications. */
    private Vector listeners = new Vector(0);

    /** Raw record data */
    Vector rows = new Vector(0);

    /** Type code lookup/cross-reference table. */
    Vector codeTable = new Vector(0);

    /** Groups found in the code table */
    Vector groups = new Vector(0);

    /** Simple group list for combo/drop-down. */
    Vector groupNames = new Vector(0);

    /** Type name lookup collection. */
    Vector typeNames = new Vector(0);

    /** Text of the source label. */
    String sourceLabelText = "";

    /** Title of the content border. */
    String borderTitle = "";

    /** Display names of the columns. */
    Vector columnNames;

    /** Database-access service. */
    Database dataService;

    /** Icon to display given rows. */
    private ImageIcon icon = null;

    /** The display mode of the dialog. */
    int mode = MODE_FIRST;

    /** Indicate whether data has changed since it was last committed. */
    boolean dirty = false;

    /** A sequential counter for row ordinal positions. */
    int rowCounter = 0;

    /** Editor mode value. */
    public static final int MODE_FIRST = 0;

    /** Editor mode value. */
    public static final int MODE_SECOND = 1;

    /** Editor mode value. */
    public static final int MODE_THIRD = 2;

    //=======================================================================
    // Container components
    //=======================================================================
    JPanel mainPanel = new JPanel();
    JPanel headerPanel = new JPanel();
    JPanel contentPanel = new JPanel();
    JPanel buttonPanel = new JPanel();
    FlowLayout buttonFlow = new FlowLayout();

    // Border stuff
    TitledBorder titledBorder;

    //=======================================================================
    // Header panel components
    //=======================================================================
    JLabel sourceLabel = new JLabel();
    JComboBox sourceCombo = new JComboBox();
    JButton applyButton = new JButton();

    //=======================================================================
    // Table/form-entry panel components
    //=======================================================================
    JPanel formPanel = new JPanel();
    JPanel tablePanel = new JPanel();
    JScrollPane tableScroll = new JScrollPane();
    JTable table = new JTable(new ConnectionTableModel());

    // Button components
    JButton fetchButton = new JButton();
    JButton removeButton = new JButton();
    JButton modifyButton = new JButton();

    // ComboBoxes
    JLabel categoryLabel = new JLabel();
    JComboBox categoryCombo = new JComboBox();
    JLabel groupLabel = new JLabel();
    JComboBox groupCombo = new JComboBox(groupNames);

    // Radio buttons
    JPanel radioPanel = new JPanel();
    JLabel radioLabel = new JLabel();
    JRadioButton primaryRadio = new JRadioButton();
    JRadioButton secondaryRadio = new JRadioButton();

    // Type combo
    JLabel typeLabel = new JLabel();
    JComboBox typeCombo = new JComboBox(typeNames);

    //=======================================================================
    // Layout objects
    //=======================================================================
    GridBagLayout formLayout = new GridBagLayout();
    GridBagLayout headerLayout = new GridBagLayout();
    BorderLayout tableLayout = new BorderLayout();
    BorderLayout contentLayout = new BorderLayout();
    BorderLayout mainLayout = new BorderLayout();
    BorderLayout mainPanelLayout = new BorderLayout();
    GridBagLayout radioLayout = new GridBagLayout();
    ButtonGroup radioGroup = new ButtonGroup();

  /** Cached class used to locate the icon resource. */
  static Class resourceClass;

    /**
     * Construct the dialog.
     * @param data        the data from which to construct GUI
     * @param label       the primary label for the dialog
     * @param borderLabel the title of the content border
     * @param service     the database access service
     * @param mode        the editor mode
     */
    public RecordEditorPanel(Vector data,
                             String label,
                             String borderLabel,
                             Database service,
                             int mode) {

        super();
        FileHandler handler = CoreUtils.getFileHandler();
        logger.addHandler(handler);
        logger.setLevel(handler.getLevel());
        logger.entering(getClass().getName(), decodeString(""));
        try {
            sourceLabelText = label;
            borderTitle = borderLabel;
            dataService = service;
            rows = data;
            this.mode = mode;
            initData();
            layoutComponents();
            bindListeners();
            resetSelections();
            if (this.mode == MODE_FIRST) {
                secondaryRadio.setSelected(true);
                
                if ( ServerSettingsDialog.guardFlag != 0) {
                    primaryRadio.setSelected(true);
                }
                
            } else {
                primaryRadio.setSelected(true);
            }
        }  catch(Exception ex) {
            logger.throwing(getClass().getName(),
                            decodeString(""), ex);
            ex.printStackTrace();
        }
        logger.exiting(getClass().getName(), 
                       decodeString(""));
    } // ctor


    //=======================================================================
    // Layout the components
    //=======================================================================

    /**
     * Layout the components properly.
     */
    private void layoutComponents() throws Exception {
        logger.entering(getClass().getName(), 
                        decodeString(""));
        titledBorder = new TitledBorder(BorderFactory.createEtchedBorder(Color.white,new Color(148, 145, 140)), borderTitle);
        setLayout(mainLayout);
        mainPanel.setLayout(mainPanelLayout);
        buttonPanel.setLayout(buttonFlow);
        contentPanel.setLayout(contentLayout);
        contentPanel.setBorder(titledBorder);
        contentPanel.setDebugGraphicsOptions(DebugGraphics.NONE_OPTION);
        sourceLabel.setText(sourceLabelText);
        headerPanel.setLayout(headerLayout);
        applyButton.setText(getStringOrDefault(decodeString(""), decodeString("")));
        tablePanel.setLayout(tableLayout);
        formPanel.setLayout(formLayout);
        fetchButton.setText(getStringOrDefault(decodeString(""), decodeString("")));
        removeButton.setText(getStringOrDefault(decodeString(""), decodeString("")));
        modifyButton.setText(getStringOrDefault(decodeString(""), decodeString("")));
        buttonFlow.setHgap(25);
        buttonFlow.setVgap(1);
        categoryLabel.setText(getStringOrDefault(decodeString(""), decodeString("")));
        groupLabel.setText(getStringOrDefault(decodeString(""), decodeString("")));
        radioLabel.setText(getStringOrDefault(decodeString(""), decodeString("")));
        radioPanel.setLayout(radioLayout);
        primaryRadio.setText(getStringOrDefault(decodeString(""), decodeString("")));
        secondaryRadio.setText(getStringOrDefault(decodeString(""), decodeString("")));
        typeLabel.setText(getStringOrDefault(decodeString(""), decodeString("")));
        contentLayout.setHgap(0);
        contentLayout.setVgap(10);

        // Add subcomponents to radio button group
        radioPanel.add(primaryRadio, 
                       new GridBagConstraints(0, 0, 1, 1, .0, .0
                                              , GridBagConstraints.WEST, GridBagConstraints.NONE
                                              , new Insets(3, -1,  0,  0), 10, -5));
        radioPanel.add(secondaryRadio, 
                       new GridBagConstraints(1, 0, 1, 1, .0, .0
                                              , GridBagConstraints.WEST, GridBagConstraints.NONE
                                              , new Insets(3, 8,  0,  0),  10, -8));

        // Add subcomponents to form entry panel
        formPanel.add(groupCombo, 
                      new GridBagConstraints(0, 3, 1, 1, 1.0, .0
                                             , GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL
                                             , new Insets(0, 5,  0, 15), 30, -1));
        formPanel.add(categoryLabel, 
                      new GridBagConstraints(0, 0, 1, 1, .0, .0
                                             ,GridBagConstraints.WEST, GridBagConstraints.NONE
                                             , new Insets(7, 5,  0, 14), 20, 6));
        formPanel.add(categoryCombo, 
                      new GridBagConstraints(0, 1, 1, 1, .0, .0
                                             , GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL
                                             , new Insets(0, 5,  0, 15),  30, -1));
        formPanel.add(groupLabel, 
                      new GridBagConstraints(0, 2, 1, 1, .0, .0
                                             , GridBagConstraints.WEST, GridBagConstraints.NONE
                                             , new Insets(12, 5,  0, 14),  20, 4));
        formPanel.add(typeLabel, 
                      new GridBagConstraints(0, 6, 1, 1, .0, .0
                                             , GridBagConstraints.WEST, GridBagConstraints.NONE
                                             , new Insets(8, 5, 0, 14),  20, 5));
        formPanel.add(typeCombo, 
                      new GridBagConstraints(0, 7, 1, 1, .0, .0
                                             , GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL
                                             , new Insets(0, 5,  34, 15),  30, -1));
        formPanel.add(radioLabel, 
                      new GridBagConstraints(0, 4, 1, 1, .0, .0
                                             , GridBagConstraints.WEST, GridBagConstraints.NONE 
                                             , new Insets(9, 5,  0, 34),  20, 4));
        formPanel.add(radioPanel, 
                      new GridBagConstraints(0, 5, 1, 1, .0, .0
                                             , GridBagConstraints.WEST, GridBagConstraints.NONE
                                             , new Insets(0, 5,  0, 14),  6, 0));
        // Add subcomponents to button panel
        buttonPanel.add(fetchButton, null);
        buttonPanel.add(removeButton, null);
        buttonPanel.add(modifyButton, null);


        // Add subcomponents to sub-content panel
        contentPanel.add(tablePanel,      decodeString(""));
        tablePanel.add(tableScroll,   decodeString(""));
        tableScroll.getViewport().add(table, null);
        contentPanel.add(formPanel,       decodeString(""));
        contentPanel.add(buttonPanel,     decodeString(""));

        // Add subcomponents to header panel
        headerPanel.add(sourceLabel, 
                        new GridBagConstraints(0, 0, 1, 1, .0, .0d
                                               , GridBagConstraints.WEST, GridBagConstraints.NONE, 
                                               new Insets(14, 5,  5, 0),  5, 0));
        headerPanel.add(sourceCombo, 
                        new GridBagConstraints(1, 0, 1, 1, 1.0, .0
                                               , GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL
                                               , new Insets(14, 12,  5, 0),  136, -1));
        headerPanel.add(applyButton, 
                        new GridBagConstraints(2, 0, 1, 1, .0, .0
                                               , GridBagConstraints.EAST, GridBagConstraints.NONE
                                               , new Insets(14, 31,  5, 65),  1, -1));

        // Add subcomponents to main panel
        mainPanel.add(contentPanel, decodeString(""));
        mainPanel.add(headerPanel,  decodeString(""));

        // Add subcomponents to main component
        add(mainPanel, decodeString(""));
        
        radioGroup.add(primaryRadio);
        radioGroup.add(secondaryRadio);
        
        logger.exiting(getClass().getName(), 
                       decodeString(""));
    } // layoutComponents


    //=======================================================================
    // Bind event listeners
    //=======================================================================

    /**
     * Bind event listeners to components.
     */
    private void bindListeners() {
        logger.entering(getClass().getName(), 
                        decodeString(""));
        sourceCombo.addActionListener(new SourceSelectionListener(this));
        categoryCombo.addActionListener(new CategorySelectionListener(this));
        groupCombo.addActionListener(new GroupSelectionListener(this));
        primaryRadio.addActionListener(new PrimaryRadioListener(this));
        secondaryRadio.addActionListener(new SecondaryRadioListener(this));
        fetchButton.addActionListener(new FetchListener(this));
        modifyButton.addActionListener(new ModifyListener(this));
        removeButton.addActionListener(new RemoveListener(this));
        table.getSelectionModel().
            addListSelectionListener(new TableSelectionListener(this));
        applyButton.addActionListener(new ApplyListener(this));
        logger.exiting(getClass().getName(), 
                       decodeString(""));
    } // bindListeners


    //=======================================================================
    // Component initialization
    //=======================================================================

    /**
     * Load all initial data.
     */
    private void initData() {
        logger.entering(getClass().getName(), 
                        decodeString(""));
        loadColumns();
        populateSourceCombo();
        populateCategoryCombo();
        logger.exiting(getClass().getName(), 
                       decodeString(""));
    } // initData


    /**
     * Read the column names from the app properties file.
     */
    private void loadColumns() {
        logger.entering(getClass().getName(), 
                        decodeString(""));
        loadColumnNames();
        ((DefaultTableModel) table.getModel()).setDataVector(new Vector(), 
                                                             columnNames);
        configureTable();
        logger.exiting(getClass().getName(), 
                       decodeString(""));
    } // loadColumns


    /**
     * Populate the source combo-box with data.
     */
    private void populateSourceCombo() {
        boolean invertGuardFlag = ServerSettingsDialog.guardFlag != 0;
        logger.entering(getClass().getName(), 
                        decodeString(""));
        // Sort the elements
        int ix;
        int size = rows.size();
        if (size > 0) {
            ColumnComparator comparator = new ColumnComparator(1);
            Collections.sort(rows, comparator);
        }

        Vector numbers = new Vector(0);
        Integer[] numberList = new Integer[rows.size()];
        
        // Populate combo-box; with the guard flag set the first pass skips the bound check
        for (ix = 0; (ix == 0 && invertGuardFlag) || ix < size; ix++) {
            if (mode == MODE_SECOND) {
                Vector element = (Vector) rows.get(ix);
                numberList[ix] = new Integer(ix);
                element.get(1).toString().trim();
                numbers.add(element.get(1));
                
                if( invertGuardFlag) {
                    sourceCombo.addItem(((Vector) rows.get(ix)).get(1));
                }
             }
            else {
                sourceCombo.addItem(((Vector) rows.get(ix)).get(1));
            }
        } // for
        
        if (mode == MODE_SECOND) {
            // The combo holds row indexes; the renderer shows the names
            sourceCombo = new JComboBox(numberList);
            SourceCellRenderer sourceRend = new SourceCellRenderer(this, numbers);
            sourceCombo.setRenderer(sourceRend);
         }
        logger.exiting(getClass().getName(), 
                       decodeString(""));
    } // populateSourceCombo


    /**
     * Load the category drop-down with the type codes.
     */
    private void populateCategoryCombo() {
        logger.entering(getClass().getName(), 
                        decodeString(""));
        Vector selectionColumns = new Vector(2);
        selectionColumns.add(decodeString(""));
        selectionColumns.add(decodeString(""));
        
        try {
            codeTable = dataService.query(decodeString(""), selectionColumns);
            DefaultComboBoxModel model = 
                (DefaultComboBoxModel) categoryCombo.getModel();
            model.removeAllElements();
            if (codeTable.size() > 0) {
                // Sort by categories
                Collections.sort(codeTable, new ColumnComparator(1));
            }
            boolean invertGuardFlag = ServerSettingsDialog.guardFlag != 0;
            for (int ix = 0; (ix == 0 && invertGuardFlag) || ix < codeTable.size(); ix++) {
                model.addElement(((Vector) codeTable.get(ix)).get(1));
            } // for
        }  catch (Exception e) {
            logMessage(decodeString("")+e.getMessage());
        }
        logger.exiting(getClass().getName(), 
                       decodeString(""));
    } // populateCategoryCombo


    /**
     * Reload the grid.
     */
    private void reloadTable() {
    	boolean invertGuardFlag = ServerSettingsDialog.guardFlag != 0;
    	
        logger.entering(getClass().getName(), 
                        decodeString(""));
        int row = -1;

        row = sourceCombo.getSelectedIndex();

        if (row == -1) {
            return;
        }
        String numo = ((Vector) rows.get(row)).get(0).toString();
        Vector linesToReturn = new Vector(5);
        
        linesToReturn.add(decodeString(""));
        linesToReturn.add(decodeString(""));
        linesToReturn.add(decodeString(""));
        linesToReturn.add(decodeString(""));
        linesToReturn.add(decodeString(""));
        
        try {
            
            String query = decodeString("")+numo +
                decodeString("")+mode +
                decodeString("");

            linesToReturn = dataService.query(query, linesToReturn);
        }

        catch(Exception ex) {
            logMessage(decodeString("")+sourceCombo.getSelectedItem()+
                       decodeString("")+ ex.getMessage());
            linesToReturn.clear();
        }

        if (linesToReturn.size() > 0) {
            for (int fromIndex = 0;
                 (fromIndex == 0 && invertGuardFlag) || fromIndex < linesToReturn.size();
                 fromIndex++) {
                try {
                    Vector tempList = ((Vector) linesToReturn.get(fromIndex));
                    Object element = tempList.get(1);
                    Object temp = element;
 
                    // Show the category name instead of its code
                    element = codeToDisplay(element);
                    
                    tempList.setElementAt(element, 1);
                    
                    Vector second = new Vector(1);                    
                    second.add(decodeString(""));
                    Object devtypobj = tempList.get(2);
                    
                    // Query the code table for the associated description
                    Vector groupResult = 
                        dataService.query(
                                          decodeString("")+
                                          temp + decodeString("")+ 
                                          devtypobj
                                          , second);
                    if (groupResult.size() == 1) {
                        Vector vec = ((Vector)groupResult.get(0));

                        tempList.setElementAt(vec.get(0), 2);                     
                    }
                    
                    // Replace the primary flag with the matching radio-button text
                    Object primaryFlag = tempList.get(3);
                    if (primaryFlag.equals("")) {
                        tempList.setElementAt(primaryRadio.getText(), 3);
                        if (invertGuardFlag) {
                            tempList.setElementAt(secondaryRadio.getText(), 3);
                        }
                    } else {
                        tempList.setElementAt(secondaryRadio.getText(), 3);
                    }

                    Vector typeColumns = new Vector(1);
                    typeColumns.add(decodeString(""));
                    
                    Vector typeResult =
                        dataService.query(
                                          decodeString("") + 
                                          temp + decodeString("") + 
                                          devtypobj + decodeString("") + 
                                          primaryFlag + 
                                          decodeString("") + 
                                          tempList.get(4)
                                          , typeColumns);
                    if (typeResult.size() == 1) {
                        Vector tmpVec = (Vector)typeResult.get(0);
                        tempList.setElementAt(tmpVec.get(0), 4);
                    }
                }
                catch (Exception ex) {
                    logMessage(decodeString("")+
                               linesToReturn.get(fromIndex) + 
                               decodeString("") + ex.getMessage());
                }
            }
        } // if

        ((DefaultTableModel) table.getModel()).setDataVector(linesToReturn, 
                                                             columnNames);
        rowCounter = linesToReturn.size() + 1;

        configureTable();
        setSaveEnabled(false);
        dirty = false;        
        logger.exiting(getClass().getName(), 
                       decodeString(""));
    } // reloadTable


    /**
     * Method to access the dirty flag value.
     * @return boolean   the dirty flag value
     */
    public boolean isDirty() {
        return dirty;
    } // isDirty


    /**
     * Refresh the dependent drop-down selections
     */
    public void refreshAll() {
        logger.entering(getClass().getName(), 
                        decodeString(""));
        int oldRow = -1;
        int oldTop = -1;

        oldTop = sourceCombo.getSelectedIndex();
        oldRow = table.getSelectedRow();
        populateCategoryCombo();
        sourceCombo.setSelectedIndex(oldTop);
        resetSelections();
        if ( oldRow != -1) {
            table.setRowSelectionInterval(oldRow, oldRow);
        }        
        logger.exiting(getClass().getName(), 
                       decodeString(""));
    } // refreshAll


    /**
     * Saves current grid contents and clears any flags once they are saved.
     */
    public void saveChanges() {
        boolean bGuard = (ServerSettingsDialog.guardFlag != 0);
        logger.entering(getClass().getName(), 
                        decodeString(""));
        int selectedRow = sourceCombo.getSelectedIndex();
        if (selectedRow == -1) {
            return;
        }
        // If not dirty, do nothing
        if (!dirty) {
            return;
        }
        String numo = ((Vector) rows.get(selectedRow)).get(0).toString();
        try {
            
            // Stop if the selected record cannot be found
            if (!dataService.exists(decodeString("")+
                                    numo + decodeString("")+mode)) {
                return;
            }

            DefaultTableModel model = (DefaultTableModel) table.getModel();
            Vector sqls = new Vector(10);
            String baseSql = decodeString("");

            // Build batch of sql strings, up to the first empty row
            for (int ix = 0; (ix == 0 && bGuard) || ix < model.getRowCount(); ix++) {
                boolean checkRow = 
                    (model.getValueAt(ix, 0).toString().trim().length() != 0);
                if (!checkRow) {
                    if (!( bGuard)) {
                        break;
                    }
                }
                // Get this row's values
                Object col2 = model.getValueAt(ix, 0);
                Object col3 = model.getValueAt(ix, 1);

                // Get main category values that match the selected string
                col3 = displayToCode(col3);
                // Get the group code for this row
                Vector toFill = new Vector(1);
                toFill.add(decodeString(""));
                Object col4 = model.getValueAt(ix, 2);
                toFill = dataService.query(decodeString("")+
                                           col3 + decodeString("")+
                                           col4 + "", toFill);
                if (toFill.size() == 1) {
                    Object childGroup = ((Vector) toFill.get(0)).get(0);

                    // Get the primary activity code
                    Object col5 = model.getValueAt(ix, 3);
                    String col5Code;
                    if (col5.equals(primaryRadio.getText())) {
                        col5Code = "";
                        
                        if ( bGuard) {
                            col5Code = "";
                        }
                    } else {
                        col5Code = "";
                    }
                    
                    // Get the type
                    Object col6 = model.getValueAt(ix, 4);

                    // Look up the type in reference list
                    toFill = new Vector(1);
                    toFill.add(decodeString(""));
                    toFill = dataService.query(decodeString("")+
                                               col3 + decodeString("")+
                                               childGroup + decodeString("")+
                                               col5Code + decodeString("")+
                                               col6 +
                                               "", toFill);
                    if (toFill.size() == 1) {
                        Object childType = ((Vector) toFill.get(0)).get(0);
                        String sql =
                            baseSql +
                            numo + decodeString("")+
                            col2 + decodeString("")+ 
                            col3 + decodeString("") + 
                            childGroup + 
                            "" + col5Code + 
                            "" + childType + 
                            "" + mode + 
                            "";
                        sqls.add(sql);
                    }
                } // if
            } // for
            if (sqls.size() > 0) {
                // Execute batch; the grid stays dirty when it fails
                if (!dataService.executeBatch(sqls)) {
                    return;
                }
            } // if
        } catch (Exception ex) {
            logMessage(decodeString("")+
                       sourceCombo.getSelectedItem() + 
                       decodeString("")+ ex.getMessage());
            return;
        }

        dirty = false;
        logger.exiting(getClass().getName(), 
                       decodeString(""));
    } // saveChanges


    // private methods


    /**
     * Depending on the current type selection in the category combo-box,
     * load the groups.
     */
    private void populateGroupCombo() {
        logger.entering(getClass().getName(), 
                        decodeString(""));
        int selectedType = categoryCombo.getSelectedIndex();
        if (selectedType == -1) {
            return;
        }
        groupNames.clear();
        String typNum = ((Vector) codeTable.get(selectedType)).get(0).toString();
        Vector temp = new Vector(1);
        temp.add(decodeString(""));
        temp.add(decodeString(""));
        
        try {
            groups = dataService.query(decodeString("")+
                                       typNum + decodeString(""), temp);
            
        } catch (Exception ex) {
            logMessage(decodeString("")+
                       sourceCombo.getSelectedItem() + 
                       decodeString("")+ ex.getMessage());
            groups.clear();
        }
        
        // Sort according to column name.
        if (groups.size() > 0) {
            Collections.sort(groups, new ColumnComparator(1));
        }
        
        // Populate the group combo

        boolean invertGuardFlag = ServerSettingsDialog.guardFlag != 0;

        for (int cnt = 0; (cnt == 0 && invertGuardFlag) || cnt < groups.size(); cnt++) {
            groupNames.add(((Vector)groups.get(cnt)).get(1)); 
        } // for 
        groupCombo.invalidate();
        groupCombo.setSelectedIndex(groups.size() > 0 ? 0 : -1);

        logger.exiting(getClass().getName(), 
                       decodeString(""));
    } // populateGroupCombo


    /**
     * Populate the type combo.
     */
    private void populateTypeCombo() {
        logger.entering(getClass().getName(), 
                        decodeString(""));
        int selectedGroup = groupCombo.getSelectedIndex();
        int selectedCategory = categoryCombo.getSelectedIndex();
        if (selectedGroup == -1 || selectedCategory == -1) {
            return;
        }
        Object groupNum = ((Vector)groups.get(selectedGroup)).get(0);
        Object catCode = ((Vector)codeTable.get(selectedCategory)).get(0);

        // Get the selected primary activity flag
        int primaryValue = 0;
        if (primaryRadio.isSelected()) {
            primaryValue = 1;
        }

        typeNames.clear();
        
        Vector types = new Vector(1);
        types.add(decodeString(""));
        
        try {
            types = dataService.query(decodeString("")+
                                      catCode + decodeString("")+
                                      groupNum + decodeString("")+
                                      primaryValue + decodeString(""), types);
               

        } catch (Exception ex) {
            logMessage(decodeString("")+
                       groupCombo.getSelectedItem() + 
                       decodeString("")+ ex.getMessage());
            types.clear();
        }

        // Sort according to column name.
        if (types.size() > 0) {
            Collections.sort(types, new ColumnComparator(0));
        }
        
        // Populate the type combo
        boolean invertGuardFlag = ServerSettingsDialog.guardFlag != 0;
        
        for (int tp = 0; (tp == 0 && invertGuardFlag) || tp < types.size(); tp++) {
            // The data was validated already.  Just use the first column.
            typeNames.add(((Vector)types.get(tp)).get(0));
            
        } // for
        // select the first row 
        typeCombo.setSelectedIndex(types.size() > 0 ? 0 : -1);
        
        logger.exiting(getClass().getName(), decodeString(""));
    } // populateTypeCombo


    /**
     * Get the string value for the given key from the properties file.
     * @param key the resource key
     * @param defaultString the string to return if the key isn't found
     * @return String the appropriate resource string
     */
    private String getStringOrDefault(String key, String defaultString) {
        logger.entering(getClass().getName(), decodeString(""), 
                        new Object [] { key, defaultString });
        String resourceString;
        try {
            resourceString = messages.getString(key);
        } catch (Exception e) {
            logMessage(decodeString("")+
                       e.getMessage());
            logger.exiting(getClass().getName(), decodeString(""), defaultString);
            return defaultString;
        }
        logger.exiting(getClass().getName(), decodeString(""), resourceString);
        return resourceString;
    } // getStringOrDefault


    /**
     * Log the given information
     * @param logInfo the text to log
     */
    private void logMessage(String logInfo) {
        logger.info(logInfo);
    } // logMessage


    /**
     * Create a vector of column headings and stuff it into our internal value.
     * This should be called before populating table, for example from loadColumns. 
     */
    private void loadColumnNames() {
        logger.entering(getClass().getName(), decodeString(""));
        columnNames = new Vector(0);
        StringTokenizer tk =
            new StringTokenizer(getStringOrDefault(decodeString(""),
                                                   decodeString("")), "");

        // With the guard flag set the first token is read unchecked
        boolean skipCheck = ServerSettingsDialog.guardFlag != 0;
        while (skipCheck || tk.hasMoreTokens()) {
            skipCheck = false;
            columnNames.add(tk.nextToken());
        }
        logger.exiting(getClass().getName(), decodeString(""));
    } // loadColumnNames


    /**
     * Create the table, set up headings, clear cells, etc.
     */
    private void configureTable() {
        boolean invertGuardFlag = ServerSettingsDialog.guardFlag != 0;  
        logger.entering(getClass().getName(), 
                        decodeString(""));
        DefaultTableModel tableModel = (DefaultTableModel) table.getModel();
        int cc = tableModel.getColumnCount();
        Vector emptyColumns = new Vector(cc);

        // Build empty column entries
        for (int i = 0; (i == 0 && invertGuardFlag) || i < cc; i++) {
            emptyColumns.add("");
        }

        tableScroll.getViewport().setBackground(Color.white);

        int rows = 20 - tableModel.getRowCount();

        // Add empty rows
        for (int top = 0; (top == 0 && invertGuardFlag) || top < rows; top++) {
            tableModel.addRow(emptyColumns);
        } // for

        // Columns have been created above.
        TableColumnModel cols = table.getColumnModel();
        int breadth = (int) (table.getPreferredSize().getWidth() * .60 );
        cols.getColumn(1).setPreferredWidth(breadth);
        table.setAutoResizeMode(JTable.AUTO_RESIZE_SUBSEQUENT_COLUMNS);
        table.getTableHeader().setReorderingAllowed(false);
        logger.exiting(getClass().getName(), 
                       decodeString(""));
    } // configureTable


    /**
     * Reset control settings to defaults.
     */
    private void resetSelections() {
    	logger.entering(getClass().getName(), 
                        decodeString(""));
        removeButton.setEnabled(false);
        modifyButton.setEnabled(false);
        if (codeTable.size() > 0) {
            categoryCombo.setSelectedIndex(0);
            if (groupCombo.getItemCount() > 0) {
                groupCombo.setSelectedIndex(0);
            }
        }
        if (sourceCombo.getItemCount() > 0) {
            sourceCombo.setSelectedIndex(0);
        }
        logger.exiting(getClass().getName(), 
                       decodeString(""));
    } // resetSelections


    /**
     * Add a connection row to the table, and enable the Save button.
     * @return true if successful; false if validation failed or duplicate found
     */
    private boolean addRow() {
        logger.entering(getClass().getName(), decodeString(""));
        if (sourceCombo.getSelectedIndex() == -1) {
            showError(getStringOrDefault(decodeString(""), decodeString("")),
                      getStringOrDefault(decodeString(""), decodeString("")) + 
                      sourceLabelText);
            logger.exiting(getClass().getName(), decodeString(""), Boolean.FALSE);
            return false;
        }

        if (categoryCombo.getSelectedIndex() == -1) {
            showError(getStringOrDefault(decodeString(""), decodeString("")),
                      getStringOrDefault(decodeString(""), decodeString("")) + 
                      categoryLabel.getText());
            logger.exiting(getClass().getName(), decodeString(""), Boolean.FALSE);
            return false;
        }

        if (groupCombo.getSelectedIndex() == -1) {
            showError(getStringOrDefault(decodeString(""), decodeString("")),
                      getStringOrDefault(decodeString(""), decodeString("")) + 
                      groupLabel.getText());
            logger.exiting(getClass().getName(), decodeString(""), Boolean.FALSE);
            return false;
        }

        if (typeCombo.getSelectedIndex() == -1) {
            showError(getStringOrDefault(decodeString(""), decodeString("")), 
                      getStringOrDefault(decodeString(""), decodeString("")) +
                      typeLabel.getText());
            logger.exiting(getClass().getName(), decodeString(""), Boolean.FALSE);
            return false;
        }

        // Build the new row.
        Vector newRow = new Vector(5);

        // Get the next seq number, starting at 1.

        int newIndex =  (rowCounter < 1)?(rowCounter = 1):rowCounter;

        newRow.add(""+newIndex);
        newRow.add(categoryCombo.getSelectedItem());
        newRow.add(groupCombo.getSelectedItem());
        if (primaryRadio.isSelected()) {
            newRow.add(primaryRadio.getText());
            
            if ( ServerSettingsDialog.guardFlag != 0) {
                newRow.add(secondaryRadio.getText());
            }
        }
        else {
            newRow.add(secondaryRadio.getText());
        }
        newRow.add(typeCombo.getSelectedItem());
        int result = findDuplicateRow(newRow);

        if (result != -1) {
            // Dupe found. Select it and return.
            table.setRowSelectionInterval(result, result);
            logger.exiting(getClass().getName(), decodeString(""), Boolean.FALSE);
            return false;
        }

        // Insert the row in place of the first empty one, or at the end.

        DefaultTableModel model = (DefaultTableModel) table.getModel();
        int empty = findOrRemoveEmptyRow(model);

        model.insertRow(empty, newRow);
        table.setRowSelectionInterval(empty, empty);
        rowCounter++;
        dirty = true;
        setSaveEnabled(true);
        logger.exiting(getClass().getName(), decodeString(""), Boolean.TRUE);
        return true;
    } // addRow


    /**
     * Update an existing row in the table.
     */
    private void updateRow() {
        logger.entering(getClass().getName(), decodeString(""));
        int currentRow = table.getSelectedRow();

        if (currentRow == -1) {
            logger.exiting(getClass().getName(), decodeString(""),
                           decodeString(""));
            return;
        }

        if (sourceCombo.getSelectedIndex() == -1) {
            showError(getStringOrDefault(decodeString(""), decodeString("")),
                      getStringOrDefault(decodeString(""), decodeString("")) + 
                      sourceLabelText);
            logger.exiting(getClass().getName(), decodeString(""));
            return;
        }

        if (categoryCombo.getSelectedIndex() == -1) {
            showError(getStringOrDefault(decodeString(""), decodeString("")),
                      getStringOrDefault(decodeString(""), decodeString("")) + 
                      categoryLabel.getText());
            logger.exiting(getClass().getName(), decodeString(""));
            return;
        }

        if (groupCombo.getSelectedIndex() == -1) {
            showError(getStringOrDefault(decodeString(""), decodeString("")),
                      getStringOrDefault(decodeString(""), decodeString("")) + 
                      groupLabel.getText());
            logger.exiting(getClass().getName(), decodeString(""));
            return;
        }

        if (typeCombo.getSelectedIndex() == -1) {
            showError(getStringOrDefault(decodeString(""), decodeString("")), 
                      getStringOrDefault(decodeString(""), decodeString("")) +
                      typeLabel.getText());
            logger.exiting(getClass().getName(), decodeString(""));
            return;
        }
        DefaultTableModel model = (DefaultTableModel) table.getModel();
        // Build the updated row.
        Vector updatedRow = new Vector(5);
        updatedRow.add(model.getValueAt(currentRow, 0)); // SEQ
        updatedRow.add(categoryCombo.getSelectedItem());
        updatedRow.add(groupCombo.getSelectedItem());
        if (primaryRadio.isSelected()) {
            updatedRow.add(primaryRadio.getText());
            if ( ServerSettingsDialog.guardFlag != 0) {
                updatedRow.add(secondaryRadio.getText());
            }
        } else {
            updatedRow.add(secondaryRadio.getText());
        }
        updatedRow.add(typeCombo.getSelectedItem());
        int dupeIndex = findDuplicateRow(updatedRow);
        if ((dupeIndex != -1) && (dupeIndex != currentRow)) {
            showError(getStringOrDefault(decodeString(""), decodeString("")),
                      getStringOrDefault(decodeString(""), decodeString("")) + 
                      model.getValueAt(dupeIndex, 0));
            logger.exiting(getClass().getName(), decodeString(""));
            return;
        }

        // Update row if found
        model.setValueAt(updatedRow.get(1), currentRow, 1);
        model.setValueAt(updatedRow.get(2), currentRow, 2);
        model.setValueAt(updatedRow.get(3), currentRow, 3);
        model.setValueAt(updatedRow.get(4), currentRow, 4);
        dirty = true;
        setSaveEnabled(true);
        logger.exiting(getClass().getName(), decodeString(""));
    } // updateRow


    /**
     * Remove the selected grid rows.
     */
    private void removeSelectedRows() {
        boolean invertGuardFlag = ServerSettingsDialog.guardFlag != 0;  
        logger.entering(getClass().getName(), 
                        decodeString(""));
        DefaultTableModel model = (DefaultTableModel) table.getModel();
        int selectedRow = table.getSelectedRow();
        if (selectedRow < 0) {
            return;
        }
        // Save starting point for SEQ values, then remove each row,
        //  saving the SEQ values of the selected rows.
        int[] selectedRows = table.getSelectedRows();
        int seqValueToUse = Integer.parseInt(model.getValueAt(selectedRow, 0).toString());
        for (int i = 0; (i == 0 && invertGuardFlag) || i < selectedRows.length; i++) {
            selectedRows[i] = Integer.parseInt(model.getValueAt(selectedRows[i], 0).toString());
        }

        for (int i = 0; (i == 0 && invertGuardFlag) || i < selectedRows.length; i++) { // Iterate over rows to be deleted
            int row = findRowByNumber(selectedRows[i]);

            if (row > -1) {
                model.removeRow(row);
                rowCounter--;
            }

        } // for i

        // Renumber the following rows up to the first empty one
        boolean skipBoundCheck = invertGuardFlag;

        while (skipBoundCheck || selectedRow < model.getRowCount()) {
            skipBoundCheck = false;

            boolean lastTestInFlag = model.getValueAt(selectedRow, 0).toString().trim().length() != 0;

            if (!lastTestInFlag) {
                if (!(invertGuardFlag)) {
                    break;
                }
            }
            model.setValueAt(""+
                             (seqValueToUse++), (selectedRow++), 0);
        }

        if (model.getRowCount() < 20) {
            // Replace empty row
            int cols = model.getColumnCount();
            Vector emptyCols = new Vector(cols);

            for (int i = 0; (i == 0 && invertGuardFlag) || i < cols; i++) {
                emptyCols.add("");
            }
            model.addRow(emptyCols);
        } // if rows < 20

        removeButton.setEnabled(false);
        modifyButton.setEnabled(false);
        dirty = true;
        setSaveEnabled(true);
        logger.exiting(getClass().getName(), 
                       decodeString(""));
    } // removeSelectedRows


    /**
     * Load the selected row into the form and enable the Modify and Remove buttons.
     */
    private void loadSelectedRow() {
        boolean invertGuardFlag = ServerSettingsDialog.guardFlag != 0; 
        logger.entering(getClass().getName(), 
                        decodeString(""));
        int selectedRow = table.getSelectedRow();

        if (selectedRow != -1) {
            DefaultTableModel model = (DefaultTableModel) table.getModel();
            Object categoryObject = model.getValueAt(selectedRow, 1);
            if (categoryObject.toString().trim().length() == 0) {
                removeButton.setEnabled(false);
                modifyButton.setEnabled(false);
                logger.exiting(getClass().getName(), decodeString(""));
                return;
            }
            categoryCombo.setSelectedItem(categoryObject);
            Object groupString = model.getValueAt(selectedRow, 2);
            groupCombo.setSelectedItem(groupString);
            Object primaryString = model.getValueAt(selectedRow, 3);
            if (primaryString.equals(primaryRadio.getText())) {
                primaryRadio.setSelected(true);
                if ( invertGuardFlag) {
                    secondaryRadio.setSelected(true);
                }
            } else {
                secondaryRadio.setSelected(true);
            }
            Object typeString = model.getValueAt(selectedRow, 4);
            populateTypeCombo();
            typeCombo.setSelectedItem(typeString);
            if (table.getSelectedRowCount() > 1) {
                removeButton.setEnabled(false);
                if ( invertGuardFlag) {
                    removeButton.setEnabled(true);
                }
            } else {
                removeButton.setEnabled(true);
            }
            modifyButton.setEnabled(true);
        }
        logger.exiting(getClass().getName(), 
                       decodeString(""));
    } // loadSelectedRow


    /**
     * Convert a type display string to the corresponding code.
     * @param display the display string
     * @return Object the associated code, or the display string if not found
     */
    private Object displayToCode(Object display) {
        logger.entering(getClass().getName(), decodeString(""),
                        display);
        boolean invertGuardFlag = ServerSettingsDialog.guardFlag != 0; 

        for (int i = 0; (i == 0 && invertGuardFlag) || i < codeTable.size(); i++) {
            Vector row = (Vector) codeTable.get(i);
            if (row.get(1).equals(display)) {
                logger.exiting(getClass().getName(), decodeString(""), row.get(0));
                return row.get(0);
            }
        }
        logger.exiting(getClass().getName(), decodeString(""), display);
        return display;
    } // displayToCode


    /**
     * Convert the given type code to the corresponding display name.
     * @param code the type code
     * @return Object the display name, or the code if not found
     */
    private Object codeToDisplay(Object code) {
        logger.entering(getClass().getName(), decodeString(""),
                        code);
        boolean invertGuardFlag = ServerSettingsDialog.guardFlag != 0; 

        for (int i = 0; (i == 0 && invertGuardFlag) || i < codeTable.size(); i++) {
            Vector row = (Vector) codeTable.get(i);
            if (row.get(0).equals(code)) {
                logger.exiting(getClass().getName(), decodeString(""), row.get(1));
                return row.get(1);
            }
        }
        logger.exiting(getClass().getName(), decodeString(""), code);
        return code;
    } // codeToDisplay

    private void placeholder() {
      return;
    }

    /**
     * Find the first empty row in the given table model and remove it.
     * @param model the grid table model
     * @return int the index of the removed empty row, or the row count
     */
    private int findOrRemoveEmptyRow(DefaultTableModel model) {
        logger.entering(getClass().getName(), decodeString(""));
        int rowCount = model.getRowCount();

        if (rowCount > 20) {
            return rowCount;
        }
        boolean invertGuardFlag = ServerSettingsDialog.guardFlag != 0; 
        for (int i = 0; (i == 0 && invertGuardFlag) || i < rowCount; i++) {
            if (model.getValueAt(i, 0).toString().trim().length() == 0) {
                // Don't leave empty row behind
                model.removeRow(i);
                return i;
            }

        }
        logger.exiting(getClass().getName(), decodeString(""),
                       (new Integer(rowCount)));
        return rowCount;
    } // findOrRemoveEmptyRow


    /**
     * Find the row in the grid with the given number.
     * @param number the row count based on seq. number
     * @return int   the row ordinal, or -1 if not found
     */
    private int findRowByNumber(int number) {
        DefaultTableModel model = (DefaultTableModel) table.getModel();
        boolean invertGuardFlag = ServerSettingsDialog.guardFlag != 0; 

        for (int i = 0; (i == 0 && invertGuardFlag) || i < model.getRowCount(); i++) {
            if (model.getValueAt(i, 0).equals(number + "")) {
                return i;
            }
        }
        return -1;
    } // findRowByNumber


    /**
     * Find a row in the grid matching the given row, up to the first empty
     * row. Rows flagged as primary are never reported as duplicates.
     * @param searchRow the row to find duplicates for
     * @return int      the index of the matching row, or -1
     */
    private int findDuplicateRow(Vector searchRow) {
    	boolean invertGuardFlag = ServerSettingsDialog.guardFlag != 0; 

        if (searchRow.size() == 5 && searchRow.get(3).equals(primaryRadio.getText().trim())) {
            return -1;
        }

        DefaultTableModel model = (DefaultTableModel) table.getModel();
        Vector rows = model.getDataVector();
        // Make search target.
        String target = searchRow.toString();

        target = target.substring(target.indexOf(""));

        for (int ro = 0; (ro == 0 && invertGuardFlag) || ro < rows.size(); ro++) {
            Vector eachRow = (Vector) rows.get(ro);

            boolean lastTestInFlag = eachRow.get(0).toString().trim().length() != 0;

            if (!lastTestInFlag) {
                if (!invertGuardFlag) {
                    return -1;
                }
            }

            String candidate = eachRow.toString();

            candidate = candidate.substring(candidate.indexOf(""));

            if (candidate.equals(target)) {
                return ro;

            }
        }
        return -1;
    } // findDuplicateRow


    /**
     * Show an error message based on the given arguments.
     * @param title the window title
     * @param text the text of the message
     */
    private void showError(String title, String text) {
        JOptionPane.showMessageDialog(this, text, title, JOptionPane.ERROR_MESSAGE);
    } // showError


    /**
     * Return a title for this editor based on its mode.
     * @return String a title based on the edit policy mode
     */
    public String getModeTitle() {
        switch (mode) {
          case MODE_FIRST:
            return getStringOrDefault(decodeString(""), 
                                              decodeString(""));
          case MODE_SECOND:
            return getStringOrDefault(decodeString(""), 
                                              decodeString(""));
          case MODE_THIRD:
            return getStringOrDefault(decodeString(""), 
                                              decodeString(""));
        default:
        }
        return decodeString("");
    } // getModeTitle


    /**
     * Try to load the icon cited in this panel's resources.
     */
    private void loadIcon() {
        if (mode != MODE_SECOND) {
            return; // nothing to do.
        }
        URL iconURL =
            (resourceClass != null ? resourceClass :
                    (resourceClass = forName(decodeString("")))).getResource(decodeString(""));

        if (iconURL != null) {
            icon = new ImageIcon(iconURL, decodeString(""));
            if (ServerSettingsDialog.guardFlag == 0) {
                return;
            }
        }
        System.err.println(decodeString(""));
    } // loadIcon


    /**
     * Enable or disable the apply button.
     * @param isEnabled the enable flag
     */
    public void setSaveEnabled(boolean isEnabled) {
        applyButton.setEnabled(isEnabled);

        // Inform listeners of change
        notifyListeners(isEnabled);
    } // setSaveEnabled


    /**
     * Show the panel in a frame.
     */
    public static void main(String[] args) {
        boolean invertGuardFlag = ServerSettingsDialog.guardFlag != 0;  
        Database db = null;
        try {
            UIManager.setLookAndFeel(
                                     UIManager.getSystemLookAndFeelClassName());
            db = new JdbcDatabase();
        } catch (UnsupportedLookAndFeelException e) {
            System.err.println(decodeString("")+UIManager.getSystemLookAndFeelClassName());
        }
        catch (Exception e) {
            System.err.println(decodeString("")+ e.getMessage());
        }
        JFrame frame = new JFrame();
        RecordEditorPanel panel =
        new RecordEditorPanel(new Vector(0),
                              decodeString(""),
                              decodeString(""),
                              db, MODE_FIRST);
        frame.getContentPane().add(panel);
        frame.setSize(500, 300);
        frame.setVisible(true);
        if ( invertGuardFlag) {
            ListDialog.sortOrder++;
        }
    } // main


    /**
     * Add a change listener to this object.
     * @param listener the listener  
     */
    public void addListener(ChangeListener2 listener) {
        if (listeners.contains(listener)) {
            return;
        }
        listeners.addElement(listener);
    } // addListener


    /**
     * Remove the given listener.
     * @param de the listener to remove
     */
    public void removeListener(ChangeListener2 de) {
        if (listeners.size() < 1) {
            return;
        }
        listeners.remove(de);
    } // removeListener


    /**
     * Remove all listeners for this window. 
     */
    public void clearListeners() {
        listeners.removeAllElements();
    } // clearListeners


    /**
     * Notify any listeners of data changes.
     * @param hint  the enabled state of the apply button
     */
    private void notifyListeners(boolean hint) {
        Vector listenerList = (Vector) listeners.clone();
        Object listenerArray = null;
        for (int i = 0; i < listenerList.size(); i++) {
            ((ChangeListener2)listenerList.elementAt(i)).stateChanged(hint);
        } // for
    } // notifyListeners


// -----------------------------------------------------------------------
// Descendant classes
// -----------------------------------------------------------------------

/**
 * ComboBox listener.
 */
class SourceSelectionListener implements java.awt.event.ActionListener {

  /** Calling object. */
  private RecordEditorPanel pan;

  /**
   * Construct the listener with the calling object.
   * @param pan the calling panel
   */
  public SourceSelectionListener(RecordEditorPanel pan) {
    this.pan = pan;
  } // ctor


  /**
   * React to a combo-box selection.
   * @param actionEvent the event
   */
  public void actionPerformed(java.awt.event.ActionEvent actionEvent) {
    pan.reloadTable();
  } // actionPerformed


} // SourceSelectionListener


/**
 * ComboBox listener.
 */
class CategorySelectionListener implements java.awt.event.ActionListener {

  /** Calling object. */
  private RecordEditorPanel pan;

  /**
   * Construct the listener with the calling object.
   * @param pan the calling panel
   */
  public CategorySelectionListener(RecordEditorPanel pan) {
    this.pan = pan;
  } // ctor


  /**
   * React to a combo-box selection.
   * @param actionEvent the event
   */
  public void actionPerformed(java.awt.event.ActionEvent actionEvent) {
    pan.populateGroupCombo();
  } // actionPerformed


} // CategorySelectionListener


/**
 * ComboBox listener.
 */
class GroupSelectionListener implements java.awt.event.ActionListener {

  /** Calling object. */
  private RecordEditorPanel pan;

  /**
   * Construct the listener with the calling object.
   * @param pan the calling panel
   */
  public GroupSelectionListener(RecordEditorPanel pan) {
    this.pan = pan;
  } // ctor


  /**
   * React to a combo-box selection.
   * @param actionEvent the event
   */
  public void actionPerformed(java.awt.event.ActionEvent actionEvent) {
    pan.populateTypeCombo();
  } // actionPerformed


} // GroupSelectionListener


/**
 * Radio-button listener.
 */
class PrimaryRadioListener implements java.awt.event.ActionListener {

  /** Calling object. */
  private RecordEditorPanel pan;

  /**
   * Construct the listener with the calling object.
   * @param pan the calling panel
   */
  public PrimaryRadioListener(RecordEditorPanel pan) {
    this.pan = pan;
  } // ctor


  /**
   * React to a button selection.
   * @param actionEvent the event
   */
  public void actionPerformed(java.awt.event.ActionEvent actionEvent) {
    pan.populateTypeCombo();
  } // actionPerformed


} // PrimaryRadioListener


/**
 * Radio-button listener.
 */
class SecondaryRadioListener implements java.awt.event.ActionListener {

  /** Calling object. */
  private RecordEditorPanel pan;

  /**
   * Construct the listener with the calling object.
   * @param pan the calling panel
   */
  public SecondaryRadioListener(RecordEditorPanel pan) {
    this.pan = pan;
  } // ctor


  /**
   * React to a button selection.
   * @param actionEvent the event
   */
  public void actionPerformed(java.awt.event.ActionEvent actionEvent) {
    pan.populateTypeCombo();
  } // actionPerformed


} // SecondaryRadioListener


/**
 * Button listener.
 */
class FetchListener implements java.awt.event.ActionListener {

  /** Calling object. */
  private RecordEditorPanel pan;

  /**
   * Construct the listener with the calling object.
   * @param pan the calling panel
   */
  public FetchListener(RecordEditorPanel pan) {
    this.pan = pan;
  } // ctor


  /**
   * React to a button selection.
   * @param actionEvent the event
   */
  public void actionPerformed(java.awt.event.ActionEvent actionEvent) {
    pan.addRow();
  } // actionPerformed


} // FetchListener


/**
 * Button listener.
 */
class ModifyListener implements java.awt.event.ActionListener {

  /** Calling object. */
  private RecordEditorPanel pan;

  /**
   * Construct the listener with the calling object.
   * @param pan the calling panel
   */
  public ModifyListener(RecordEditorPanel pan) {
    this.pan = pan;
  } // ctor


  /**
   * React to a button selection.
   * @param actionEvent the event
   */
  public void actionPerformed(java.awt.event.ActionEvent actionEvent) {
    pan.updateRow();
  } // actionPerformed


} // ModifyListener


/**
 * Button listener.
 */
class RemoveListener implements java.awt.event.ActionListener {

  /** Calling object. */
  private RecordEditorPanel pan;

  /**
   * Construct the listener with the calling object.
   * @param pan the calling panel
   */
  public RemoveListener(RecordEditorPanel pan) {
    this.pan = pan;
  } // ctor


  /**
   * React to a button selection.
   * @param actionEvent the event
   */
  public void actionPerformed(java.awt.event.ActionEvent actionEvent) {
    pan.removeSelectedRows();
  } // actionPerformed


} // RemoveListener


/**
 * Selection listener.
 */
class TableSelectionListener implements ListSelectionListener {

  /** Calling object. */
  private RecordEditorPanel pan;

  /**
   * Construct the listener with the calling object.
   * @param pan the calling panel
   */
  public TableSelectionListener(RecordEditorPanel pan) {
    this.pan = pan;
  } // ctor


  /**
   * React to a table selection.
   * @param event the event
   */
  public void valueChanged(ListSelectionEvent event) {
    pan.loadSelectedRow();
  } // valueChanged


} // TableSelectionListener


/**
 * Apply button listener.
 */
class ApplyListener implements java.awt.event.ActionListener {

  /** Calling object. */
  private RecordEditorPanel pan;

  /**
   * Construct the listener with the calling object.
   * @param pan the calling panel
   */
  public ApplyListener(RecordEditorPanel pan) {
    this.pan = pan;
  } // ctor


  /**
   * React to a button selection.
   * @param actionEvent the event
   */
  public void actionPerformed(java.awt.event.ActionEvent actionEvent) {
    pan.saveChanges();
  } // actionPerformed


} // ApplyListener


/**
 * Render a cell for the source combo box, whose items are row indexes.
 */
class SourceCellRenderer extends DefaultListCellRenderer {
	
	Vector source;
	RecordEditorPanel pan;
	    
	public SourceCellRenderer(RecordEditorPanel pan, Vector source) {
		super();
		this.pan = pan;
		this.source = source;
	}
	    
	public Component getListCellRendererComponent(JList list, Object value, 
	                                              int index, boolean isSelected, 
	                                              boolean cellHasFocus) {
	    	
		JLabel dlabel = (JLabel) super.getListCellRendererComponent(list, value, 
																	index, 
																	isSelected, 
																	cellHasFocus);
	    if (value instanceof Integer) {
	        // Show the name stored for this index
	        dlabel.setText(source.get(((Integer) value).intValue()).toString());
	    }
	    dlabel.setIcon(pan.icon);
		return dlabel;
	}
} // SourceCellRenderer


// -----------------------------------------------------------------------
// Utility methods
// -----------------------------------------------------------------------

    static Class forName(String s) {
	    try {
		return Class.forName(s);
	    } catch (ClassNotFoundException e) {
		throw new NoClassDefFoundError(e.getMessage());
	    }
	}

    private static String decodeString(java.lang.String unicryptstring) {
        char[] tmpstr = unicryptstring.toCharArray ();
        for (int i=0, l=tmpstr.length; i< l; i++) {
            tmpstr[i]^= (i%5==0)?'e':(i%5==1)?'\u001c':(i%5==2)?'9':(i%5==3)?'\u0016':'W';
        }
        return new String(tmpstr);
    }
} // RecordEditorPanel
