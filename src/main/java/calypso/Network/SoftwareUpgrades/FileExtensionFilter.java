package calypso.Network.SoftwareUpgrades;

import java.io.File;
import java.util.Enumeration;
import java.util.Hashtable;

import javax.swing.filechooser.FileFilter;

/**
 * A convenience implementation of FileFilter that filters out
 * all files except for those type extensions that it knows about.
 *
 * Extensions are of the type ".foo", which is typically found on
 * Windows and Unix boxes, but not on Macinthosh. Case is ignored.
 *
 * Example - create a new filter that filerts out all files but gif and jpg image files:
 *
 *       JFileChooser chooser = new JFileChooser();
 *       FileExtensionFilter filter = new FileExtensionFilter(
 *          new String[] { "gif", "jpg" }, "JPEG & GIF Files");
 *       chooser.setFileFilter(filter);
 *       returnVal = chooser.showOpenDialog(parent);
 */
public class FileExtensionFilter extends FileFilter {

    private static String encodedLabelA = xorDecode("");
    private static String encodedLabelB = xorDecode("");
    /**
     * The list of extensions that can be found in our FileFilter
     */
    private Hashtable extensions = null;
    /**
     * A description of this filter; displayed in the file chooser dialog.
     */
    private String description = null;
    /**
     * The full description of this filter
     */
    private String fullDescription = null;
    /**
     * A flag to control weather the extension is appended to the description.
     */
    private boolean includeDescription = true;

    /**
     * Creates a file filter with no file types.  If you add
     * file types later, use the addExtension method.
     */
    public FileExtensionFilter() {
        extensions = new Hashtable();
    }

    /**
     * Creates a file filter that filters on the specified extension
     * @param extension
     */
    public FileExtensionFilter(String extension) {
        this(extension, null);
    }

    /**
     * Creates a file filter that filters on the specified extension
     * with the specified description.
     * @param extension
     * @param desc
     */
    public FileExtensionFilter(String extension, String desc) {
        this();
        if (extension != null) {
            addExtension(extension);
        }
        if (desc != null) {
            setDescription(desc);
        }
    }

    /**
     * Creates a file filter from the given string array.
     * Example - to create a new filter that filters out all
     * files except for gif, jpg and png image files:
     *
     *      JFileChooser chooser = new JFileChooser();
     *      FileExtensionFilter filter = new FileExtensionFilter(
     *          new String[] { "gif" "jpg", "png" }, "JPEG & GIF Files");
     *      chooser.setFileFilter(filter);
     *      returnVal = chooser.showOpenDialog(parent);
     *
     * @param exts String[] of extension types
     */
    public FileExtensionFilter(String[] exts) {
        this(exts, null);
    }

    /**
     * Creates a file filter from the given string array and description.
     * See the <code>FileExtensionFilter(String[] exts)</code> constructor for
     * an example.
     * @param exts String[] of extension types
     * @param desc
     */
    public FileExtensionFilter(String[] exts, String desc) {
        this();
        for (int i = 0; i < exts.length; i++) {
            addExtension(exts[i]);
        }
        if (desc != null) {
            setDescription(desc);
        }
    }

    /**
     * Return true if this file should be shown in the directory pane,
     * false if it shouldn't.
     *
     * @see #getExtension
     * @see FileFilter#accept
     * @param file
     * @return boolean
     */
    public boolean accept(File file) {
        if (file != null) {
            if (file.isDirectory()) {
                return true;
            }
            if (getExtension(file) != null && extensions.get(getExtension(file)) != null) {
                return true;
            }
        }
        return false;
    }

    /**
     * Return the extension portion of the file's name.
     * @see #getExtension
     * @see FileFilter#accept
     * @param f
     * @return String
     */
    public String getExtension(File f) {
        if (f != null) {
            String filename = f.getName();
            int i = filename.lastIndexOf('.');
            if (i > 0 && i < filename.length() - 1) {
                return filename.substring(i + 1).toLowerCase();
            }
        }
        return null;
    }

    /**
     * Adds a filetype "dot" extension to filter against.
     *
     * For example: the following code will create a filter that filters
     * out all files except those that end in ".jpg" and ".tif":
     *
     *      FileExtensionFilter filter = new FileExtensionFilter();
     *      filter.addExtension("jpg");
     *      filter.addExtension("tif");
     *
     * Note that the "." before the extension is not needed.
     * @param extension
     */
    public void addExtension(String extension) {
        if (extensions == null) {
            extensions = new Hashtable(5);
        }
        extensions.put(extension.toLowerCase(), this);
        fullDescription = null;
    }

    /**
     * Returns the human readable description of this filter.
     * @return Return the description of this file filter.
     */
    public String getDescription() {
        if (fullDescription == null) {
            if (description == null || isIncludeDescription()) {
                fullDescription = (description == null ? "" : description + xorDecode(""));
                // build the description from the extension list
                Enumeration extensionListing = extensions.keys();
                if (extensionListing != null) {
                    fullDescription += ("" + (String) extensionListing.nextElement());

                    while (extensionListing.hasMoreElements()) {
                        fullDescription += (xorDecode("") + (String) extensionListing.nextElement());
                    }
                }
                fullDescription += ("");
            } else {
                fullDescription = description;
            }
        }
        return fullDescription;
    }

    /**
     * Sets the human readable description of this filter. For
     * example: filter.setDescription("Gif and JPG Images");
     * @param description
     */
    public void setDescription(String description) {
        this.description = description;
        fullDescription = null;
    }

    /**
     * Sets whether the extension list is appended to the description.
     * @param b
     */
    public void setIncludeDescription(boolean b) {
        includeDescription = b;
        fullDescription = null;
    }

    /**
     * @return boolean
     */
    public boolean isIncludeDescription() {
        return includeDescription;
    }

    private static String xorDecode(String s) {
        char[] cc = s.toCharArray();
        int l = cc.length;
        int i = 0;
        while (i < l) {
            cc[i] = (char) (cc[i] ^ (i % 5 == 0 ? '*' : i % 5 == 1 ? 's' : i % 5 == 2 ? ':' : i % 5 == 3 ? '+' : '('));
            i += 1;
        }
        return new String(cc);
    }
}
