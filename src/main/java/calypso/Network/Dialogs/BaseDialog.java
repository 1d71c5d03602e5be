package calypso.Network.Dialogs;

import calypso.ConfigurationException;
import calypso.Database;
import calypso.DebugLog;
import calypso.ListDialog;
import calypso.ProfileRecord;
import calypso.RecordSyncer;
import calypso.Session;
import calypso.SyncSession;
import calypso.UserAccount;

import java.awt.Dimension;

import javax.swing.JFrame;

/**
 * Base dialog implementation
 */
public class BaseDialog extends ListDialog {

    Database config;

    protected boolean dirty = false;

    protected boolean cancelled = false;

    public static int sharedFlag;

    /**
     * Constructs a new base dialog
     *
     * @param parent Parent frame
     * @param service Database service
     * @param size Dialog size
     * @param modal Whether to show modally
     */
    public BaseDialog(JFrame parent, Session service, Dimension size, boolean modal) {

        super(parent, service, size, modal);

        setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
        config = service;
    }

    /**
     * Queries the database
     *
     * @param key Lookup key
     *
     * @return Result string
     */
    public String queryRecord(String key) {

        try {

            RecordSyncer record = new RecordSyncer(config, key);
            record.loadDetails();

            return record.getTitle();
        } catch (ConfigurationException ce) {

            if (DebugLog.isEnabled()) {

                System.out.println(decode("") + ce);
            }

            return "";
        }
    }

    /**
     * Queries the database
     *
     * @param key Lookup key
     *
     * @return Result string
     */
    public String queryProfile(String key) {

        try {

            ProfileRecord profile = new ProfileRecord(config, key);
            profile.loadDetails();

            return profile.getTitle();
        } catch (ConfigurationException ce) {

            if (DebugLog.isEnabled()) {

                System.out.println(decode("") + ce);
            }

            return "";
        }
    }

    /**
     * Queries the database
     *
     * @param key Lookup key
     *
     * @return Result string
     */
    public String querySession(String key) {

        try {

            SyncSession profile = new SyncSession(config, key);
            profile.loadDetails();

            return profile.getTitle();
        } catch (ConfigurationException ce) {

            if (DebugLog.isEnabled()) {

                System.out.println(decode("") + ce);
            }

            return "";
        }
    }

    /**
     * Queries the database
     *
     * @param key Lookup key
     *
     * @return Result string
     */
    public String queryAccount(String key) {

        try {

            UserAccount account = new UserAccount(config, key);
            account.loadDetails();

            return account.getTitle();
        } catch (ConfigurationException ce) {

            if (DebugLog.isEnabled()) {

                System.out.println(decode("") + ce);
            }

            return "";
        }
    }

    /**
     * Decodes an embedded string
     */
    private static String decode(String s) {
        char[] chars = s.toCharArray();
        int length = chars.length;
        int index = 0;

        while (index < length) {
            int key;

            switch (index % 5) {
                case 0:
                    key = 66;
                    break;
                case 1:
                    key = 77;
                    break;
                case 2:
                    key = 116;
                    break;
                case 3:
                    key = 11;
                    break;
                default:
                    key = 76;
                    break;
            }

            chars[index] = (char) (chars[index] ^ key);
            index++;
        }

        return new String(chars);
    }
}
