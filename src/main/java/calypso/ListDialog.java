/*
 * Base dialog for list screens that positions itself relative to a parent frame. It loads item
 * lists of four kinds from a Session that must be a Database. It also validates a from/to date
 * pair and reports problems in error message boxes. loadItems and validateDateRange are protected
 * helpers that keep no state between calls.
 */
package calypso;

import java.awt.Dimension;
import java.awt.Point;
import java.awt.Rectangle;
import java.text.DateFormat;
import java.util.Vector;

import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JOptionPane;

public class ListDialog extends JDialog {

    Session dataSource;

    public ListDialog(JFrame frame,
            Session dataSource,
            Dimension restrictedSize,
            boolean modal) {
        super(frame, "", modal);
        setResizable(true);
        this.dataSource = dataSource;
        // Without a parent frame, the dialog is centred on the screen using its own current
        // bounds.
        if (frame == null) {
            Dimension screenSize = getToolkit().getScreenSize();
            Rectangle dialogBounds = getBounds();
            setLocation((screenSize.width - dialogBounds.width) / 2, (screenSize.height - dialogBounds.height) / 2);
            requestFocus();
            if (BaseAccount.testMode == 0) {
                return;
            }
        }
        // With a parent, restrictedSize rather than the dialog's own size is centred in the frame:
        // an 800x600 frame at (100,50) with restrictedSize 400x300 puts the dialog at (300,200).
        Dimension frameSize = frame.getSize();
        Point frameLoc = frame.getLocation();
        setLocation(((frameSize.width - restrictedSize.width) / 2) + frameLoc.x,
                    ((frameSize.height - restrictedSize.height) / 2) + frameLoc.y);
    }


    public static int sortOrder;
    public static int counter;
    public static int SHUTDOWN_ON_EXCEPTION = 0;
    public static int controlFlag;

    /**
     * Maps types 1 to 4 onto a loader built over the same data source, and any other type yields
     * an empty Vector. The cast throws ClassCastException, which is not caught here, if dataSource
     * is not a Database.
     */
    protected Vector loadItems(int type) {
        try {
            switch (type) {
            case 1:
                return new UserAccount((Database) dataSource).loadList();
            case 2:
                return new ProfileRecord((Database) dataSource).loadList();
            case 3:
                return new AccountConfig((Database) dataSource).loadList();
            case 4:
                return new SyncSession((Database) dataSource).fetchSummaries();
            }
        } catch (ConfigurationException cx) {
            // A configuration failure also yields an empty Vector, so callers cannot tell it apart
            // from a source with no items.
            return new Vector(0);
        }
        return new Vector(0);
    }

    /**
     * Parses both strings with the shared DebugLog format, and equal instants pass. An end before
     * the start shows message 701, and any parse or other exception shows 703, both under title
     * 702 and both returning false.
     */
    protected boolean validateDateRange(String fromString, String toString) {
        try {
            DateFormat format = DebugLog.dateFormat;
            long beginMillis = format.parse(fromString).getTime();
            long endMillis = format.parse(toString).getTime();
            if (endMillis < beginMillis) {
                JOptionPane.showMessageDialog(this, Messages.get(701),
                        Messages.get(702), JOptionPane.ERROR_MESSAGE);
                return false;
            }
        } catch (Exception ex) {
            JOptionPane.showMessageDialog(this, Messages.get(703),
                    Messages.get(702), JOptionPane.ERROR_MESSAGE);
            return false;
        }
        return true;
    }
}
