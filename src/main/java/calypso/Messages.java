package calypso;

import java.io.InputStream;
import java.util.Properties;

/**
 * The program's numbered text table, read from the resource calypso/messages.properties.
 * Every area asks it for a text by number; a number that is not in the table gives "".
 */
public class Messages {
    private static final Properties table = new Properties();

    static {
        try (InputStream in = Messages.class.getResourceAsStream("messages.properties")) {
            if (in != null) table.load(in);
        } catch (java.io.IOException e) {
            System.err.println(e);
        }
    }

    public static String getString(int id) {
        return table.getProperty(String.valueOf(id), "");
    }

    public static String get(int id) {
        return getString(id);
    }

    public static String getMessage(int id) {
        return getString(id);
    }

    public static String getText(int id) {
        return getString(id);
    }

    public static String getErrorText(int id) {
        return getString(id);
    }

    public static String getLabel(int id) {
        return getString(id);
    }

    public static String getCaption(int id) {
        return getString(id);
    }
}
