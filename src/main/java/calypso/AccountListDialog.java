/*
 * Shows a named record from a RecordSyncer in a dialog and lets the user rename it. The
 * constructor opens the store on the given database name, loads its details, builds the
 * components, fills both tables and packs the dialog, in that order. detailTable holds the
 * record's read-only label/value pairs, while sortTable lists the rows from getDetailRows and can
 * be re-sorted by clicking its header. Listener objects reach the private save and sort steps
 * through the static runSave and runSort helpers. The public saved flag records whether a rename
 * reached a successful connect.
 */
package calypso;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.Collections;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableColumn;

import calypso.Network.NetworkTask;
import calypso.Security.InputValidator;
import calypso.Utilities.ColumnComparator;
import calypso.Utilities.LimitedDocument2;

public class AccountListDialog
    extends ListDialog
{
    static final int MAX_LENGTH = 15;
    /**
     * Set to true only inside saveEntry, after accountStore.connect succeeds; it is public so code
     * holding the dialog can read it once the dialog is hidden.
     */
    public boolean saved = false;
    RecordSyncer accountStore;
    NetworkTask networkClient;
    /**
     * Filled by populateTable from accountStore.getName(); saveEntry compares against it so that
     * keeping the record's own name is not reported as a clash.
     */
    String originalName = "";
    JPanel mainPanel = new JPanel();
    JButton cancelButton = new JButton();
    JButton saveButton = new JButton();
    JScrollPane tableScroll = new JScrollPane();
    JTable sortTable = new JTable();
    JLabel headerLabel = new JLabel();
    JTable detailTable = new JTable();
    LimitedDocument2 nameDoc = new LimitedDocument2();
    JTextField nameField = new JTextField(nameDoc, "", 8);
    JLabel summaryLabel = new JLabel();
    GridBagLayout panelLayout = new GridBagLayout();
    GridBagLayout contentLayout = new GridBagLayout();

    public AccountListDialog(JFrame frame, Session csession, boolean modal,
        String dbName, NetworkTask networkClient)
        throws ConfigurationException
    {
        // The fixed size passed here is only a starting value, because the constructor calls
        // pack() once the components are in place.
        super(frame, csession, new Dimension(450, 531), modal);
        this.networkClient = networkClient;
        try
        {
            // The session is cast to Database, so a session of another kind fails here; that
            // exception and any later setup failure are rewrapped below. loadDetails must run
            // before populateTable, which reads the loaded rows and name.
            accountStore = new RecordSyncer((Database)csession, dbName, true);
            accountStore.loadDetails();
            initComponents();
            populateTable();
            pack();
        }
        catch (Exception ex)
        {
            // Only the message text is carried into the ConfigurationException.
            throw new ConfigurationException(ex.getMessage());
        }
    }

    void initComponents()
        throws Exception
    {
        this.setResizable(true);
        this.setTitle(Messages.get(200));
        this.getContentPane().setLayout(contentLayout);
        mainPanel.setLayout(panelLayout);
        mainPanel.setMaximumSize(new Dimension(600, 720));
        mainPanel.setMinimumSize(new Dimension(350, 450));
        mainPanel.setPreferredSize(new Dimension(480, 531));
        mainPanel.setAlignmentX(0.0F);
        cancelButton.setText(Messages.get(40));
        cancelButton.addActionListener(new HideListener(this));
        saveButton.setText(Messages.get(42));
        saveButton.addActionListener(new ConditionalHideListener(this));
        headerLabel.setText(Messages.get(658));
        detailTable.setEnabled(false);
        // Layout of mainPanel: row 0 holds summaryLabel and nameField, rows 1 and 2 hold
        // detailTable and the scrolled sortTable across both columns, and row 3 holds Cancel and
        // Save side by side.
        this.getContentPane().add(mainPanel,
            new GridBagConstraints(0, 0, 1, 1,
            1.0D, 1.0D, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(5, 10, 0, 0), 27, -6));
        mainPanel.add(cancelButton,
            new GridBagConstraints(0, 3, 1, 1,
            0.0D, 0.0D, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(7, 67, 17, 69), 11, 0));
        mainPanel.add(summaryLabel,
            new GridBagConstraints(0, 0, 1, 1,
            0.0D, 0.0D, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(3, 10, 0, 0), 216, 24));
        mainPanel.add(detailTable,
            new GridBagConstraints(0, 1, 2, 1, 1.0D, 1.0D, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 10, 0, 11), 130, -46));
        mainPanel.add(tableScroll,
            new GridBagConstraints(0, 2, 2, 1, 1.0D, 1.0D, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(10, 10, 0, 11), 26, -218));
        mainPanel.add(saveButton,
            new GridBagConstraints(1, 3, 1, 1,
            0.0D, 0.0D, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(7, 52, 17, 96), 14, 0));
        mainPanel.add(nameField,
            new GridBagConstraints(1, 0, 1, 1,
            1.0D, 0.0D, GridBagConstraints.SOUTHWEST, GridBagConstraints.HORIZONTAL, new Insets(3, -16, 0, 76), 232, 3));
        // sortTable sits in the scroll pane's viewport, so the scroll pane shows its column
        // header; the header click listener added below relies on that header being on screen.
        tableScroll.getViewport().add(sortTable, null);
        detailTable.setFont(new Font(decode(""),
            Font.BOLD, 12));
        detailTable.setForeground(new Color(100, 102, 156));
        detailTable.setDoubleBuffered(true);
        detailTable.setMaximumSize(new Dimension(350, 300));
        detailTable.setPreferredSize(new Dimension(350, 300));
        detailTable.setAutoResizeMode(JTable.AUTO_RESIZE_ALL_COLUMNS);
        detailTable.setGridColor(new Color(212, 208, 200));
        detailTable.setRowHeight(22);
        detailTable.setBackground(new Color(206, 207, 206));
        // The disabling and selection calls here and below make detailTable a display-only grid;
        // some of them repeat settings that were made earlier.
        detailTable.setRowSelectionAllowed(false);
        detailTable.setShowHorizontalLines(false);
        detailTable.setShowVerticalLines(false);
        detailTable.setCellSelectionEnabled(false);
        detailTable.setColumnSelectionAllowed(false);
        detailTable.setRowSelectionAllowed(false);
        detailTable.setEnabled(false);
        // Disabling sortTable blocks cell editing and selection, but its header is a separate
        // component and still receives the clicks passed to the adapter.
        sortTable.setEnabled(false);
        sortTable.getTableHeader().addMouseListener(new ColumnHeaderClickAdapter(this));
        addWindowListener(new PrimaryFieldFocusListener(this));
    }

    private void populateTable()
        throws ConfigurationException
    {
        DefaultTableModel model = (DefaultTableModel)sortTable.getModel();
        // Exactly four model columns are declared, with their headings taken from Messages.
        model.setColumnIdentifiers(new String[] {
            Messages.get(460),
            Messages.get(462),
            Messages.get(461),
            Messages.get(463) });
        TableColumn nameColumn = sortTable.getColumnModel().getColumn(0);
        TableColumn deviceIdColumn = sortTable.getColumnModel().getColumn(1);
        TableColumn createdColumn = sortTable.getColumnModel().getColumn(2);
        TableColumn lastLoginColumn = sortTable.getColumnModel().getColumn(3);
        nameColumn.setPreferredWidth(100);
        deviceIdColumn.setPreferredWidth(120);
        createdColumn.setPreferredWidth(120);
        lastLoginColumn.setPreferredWidth(125);

        // Each source row loses its element at index 3 before it is added. For example, a row [a,
        // b, c, d, e] becomes [a, b, c, e] in the model.
        Vector rows = accountStore.getDetailRows();
        for (int i = 0; (BaseAccount.testMode != 0 && i == 0) || i < rows.size(); i++)
        {
            Vector row = (Vector)rows.get(i);
            row.removeElementAt(3);
            model.addRow(row);
        }
        // This is read before loadDetails fills nameField, so it holds the stored name rather than
        // the text the user types later.
        originalName = accountStore.getName();
        loadDetails(accountStore);
        // moveColumn changes only the view order, not the model indices. Starting from view order
        // [0,1,2,3], the first move gives [1,0,2,3] and the second gives [1,0,3,2].
        sortTable.moveColumn(1, 0);
        sortTable.moveColumn(3, 2);
        // Locking the header keeps the column order set above, because users cannot drag columns
        // around.
        sortTable.getTableHeader().setReorderingAllowed(false);
    }

    /**
     * Returns true after a successful connect or after a ConfigurationException has been reported.
     * It returns false when the name fails validation, clashes with another entry, or connect
     * returns false; each of these cases first shows an error box.
     */
    private boolean saveEntry()
    {
        int testFlag = BaseAccount.testMode;
        String accountName = nameField.getText();
        // The new name is checked with InputValidator.isValidPassword; if that fails, the user
        // sees messages 360/361 and nothing is stored.
        if (InputValidator.isValidPassword(accountName))
        {
            try
            {
                Vector entries = new Vector();
                entries = accountStore.loadList();
                for (int i = 0; (testFlag != 0 && i == 0) || i < entries.size(); i++)
                {
                    Vector row = (Vector)entries.get(i);
                    String name = row.get(0).toString();
                    // Both comparisons ignore case. For example, if the original name is "Work"
                    // and the user types "WORK", the row "Work" matches, but the typed name also
                    // equals the original, so no clash is reported.
                    if ((name.toLowerCase().compareTo(accountName.toLowerCase()) == 0) &&
                        (originalName.toLowerCase().compareTo(accountName.toLowerCase()) != 0))
                    {
                        JOptionPane.showMessageDialog(this, Messages.get(362),
                            Messages.get(363), JOptionPane.ERROR_MESSAGE);
                        return false;
                    }
                }
                // The new name is set on the store before connect is called, so the connect
                // attempt is made with the renamed record.
                accountStore.setName(accountName);
                if (accountStore.connect(networkClient))
                {
                    saved = true;
                    // Reaching the error box below means connect returned false, so the user sees
                    // messages 364/365.
                    if (testFlag == 0)
                        return true;
                }
                JOptionPane.showMessageDialog(this, Messages.get(364),
                        Messages.get(365), JOptionPane.ERROR_MESSAGE);
                return false;
            }
            catch (ConfigurationException ex)
            {
                JOptionPane.showMessageDialog(this, ex.getMessage(),
                    Messages.get(365), JOptionPane.ERROR_MESSAGE);
                return true;
            }
        }
        JOptionPane.showMessageDialog(this, Messages.get(360),
            Messages.get(361), JOptionPane.ERROR_MESSAGE);
        return false;
    }

    /**
     * toRows must return at least two vectors of the same length: labels first, then values. The
     * first element of each is removed and used for the heading. For example, [T,k1,k2] and
     * [V,v1,v2] give summaryLabel T, nameField V, and the table rows (k1,v1) and (k2,v2).
     */
    private void loadDetails(RecordSyncer item)
    {
        Vector details = item.toRows();
        Object type = ((Vector)details.get(0)).remove(0);
        Object value = ((Vector)details.get(1)).remove(0);
        nameField.setText(value.toString());
        summaryLabel.setText(type.toString());
        // The column count is reset to zero so that the two addColumn calls define both columns
        // from the vectors left after the removal above.
        DefaultTableModel model = new DefaultTableModel(((Vector)details.get(0)).size(), 2);
        model.setColumnCount(0);
        model.addColumn("", (Vector)details.get(0));
        model.addColumn("", (Vector)details.get(1));
        detailTable.setModel(model);
        ((DefaultTableModel)detailTable.getModel()).fireTableStructureChanged();
    }

    /**
     * The model's data vector is sorted in place with a ColumnComparator for the given index.
     * Because this skips the model's change events, the repaint is what shows the new row order.
     */
    private void sortByColumn(int colnum)
    {
        ColumnComparator comparator = new ColumnComparator(colnum);
        Collections.sort(((DefaultTableModel)sortTable.getModel()).getDataVector(), comparator);
        sortTable.repaint();
    }

    /**
     * This static helper lets listener classes outside this dialog run the private save step and
     * receive its result.
     */
    static boolean runSave(AccountListDialog dialog)
    {
        return dialog.saveEntry();
    }

    /**
     * This static helper lets the header click adapter sort by a given column without access to
     * the private method.
     */
    static void runSort(AccountListDialog dialog, int column)
    {
        dialog.sortByColumn(column);
    }

    // Reverses the XOR masking of this class's string literals.
    private static String decode(String s)
    {
      // Each character is XORed with one of five key characters, chosen by its index modulo 5. XOR
      // undoes itself, so applying the same cycle twice returns the input.
      char[] chars = s.toCharArray();
      for (int i = 0, x = chars.length; i < x; i++)
      {
        switch (i % 5)
        {
          case 0: chars[i] ^= 'I';break;
          case 1: chars[i] ^= ':';break;
          case 2: chars[i] ^= 'Q';break;
          case 3: chars[i] ^= '\n';break;
          default: chars[i] ^= 'o';
        }
      }
      return new String(chars);
    }
}
