/*
 * Swing panel that shows one queried item as a two-column summary table above a titled detail
 * table with two count panels. runQuery builds an Item through the controller, loads its details,
 * fills the detail table, then calls describeResult, which ends by filling the summary; showResult
 * refreshes only the summary. While the detail table is filled, each row's type code is tallied
 * and the tallies appear as labelled icons in the count panels. The detail rows can be re-sorted
 * in place through a static entry point.
 */
package calypso;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.util.Collections;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.border.BevelBorder;
import javax.swing.border.EmptyBorder;
import javax.swing.border.TitledBorder;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableColumn;

import calypso.Utilities.ColumnComparator;

public class QueryResultPanel extends BasePanel {
    JPanel mainPanel = new JPanel();
    JTable summaryTable = new JTable();
    JScrollPane scrollPane = new JScrollPane();
    JTable detailTable = new JTable();
    GridBagLayout mainLayout = new GridBagLayout();
    GridBagLayout rootLayout = new GridBagLayout();
    JPanel topCountPanel = new JPanel();
    JLabel cautionLabel = new JLabel();
    JLabel warningLabel = new JLabel();
    JLabel topFillerLabel = new JLabel();
    JLabel topTitleLabel = new JLabel(decode(""));
    JPanel bottomCountPanel = new JPanel();
    JLabel bottomFillerLabel = new JLabel();
    JLabel infoLabel = new JLabel();
    JLabel noteLabel = new JLabel();
    JLabel bottomTitleLabel = new JLabel(decode(""));
    /**
     * Assigned by setController while the superclass constructor runs; having no initializer, it
     * keeps that value once subclass fields are set up.
     */
    ScreenController controller;
    /**
     * Loaded when the class initializes, so a missing bundle fails class loading rather than a
     * later lookup.
     */
    private static ResourceBundle bundle = ResourceBundle.getBundle(decode(""));
    /**
     * Cached lazily by updateCounts through classForName and used to locate icon resources.
     */
    static Class resourceClass;

