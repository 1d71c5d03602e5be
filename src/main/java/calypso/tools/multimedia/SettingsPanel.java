/*
 * Shows three check boxes for a named entry, fills them from a DataContext and writes them back.
 * The constructor builds the layout, picks a mode by querying the store for the trimmed name,
 * loads the matching selections, records them as the saved baseline and only then attaches
 * listeners. hasChanged compares the boxes with that baseline. saveChanges writes the current
 * states through the statement that matches the mode, and writes nothing when no mode was found.
 * Query text, labels and log text pass through decodeString before use.
 */
package calypso.tools.multimedia;

import calypso.DataContext;
import calypso.Utilities.CoreUtils;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.ResourceBundle;
import java.util.Vector;
import java.util.logging.FileHandler;
import java.util.logging.Logger;

import javax.swing.BorderFactory;
import javax.swing.JCheckBox;
import javax.swing.JPanel;
import javax.swing.border.TitledBorder;

public class SettingsPanel extends JPanel {
    
    /**
     * Each instance adds the shared file handler to this logger and copies its level, so log
     * output follows the handler's configuration.
     */
    private Logger logger = Logger.getLogger(getClass().getName());
    
    /**
     * Loaded once when the class initialises, so a missing bundle fails class loading rather than
     * a single panel.
     */
    static ResourceBundle bundle = ResourceBundle.getBundle(decodeString(""));
    
    public static final int MODE_PRIMARY=0;
    public static final int MODE_SECONDARY=1;
    
    /**
     * Stays -1 when detectMode matches neither source; saveChanges then reports success without
     * writing.
     */
    int mode=-1;
    String name="";
    boolean changed=false;
    /**
     * Baseline captured by loadSettings; hasChanged compares the live boxes with these three
     * flags.
     */
    boolean savedPrimary=false;
    boolean savedSecondary=false;
    boolean savedTertiary=false;
    
    /**
     * Must be set before detectMode and the load methods run, since they all query it.
     */
    DataContext prefs=null;
    
    JPanel outerPanel = new JPanel();
    JPanel middlePanel = new JPanel();
    JPanel leftPanel = new JPanel();
    TitledBorder leftBorder;
    JCheckBox primaryCheck = new JCheckBox();
    JCheckBox secondaryCheck = new JCheckBox();
    JPanel rightPanel = new JPanel();
    TitledBorder rightBorder;
    JCheckBox tertiaryCheck = new JCheckBox();
    GridBagLayout rightLayout = new GridBagLayout();
    GridBagLayout leftLayout = new GridBagLayout();
    GridBagLayout middleLayout = new GridBagLayout();
    BorderLayout outerLayout = new BorderLayout();
    BorderLayout rootLayout = new BorderLayout();
    
    /**
     * Creates a new SettingsPanel object.
     */
    public SettingsPanel(String _name, DataContext ctx) {
        // Any exception here is logged and swallowed, so the panel can end up only partly built.
        // For example, a null name fails at the trim after prefs is assigned but before any layout
        // is done.
        try {
            FileHandler f = CoreUtils.getFileHandler();
            logger.addHandler(f);
            logger.setLevel(f.getLevel());
            logEntering(decodeString(""));
            prefs=ctx;
            name=_name.trim();
            buildUi();
            detectMode();
            loadSettings();
            addListeners();
        } catch (Exception e) {
            logThrown(decodeString(""), e);
            logExiting(decodeString(""));
        }
    }
    
