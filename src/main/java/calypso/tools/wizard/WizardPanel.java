package calypso.tools.wizard;

import calypso.JdbcDatabase;
import calypso.Network.NetworkTask;
import calypso.Utilities.ColumnComparator;
import calypso.Utilities.CoreUtils;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Vector;
import java.util.logging.Logger;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.DefaultTableModel;

/**
 * The record editor of the AppFlags wizard: one row per record, its id (hexadecimal) and its value.
 * valueMap keeps the original value of each record by its decimal id; edited values are shown blue
 * (HighlightCellRenderer) and saved by RecordSaveTask. Remove takes a record out of the list,
 * Reset puts back its original value; a click on a column header sorts by that column.
 */
public class WizardPanel extends JPanel {
    private final Logger logger = Logger.getLogger(WizardPanel.class.getName());

    JTable table = new JTable(new DefaultTableModel(new Object[] {"", ""}, 0) {
        public boolean isCellEditable(int row, int column) {
            return column == 1;
        }
    });
    Map valueMap = new HashMap();
    JButton removeButton = new JButton();
    JButton resetButton = new JButton();
    private JdbcDatabase connection;
    private final Vector stateListeners = new Vector(1);

    public WizardPanel(String removeText, String resetText) {
        super(new BorderLayout());
        removeButton.setText(removeText);
        resetButton.setText(resetText);
        JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        buttons.add(removeButton);
        buttons.add(resetButton);
        add(new JScrollPane(table), BorderLayout.CENTER);
        add(buttons, BorderLayout.SOUTH);
        table.getColumnModel().getColumn(1).setCellRenderer(new HighlightCellRenderer(this));
        table.getTableHeader().addMouseListener(new ColumnHeaderClickListener(this));
        table.getSelectionModel().addListSelectionListener(new RecordSelectionListener(this));
        table.getModel().addTableModelListener(new TableModelListener() {
            public void tableChanged(TableModelEvent e) {
                fireEnabled();
            }
        });
        removeButton.addActionListener(new RecordRemoveListener(this));
        resetButton.addActionListener(new RecordResetListener(this));
        refreshButtons();
    }

    public void addStateListener(WizardStateListener listener) {
        stateListeners.add(listener);
    }

    /** Shows the records: each row holds a decimal id and the record's current value. */
    public void setRecords(Vector rows) {
        DefaultTableModel model = (DefaultTableModel) table.getModel();
        model.setRowCount(0);
        valueMap.clear();
        for (int i = 0; i < rows.size(); i++) {
            Vector row = (Vector) rows.get(i);
            String id = row.get(0).toString().trim();
            valueMap.put(id, row.get(1));
            model.addRow(new Object[] {CoreUtils.toUpperHex(id), row.get(1)});
        }
        refreshButtons();
    }

    /** Saves the edited values in the background (RecordSaveTask); the state listeners see the busy time. */
    public void save(NetworkTask task) {
        if (table.isEditing()) table.getCellEditor().stopCellEditing();
        fireBusy(true);
        new Thread(new RecordSaveTask(this, task)).start();
    }

    private void fireEnabled() {
        for (int i = 0; i < stateListeners.size(); i++) ((WizardStateListener) stateListeners.get(i)).onEnabled();
    }

    private void fireBusy(boolean busy) {
        for (int i = 0; i < stateListeners.size(); i++) ((WizardStateListener) stateListeners.get(i)).onBusyChanged(busy);
    }

    private void refreshButtons() {
        boolean selected = table.getSelectedRowCount() > 0;
        removeButton.setEnabled(selected);
        resetButton.setEnabled(selected);
    }

    static void sortByColumn(WizardPanel p, int column) {
        DefaultTableModel model = (DefaultTableModel) p.table.getModel();
        Collections.sort(model.getDataVector(), new ColumnComparator(column));
        model.fireTableDataChanged();
    }

    static void refreshButtons(WizardPanel p) {
        p.refreshButtons();
    }

    static void removeRecord(WizardPanel p) {
        DefaultTableModel model = (DefaultTableModel) p.table.getModel();
        int[] rows = p.table.getSelectedRows();
        for (int i = rows.length - 1; i >= 0; i--) model.removeRow(p.table.convertRowIndexToModel(rows[i]));
    }

    static void resetRecord(WizardPanel p) {
        int[] rows = p.table.getSelectedRows();
        for (int i = 0; i < rows.length; i++) {
            String id = "" + Long.parseLong(p.table.getValueAt(rows[i], 0).toString(), 16);
            p.table.setValueAt(p.valueMap.get(id), rows[i], 1);
        }
    }

    static void setConnection(WizardPanel p, JdbcDatabase connection) {
        p.connection = connection;
    }

    static JdbcDatabase getConnection(WizardPanel p) {
        return p.connection;
    }

    static void logError(WizardPanel p, String message) {
        p.logger.warning(message);
        System.err.println(CoreUtils.timestamp() + message);
    }

    /** The end of a save: on success the saved values become the originals. */
    static void setResult(final WizardPanel p, final boolean success) {
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                if (success) {
                    for (int i = 0; i < p.table.getRowCount(); i++) {
                        p.valueMap.put("" + Long.parseLong(p.table.getValueAt(i, 0).toString(), 16), p.table.getValueAt(i, 1));
                    }
                    p.table.repaint();
                }
                p.fireBusy(false);
            }
        });
    }
}
