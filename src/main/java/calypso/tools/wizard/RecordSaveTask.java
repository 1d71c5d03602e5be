/*
 * Writes edited table values back in one JDBC transaction: each row whose column-1 value differs
 * from the panel's stored value goes through a SyncSession synced over the given network task. An
 * exception rolls everything back; otherwise the work is committed, then the connection is closed
 * and the outcome passed to WizardPanel.setResult.
 */
package calypso.tools.wizard;

import calypso.JdbcDatabase;
import calypso.Network.NetworkTask;
import calypso.SyncSession;

import javax.swing.table.DefaultTableModel;

class RecordSaveTask implements Runnable {

  public RecordSaveTask(WizardPanel p, NetworkTask t) {
    recordPanel = p;
    connection = null;
    connection = t;
  }

  public void run() {
    boolean success = true;
    int flag = AppFlags.flag;
    // Declared outside the loop so the error message can report the row being processed when the
    // exception occurred.
    int iterator = 0;
    int rows = ((DefaultTableModel) recordPanel.table.getModel()).getRowCount();
    if (rows > 0) try {
      WizardPanel.setConnection(recordPanel, new JdbcDatabase());
      // Auto-commit is off so all rows succeed or fail together at the commit or rollback in the
      // finally block.
      WizardPanel.getConnection(recordPanel).setAutoCommitWithRetry(false);

      String property;
      for (iterator = 0; iterator < rows; iterator++) {
        // When AppFlags.flag is zero, the first row with a blank key in column 0 ends the scan.
        if (recordPanel.table.getValueAt(iterator, 0).toString().trim().length() > 0 || flag != 0) {

          // Keys are hexadecimal in the table but decimal in valueMap, for example "FF" becomes
          // "255".
          property = "" + Long.parseLong(recordPanel.table.getValueAt(iterator, 0).toString(), 16);
          Object first = recordPanel.valueMap.get(property);
          Object second = recordPanel.table.getValueAt(iterator, 1);

          // Rows with no stored value, or whose value is unchanged, are skipped.
          if (first != null) if (!first.equals(second)) {
            SyncSession osr = new SyncSession(WizardPanel.getConnection(recordPanel), property);

            // The new value is only written and synced when the session reports auto-finish.
            if (osr.isAutoFinish()) {
              osr.setValue(second.toString());
              osr.syncWithOptions(connection, false);
            }
          }
        } else break; // end of list, stop right here
      }/*for*/
    }
    catch (Exception ex) {
      WizardPanel.logError(recordPanel, decode("") + recordPanel.table.getValueAt(iterator, 1) +
                           decode("") + recordPanel.table.getValueAt(iterator, 0) +
                           decode("") + ex.getMessage());
      success = false;
    } finally {
      // Skipped when the panel holds no connection.
      if (WizardPanel.getConnection(recordPanel) != null) {
        try {
          if (success) {
            WizardPanel.getConnection(recordPanel).commit();
            if (flag != 0) WizardPanel.getConnection(recordPanel).rollback();
          } else WizardPanel.getConnection(recordPanel).rollback();
          WizardPanel.getConnection(recordPanel).disconnect();
        } catch (Exception e) {
          WizardPanel.logError(recordPanel, decode("") + e.getMessage());
        }
      }
    }
    // Reached on failure too, since exceptions from both the save and the cleanup are caught
    // above.
    WizardPanel.setResult(recordPanel, success);
  }

  // XOR-decodes a string with a repeating five-value key
  private static String decode(String s) {
    char[] chars = s.toCharArray();
    int i = 0;
    while (i < chars.length) {
      int key;
      switch (i % 5) {
        case 0:
          key = 10;
          break;
        case 1:
          key = 38;
          break;
        case 2:
          key = 50;
          break;
        case 3:
          key = 58;
          break;
        default:
          key = 30;
          break;
      }
      chars[i] ^= key;
      i++;
    }
    return new String(chars);
  }

  NetworkTask connection;

  private final WizardPanel recordPanel;
}