    private void buildUi() throws Exception {
        logEntering(decodeString(""));
        // Both titled borders use the same etched white-and-grey style; only their titles differ.
        leftBorder = new TitledBorder(BorderFactory.createEtchedBorder(
                    Color.white, new Color(148, 145, 140)),decodeString(""));
        rightBorder = new TitledBorder(BorderFactory.createEtchedBorder(
                    Color.white, new Color(148, 145, 140)),decodeString(""));
        setLayout(rootLayout);
        outerPanel.setLayout(outerLayout);
        middlePanel.setLayout(middleLayout);
        leftPanel.setLayout(leftLayout);
        leftPanel.setBorder(leftBorder);
        primaryCheck.setActionCommand(decodeString(""));
        primaryCheck.setText(decodeString(""));
        // All three boxes start selected, and this is the state kept when no stored row is found.
        primaryCheck.setSelected(true);
        secondaryCheck.setActionCommand(decodeString(""));
        secondaryCheck.setText(decodeString(""));
        secondaryCheck.setSelected(true);
        rightPanel.setBorder(rightBorder);
        rightPanel.setLayout(rightLayout);
        tertiaryCheck.setText(decodeString(""));
        tertiaryCheck.setSelected(true);
        add(outerPanel, decodeString(""));
        outerPanel.add(middlePanel, decodeString(""));
        // Left and right panels share row 0 with equal weights 1.0, so extra width is split
        // between them. The ipadx values 19, 9 and 32 further down widen the individual boxes.
        middlePanel.add(leftPanel,
                new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0,
                    GridBagConstraints.WEST, GridBagConstraints.NONE,
                    new Insets(10, 6, 15, 0), 0, 0));
        leftPanel.add(primaryCheck,
                new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0,
                    GridBagConstraints.WEST, GridBagConstraints.NONE,
                    new Insets(1, 7, 0, 7), 19, 0));
        leftPanel.add(secondaryCheck,
                new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0,
                    GridBagConstraints.WEST, GridBagConstraints.NONE,
                    new Insets(10, 7, 11, 7), 9, 0));
        middlePanel.add(rightPanel,
                new GridBagConstraints(1, 0, 1, 1, 1.0, 1.0,
                    GridBagConstraints.WEST, GridBagConstraints.NONE,
                    new Insets(10, 10, 15, 28), 0, 0));
        rightPanel.add(tertiaryCheck,
                new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0,
                    GridBagConstraints.WEST, GridBagConstraints.NONE,
                    new Insets(0, 7, 45, 6), 32, 0));
        logExiting(decodeString(""));
    }
    
    private void addListeners() {
        logEntering(decodeString(""));
        // Each listener gets this panel so it can reach package-level state such as
        // invokeMarkChanged.
        primaryCheck.addActionListener(new PrimaryActionListener(this));
        secondaryCheck.addActionListener(new SecondaryActionListener(this));
        tertiaryCheck.addActionListener(new TertiaryActionListener(this));
        logExiting(decodeString(""));
    }
    
    // Decides which stored settings source applies to this name; mode stays -1 if neither matches.
    private void detectMode() {
        try {
            Vector r=new Vector(1);
            r.add(decodeString(""));
            Vector rs=prefs.query(decodeString("")+name,r);
            if (rs.size()==1 || name.equals("")) {
                mode=MODE_PRIMARY;
                return;
            }
            // The result vector is cleared and reused as the column list for the second query.
            rs.clear();
            rs.add(decodeString(""));
            if (prefs.query(decodeString("")+name,rs).size()==1) {
                mode=MODE_SECONDARY;
            }
        } catch (Exception e) {
            logMessage(decodeString("")+name+decodeString("")+e.getMessage(),false);
        }
    }
    
    /**
     * In primary mode both branches record the same baseline; debugMode only decides whether the
     * code returns early or falls through. Without a mode the built-in defaults become the
     * baseline.
     */
    public void loadSettings() {
        if (mode==MODE_PRIMARY) {
            loadSavedSelections();
            if (SelectionPanel.debugMode==0) {
                savedPrimary=primaryCheck.isSelected();
                savedSecondary=secondaryCheck.isSelected();
                savedTertiary=tertiaryCheck.isSelected();
                return;
            }
        }
        if (mode==MODE_SECONDARY) {
            loadDefaultSelections();
        }
        savedPrimary=primaryCheck.isSelected();
        savedSecondary=secondaryCheck.isSelected();
        savedTertiary=tertiaryCheck.isSelected();
    }
    
    /**
     * The arguments are not in name order: v1 sets the secondary box and v2 the primary box. The
     * baseline is not updated, so hasChanged may report true afterwards.
     */
    public void setSelections(boolean v1, boolean v2, boolean v3) {
        secondaryCheck.setSelected(v1);
        primaryCheck.setSelected(v2);
        tertiaryCheck.setSelected(v3);
    }
    
    private void loadSavedSelections() {
        logEntering(decodeString(""));
        try {
            Vector r=new Vector(3);
            r.add(decodeString(""));
            r.add(decodeString(""));
            r.add(decodeString(""));
            Vector rs=prefs.query(decodeString("")+name,r);
            // The boxes change only when exactly one row with exactly three values comes back;
            // otherwise they keep their current state.
            if (rs.size()==1) {
                Vector tmp=(Vector)rs.get(0);
                if (tmp.size()==3) {
                    // A box is selected only when its column equals the fixed flag literal; any
                    // other value, including a different case, clears it.
                    primaryCheck.setSelected(tmp.get(0).equals(""));
                    secondaryCheck.setSelected(tmp.get(1).equals(""));
                    tertiaryCheck.setSelected(tmp.get(2).equals(""));
                }
            }
        } catch (Exception e) {
            logMessage(decodeString("")+name+decodeString("")+e.getMessage(),false);
        }
        logExiting(decodeString(""));
    }
    
    /**
     * Same shape as loadSavedSelections, but it reads from the secondary source used in
     * MODE_SECONDARY.
     */
    private void loadDefaultSelections() {
        logEntering(decodeString(""));
        try {
            Vector r=new Vector(3);
            r.add(decodeString(""));
            r.add(decodeString(""));
            r.add(decodeString(""));
            Vector rs=prefs.query(decodeString("")+name,r);
            if (rs.size()==1) {
                Vector tmp=(Vector)rs.get(0);
                if (tmp.size()==3) {
                    primaryCheck.setSelected(tmp.get(0).equals(""));
                    secondaryCheck.setSelected(tmp.get(1).equals(""));
                    tertiaryCheck.setSelected(tmp.get(2).equals(""));
                }
            }
        } catch (Exception e) {
            logMessage(decodeString("")+name+decodeString("")+e.getMessage(),false);
        }
        logExiting(decodeString(""));
    }
    
    private boolean persistSelections() {
        logEntering(decodeString(""));
        boolean ret=false;
        try {
            // The statement is built from the three box flags followed by the name, which is
            // appended straight into the text.
            StringBuffer sql=new StringBuffer(decodeString(""));
            sql.append(decodeString("")).append(primaryCheck.isSelected() ? "" : "");
            sql.append(decodeString("")).append(secondaryCheck.isSelected() ? "" : "");
            sql.append(decodeString("")).append(tertiaryCheck.isSelected() ? "" : "");
            sql.append(decodeString(""))
               .append(name);
            // Returns whatever execute reports; an exception leaves ret false.
            ret = prefs.execute(sql.toString());
        } catch (Exception e) {
            logMessage(decodeString("")+name+decodeString("")+e.getMessage(),false);
        }
        logExiting(decodeString(""));
        return ret;
    }

    private boolean persistSelectionsAlt() {
        logEntering(decodeString(""));
        boolean ret=false;
        try {
            StringBuffer sql=new StringBuffer(decodeString(""));
            sql.append(decodeString("")).append(primaryCheck.isSelected() ? "" : "");
            sql.append(decodeString("")).append(secondaryCheck.isSelected() ? "" : "");
            sql.append(decodeString("")).append(tertiaryCheck.isSelected() ? "" : "");
            sql.append(decodeString(""))
               .append(name);
            ret = prefs.execute(sql.toString());
        } catch (Exception e) {
            logMessage(decodeString("")+name+decodeString("")+e.getMessage(),false);
        }
        logExiting(decodeString(""));
        return ret;
    }
    /**
     * Only reached through invokeMarkChanged; hasChanged does not read this flag.
     */
    private void markChanged() {
        changed=true;
    }
    static void invokeMarkChanged(SettingsPanel panel) {
        panel.markChanged();
    }
    /**
     * With trace set, the message goes to finest, and also to info unless debugMode is 0. Without
     * trace, it goes only to info.
     */
    void logMessage(String msg,boolean trace) {
        if (trace) {
            logger.finest(msg);
            if (SelectionPanel.debugMode==0) {
                return;
            }
        }
        logger.info(msg);
    }
    void logEntering(String msg,Object curParam) {
        // A decoded suffix is appended to the method label on each entering, exiting and throwing
        // record.
        logger.entering(getClass().getName(),""+msg+decodeString(""),curParam);
    }
    void logEntering(String msg) {
        logger.entering(getClass().getName(),""+msg+decodeString(""));
    }
    void logExiting(String msg,Object curParam) {
        logger.exiting(getClass().getName(),""+msg+decodeString(""),curParam);
    }
    void logExiting(String msg) {
        logger.exiting(getClass().getName(),""+msg+decodeString(""));
    } 
    void logThrown(String msg,Throwable th) {
        logger.throwing(getClass().getName(),""+msg+decodeString(""),th);
    }

    /**
     * For example, with all three saved as true and the tertiary box then cleared, the third
     * comparison fails and this returns true.
     */
    public boolean hasChanged() {
        if (savedPrimary==primaryCheck.isSelected() &&
            savedSecondary==secondaryCheck.isSelected() &&
            savedTertiary==tertiaryCheck.isSelected()) {
            return false;
        }
        return true;
        }

    /**
     * Primary and secondary modes use separate statements; any other mode value returns true
     * without touching prefs.
     */
    public boolean saveChanges() {
        if (mode==MODE_PRIMARY) {
            return persistSelections();
        }
        if (mode==MODE_SECONDARY) {
            return persistSelectionsAlt();
        }    
        return true;
        }

    // Reverses the XOR masking applied to the string constants.
    private static String decodeString(String str) {
        char[] chars=str.toCharArray();
        for (int i=0,j=chars.length;i<j;i++) {
            // The key cycles through five characters by index, so index 7 gives 7%5=2 and uses the
            // third one. Because XOR is its own inverse, running the result through again restores
            // the input.
            chars[i] = (char)(chars[i]^((((i)%5) == 0) ? 'S' : (((i)%5) == 1) ? '<' : (((i)%5) == 2) ? 'z' : (((i)%5) == 3) ? 'X' : '?'));        
        }
        return new String(chars);
    }

}