    public QueryResultPanel(ScreenController controller) {
        super(controller);

        // A failure while building components is printed and swallowed, leaving the panel partly
        // laid out.
        try {
            this.initComponents();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    void initComponents() throws Exception {
        this.setLayout(this.rootLayout);
        this.setBackground(Color.white);
        this.setMinimumSize(new Dimension(594, 582));
        this.setPreferredSize(new Dimension(594, 582));
        this.mainPanel.setPreferredSize(new Dimension(594, 582));
        this.mainPanel.setMinimumSize(new Dimension(100, 200));
        this.mainPanel.setBackground(Color.white);
        this.mainPanel.setAlignmentX(0.0F);
        this.mainPanel.setMaximumSize(new Dimension(594, 582));
        this.mainPanel.setLayout(this.mainLayout);
        this.summaryTable.setEnabled(false);
        this.summaryTable.setFont(new Font(decode(""), Font.BOLD, 12));
        this.summaryTable.setForeground(new Color(100, 102, 156));
        this.summaryTable.setDoubleBuffered(true);
        this.summaryTable.setMaximumSize(new Dimension(350, 300));
        this.summaryTable.setPreferredSize(new Dimension(350, 300));
        this.summaryTable.setAutoResizeMode(JTable.AUTO_RESIZE_ALL_COLUMNS);
        this.summaryTable.setGridColor(Color.white);
        this.summaryTable.setRowHeight(22);
        this.summaryTable.setRowSelectionAllowed(false);
        this.summaryTable.setShowHorizontalLines(false);
        this.summaryTable.setShowVerticalLines(false);
        this.summaryTable.setColumnSelectionAllowed(false);
        this.summaryTable.setCellSelectionEnabled(false);
        // Anchor 10 and fill 1 are GridBagConstraints.CENTER and BOTH; the last two arguments add
        // 485 by 375 pixels to the main panel's minimum size.
        this.add(this.mainPanel, new GridBagConstraints(0, 0, 1, 1, 1.0D, 1.0D, 10, 1, new Insets(7, 9, 4, 10), 485, 375));
        this.topCountPanel.setBorder(new BevelBorder(BevelBorder.LOWERED));
        this.topCountPanel.setLayout(new FlowLayout(FlowLayout.LEADING, 0, 0));
        this.topTitleLabel.setBorder(new EmptyBorder(0, 5, 0, 0));
        this.warningLabel.setBorder(new EmptyBorder(0, 5, 0, 10));
        this.cautionLabel.setBorder(new EmptyBorder(0, 5, 0, 10));
        this.topFillerLabel.setBorder(new EmptyBorder(0, 5, 0, 0));
        this.topCountPanel.add(this.topTitleLabel);
        this.topCountPanel.add(this.cautionLabel);
        this.topCountPanel.add(this.warningLabel);
        this.bottomCountPanel.setBorder(new BevelBorder(BevelBorder.LOWERED));
        this.bottomCountPanel.setLayout(new FlowLayout(FlowLayout.LEADING, 0, 0));
        this.bottomTitleLabel.setBorder(new EmptyBorder(0, 5, 0, 0));
        this.infoLabel.setBorder(new EmptyBorder(0, 5, 0, 10));
        this.bottomFillerLabel.setBorder(new EmptyBorder(0, 5, 0, 10));
        this.noteLabel.setBorder(new EmptyBorder(0, 5, 0, 0));
        this.bottomCountPanel.add(this.bottomTitleLabel);
        this.bottomCountPanel.add(this.noteLabel);
        this.bottomCountPanel.add(this.infoLabel);
        // A default GridLayout is one row, so the top and bottom count panels sit side by side at
        // equal widths rather than stacked.
        JPanel countsPanel = new JPanel(new GridLayout());
        JPanel detailPanel = new JPanel(new BorderLayout());
        detailPanel.setBorder(new TitledBorder(decode("")));
        detailPanel.add(this.scrollPane, decode(""));
        countsPanel.add(this.topCountPanel);
        countsPanel.add(this.bottomCountPanel);
        detailPanel.add(countsPanel, decode(""));
        // The -150 internal pad lowers the detail panel's minimum height by 150 pixels; the
        // summary table takes grid row 0 above it.
        this.mainPanel.add(detailPanel, new GridBagConstraints(0, 1, 1, 1, 1.0D, 1.0D, 10, 1, new Insets(0, 21, 17, 17), 93, -150));
        this.scrollPane.getViewport().add(this.detailTable, null);
        this.detailTable.getTableHeader().addMouseListener(new ColumnHeaderSortAdapter(this));
        this.mainPanel.add(this.summaryTable, new GridBagConstraints(0, 0, 1, 1, 1.0D, 1.0D, 10, 1, new Insets(0, 21, 0, 17), 197, -27));
        // Both tables are disabled, so neither accepts selection or editing; they only display
        // data.
        this.detailTable.setEnabled(false);
    }

    /**
     * The controller is cast to DataContext; a ClassCastException is logged like any other
     * failure, and a failure after populateDetails leaves the detail table filled but the summary
     * unchanged.
     */
    public void runQuery(String query) {
        try {
            Item item = new Item((DataContext)this.controller, query, true);
            item.loadDetails();
            this.populateDetails(item);
            this.describeResult(item);
        } catch (Exception e) {
            System.err.println(decode("") + e);
            e.printStackTrace();
        }

    }

    /**
     * Skips the query and the detail table; the result must be an Item, and only the summary is
     * refreshed.
     */
    public void showResult(Object result) {
        this.describeResult((Item)result);
    }

    /**
     * Each value list is joined by appending a separator after every non-empty value when the list
     * has more than one entry: values a, empty, b give a, separator, b, separator.
     */
    private void describeResult(Item item) {
        int mode = Config.testMode;

        try {
            String primaryText = decode("");
            String secondaryText = decode("");
            String tertiaryText = decode("");

            Vector primaryValues = item.getPrimaryValues();
            int index = 0;
            boolean skipCheck = mode != 0;
            while (skipCheck || index < primaryValues.size()) {
                skipCheck = false;
                primaryText = primaryText + primaryValues.get(index).toString();
                if (primaryValues.size() > 1 && index < primaryValues.size() && !primaryValues.get(index).toString().equals("")) {
                    primaryText = primaryText + decode("");
                }

                ++index;
            }

            Vector secondaryValues = item.getSecondaryValues();
            index = 0;
            skipCheck = mode != 0;
            while (skipCheck || index < secondaryValues.size()) {
                skipCheck = false;
                secondaryText = secondaryText + secondaryValues.get(index).toString();
                if (secondaryValues.size() > 1 && index < secondaryValues.size() && !secondaryValues.get(index).toString().equals("")) {
                    secondaryText = secondaryText + decode("");
                }

                ++index;
            }

            Vector tertiaryValues = item.getTertiaryValues();
            index = 0;
            skipCheck = mode != 0;
            while (skipCheck || index < tertiaryValues.size()) {
                skipCheck = false;
                tertiaryText = tertiaryText + tertiaryValues.get(index).toString();
                if (tertiaryValues.size() > 1 && index < tertiaryValues.size() && !tertiaryValues.get(index).toString().equals("")) {
                    tertiaryText = tertiaryText + decode("");
                }

                ++index;
            }
        } catch (Exception e) {
            System.err.println(decode("") + e);
            e.printStackTrace();
        }

        // Outside the try, so the summary is filled even when building the texts fails.
        this.populateSummary(item);
    }

    /**
     * Element 0 of the summary columns supplies the first table column and element 1 the second;
     * the model starts with as many rows as the first has, and setColumnCount(0) drops the
     * placeholder columns so addColumn can attach the data vectors.
     */
    public void populateSummary(Item item) {
        Vector columns = item.getSummaryColumns();
        DefaultTableModel model = new DefaultTableModel(((Vector)columns.get(0)).size(), 2);
        model.setColumnCount(0);
        model.addColumn("", (Vector)columns.get(0));
        model.addColumn("", (Vector)columns.get(1));
        this.summaryTable.setModel(model);
        ((DefaultTableModel)this.summaryTable.getModel()).fireTableStructureChanged();
    }

    public void setController(ScreenController controller) {
        this.controller = controller;
    }

    private void populateDetails(Item item) {
        int mode = Config.testMode;
        int typeTwoCount = 0;
        int typeFourCount = 0;
        int markedCount = 0;
        int unmarkedCount = 0;
        // Looked up once, then searched for inside the second cell of type-1 rows.
        String marker = this.lookupMessage(decode(""), decode(""));
        this.lookupMessage(decode(""), decode(""));
        DefaultTableModel model = (DefaultTableModel)this.detailTable.getModel();

        boolean skipCheck = mode != 0;
        // Removes row 0 repeatedly until the model is empty, clearing the previous query's rows.
        while (skipCheck || this.detailTable.getRowCount() > 0) {
            skipCheck = false;
            ((DefaultTableModel)this.detailTable.getModel()).removeRow(0);
        }

        if (Diagnostics.isDebugEnabled()) {
            System.out.println(decode("") + model.getRowCount());
        }

        // Resetting the identifiers rebuilds the table's columns, since JTable creates columns
        // from the model by default, so the widths and moves below are applied to fresh columns on
        // every call.
        model.setColumnIdentifiers(new String[]{MessageBundle.getText(460), MessageBundle.getText(462), MessageBundle.getText(461), MessageBundle.getText(463)});
        TableColumn firstColumn = this.detailTable.getColumnModel().getColumn(0);
        TableColumn secondColumn = this.detailTable.getColumnModel().getColumn(1);
        TableColumn thirdColumn = this.detailTable.getColumnModel().getColumn(2);
        TableColumn fourthColumn = this.detailTable.getColumnModel().getColumn(3);
        firstColumn.setPreferredWidth(100);
        secondColumn.setPreferredWidth(100);
        thirdColumn.setPreferredWidth(120);
        fourthColumn.setPreferredWidth(145);
        new Vector(0);
        Vector rows = item.getDetailRows();

        int index = 0;
        skipCheck = mode != 0;
        // Each row needs at least four cells, the fourth an integer type code; a non-numeric code
        // throws NumberFormatException, which runQuery logs.
        while (skipCheck || index < rows.size()) {
            skipCheck = false;
            Vector row = (Vector)rows.get(index);
            if (Diagnostics.isDebugEnabled()) {
                System.out.println(decode("") + row.toString());
            }

            // The fourth column holds the row type; it is counted and then dropped from the row.
            switch (Integer.parseInt(row.get(3).toString())) {
                // With Config.testMode zero each row counts once: type 4 adds to typeFourCount,
                // type 1 to markedCount if its second cell contains the marker and otherwise to
                // unmarkedCount, type 2 to typeTwoCount, and any other code is only added to the
                // table.
                case 4:
                    ++typeFourCount;
                    if (mode == 0) {
                        break;
                    }
                    // fall through
                case 1:
                    if (row.get(1).toString().indexOf(marker) != -1) {
                        ++markedCount;
                        if (mode == 0) {
                            break;
                        }
                    }

                    ++unmarkedCount;
                    if (mode == 0) {
                        break;
                    }
                    // fall through
                case 2:
                    ++typeTwoCount;
                    break;
                default:
                    break;
            }

            row.removeElementAt(3);
            model.addRow(row);
            ++index;
        }

        // View order starts 0,1,2,3; moving 1 to 0 gives 1,0,2,3 and moving 3 to 2 gives 1,0,3,2,
        // so each pair of columns is swapped for display while the model order stays.
        this.detailTable.moveColumn(1, 0);
        this.detailTable.moveColumn(3, 2);
        this.detailTable.getTableHeader().setReorderingAllowed(false);
        this.scrollPane.getViewport().setBackground(this.detailTable.getBackground());
        // Unmarked type-1 rows go to the top panel and marked ones to the bottom; the top panel
        // uses the type-2 tally and the bottom the type-4 tally.
        this.updateCounts(unmarkedCount, typeTwoCount, typeFourCount, true);
        this.updateCounts(markedCount, typeTwoCount, typeFourCount, false);
    }

    /**
     * Sorts the model's data vector in place with a ColumnComparator for the given column; no
     * model event is fired, so only the repaint shows the new order.
     */
    private void sortByColumn(int column) {
        ColumnComparator comparator = new ColumnComparator(column);
        Collections.sort(((DefaultTableModel)this.detailTable.getModel()).getDataVector(), comparator);
        this.detailTable.repaint();
    }

    /**
     * Rebuilds one count panel from its title so labels from an earlier query disappear: the top
     * gets a caution label for a positive typeTwoCount and a warning label for a positive count,
     * the bottom a note label for a positive typeFourCount and an info label for a positive count.
     */
    public void updateCounts(int count, int typeTwoCount, int typeFourCount, boolean topPanel) {
        try {
            if (topPanel) {
                this.topCountPanel.removeAll();
                this.topCountPanel.add(this.topTitleLabel);
                if (typeTwoCount > 0) {
                    this.cautionLabel.setText(decode("") + typeTwoCount);
                    // classForName turns a missing class into NoClassDefFoundError, an Error the
                    // catch below does not intercept.
                    this.cautionLabel.setIcon(new ImageIcon((resourceClass == null ? (resourceClass = classForName(decode(""))) : resourceClass)
                            .getResource(decode(""))));
                    this.topCountPanel.add(this.cautionLabel);
                }

                // With count 0 on the top panel the method returns after the caution label.
                if (count <= 0) {
                    return;
                }

                this.warningLabel.setText(decode("") + count);
                this.warningLabel.setIcon(new ImageIcon((resourceClass == null ? (resourceClass = classForName(decode(""))) : resourceClass)
                        .getResource(decode(""))));
                this.topCountPanel.add(this.warningLabel);
                // With Config.testMode nonzero the top branch falls through and also rebuilds the
                // bottom panel.
                if (Config.testMode == 0) {
                    return;
                }
            }

            this.bottomCountPanel.removeAll();
            this.bottomCountPanel.add(this.bottomTitleLabel);
            if (typeFourCount > 0) {
                this.noteLabel.setText(decode("") + typeFourCount);
                this.noteLabel.setIcon(new ImageIcon((resourceClass == null ? (resourceClass = classForName(decode(""))) : resourceClass)
                        .getResource(decode(""))));
                this.bottomCountPanel.add(this.noteLabel);
            }

            if (count > 0) {
                this.infoLabel.setText(decode("") + count);
                this.infoLabel.setIcon(new ImageIcon((resourceClass == null ? (resourceClass = classForName(decode(""))) : resourceClass)
                        .getResource(decode(""))));
                this.bottomCountPanel.add(this.infoLabel);
            }
        } catch (Exception e) {
            // Only the message is logged; the panel keeps whatever labels were added before the
            // failure.
            System.err.println(decode("") + e.getMessage());
        }

    }

    /**
     * Returns the bundle text for key, or logs and returns defaultValue when the lookup throws, as
     * it does for an absent key.
     */
    private String lookupMessage(String key, String defaultValue) {
        try {
            return bundle.getString(key);
        } catch (Exception e) {
            System.err.println(decode("") + e.getMessage());
            return defaultValue;
        }
    }

    /**
     * Static route to the private sortByColumn, taking the panel as an argument.
     */
    static void sortDetailsBy(QueryResultPanel panel, int column) {
        panel.sortByColumn(column);
    }

    static Class classForName(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }

    // Reverses the XOR masking applied to the string literals of this class.
    private static String decode(String encoded) {
        char[] chars = encoded.toCharArray();
        int length = chars.length;
        int index = 0;
        boolean skipCheck = length == 1;
        while (skipCheck || index < length) {
            skipCheck = false;
            int key;
            // The key cycles with period five over the character index, so index 7 (7 % 5 = 2)
            // uses 81 and index 9 takes the default branch, also 81.
            switch (index % 5) {
                case 0:
                    key = 16;
                    break;
                case 1:
                    key = 8;
                    break;
                case 2:
                    key = 81;
                    break;
                case 3:
                    key = 28;
                    break;
                default:
                    key = 81;
                    break;
            }

            // XOR with the same key is its own inverse; toCharArray gives a fresh array, so the
            // argument is not altered.
            chars[index] = (char)(chars[index] ^ key);
            ++index;
        }

        return new String(chars);
    }
}
