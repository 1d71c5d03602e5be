/*
 * Presents a modal dialog for editing up to 32 numbered text values, together with a primary
 * choice, a secondary choice and a count, and writes them back through the SyncSession it was
 * given. The constructor lays out the widgets and fills the three combo boxes from the label
 * bundle. It then attaches listeners and only after that loads saved state from
 * session.fetchConfig and a query on session.connection2, so the loaded values reach those
 * listeners. The selected count decides which numbered fields are enabled, which are validated and
 * which are saved. save() sends one batch built from the combos and the first count fields, then
 * re-reads rows and creates or updates one SyncSession per row. Package-level static helpers near
 * the end let other classes run the private reset, validation, enablement, ready and browser
 * steps.
 */
package calypso;

import com.Ostermiller.util.Browser;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.HeadlessException;
import java.awt.Insets;
import java.io.File;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.ResourceBundle;
import java.util.StringTokenizer;
import java.util.Vector;
import java.util.logging.FileHandler;
import java.util.logging.Logger;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.border.TitledBorder;

public class WizardDialog
extends JDialog {
    /**
     * Both bundles are resolved once, when the class initialises, and a missing bundle makes class
     * initialisation fail, so no dialog can be built at all. labelBundle supplies the title,
     * captions, combo option lists and help file path through getLabel; messageBundle supplies
     * button texts through getMessage and the error dialog title in openBrowser.
     */
    static ResourceBundle labelBundle = ResourceBundle.getBundle(WizardDialog.decrypt(""));
    static ResourceBundle messageBundle = ResourceBundle.getBundle(WizardDialog.decrypt(""));
    /**
     * The logger is looked up by class name and is shared by every instance. The constructor
     * attaches the CoreUtils file handler to it and copies that handler's level. getLabel,
     * getMessage and save log entry and exit through it, and logInfo writes at info level.
     */
    private Logger logger = Logger.getLogger(this.getClass().getName());
    /**
     * This session is the source and sink of all persisted state: fetchConfig feeds loadValues,
     * connection2 runs the queries and the batch, and getId keys every statement. It must be
     * assigned before loadValues runs.
     */
    SyncSession session;
    /**
     * Holds the text column of each row read by loadValues, in row order. validateInputs compares
     * its size with the count combo's item count, and its size also bounds the number of fields
     * checked.
     */
    private Vector names = new Vector(32);
    /**
     * Maps a key string to the display label of a secondary option. A key is either the part of a
     * bundle token before the separator or the token's zero-based position, such as "0" or "1".
     * getSecondaryIndex searches this map by value and loadValues by key.
     */
    Hashtable secondaryMap = new Hashtable(20);
    /**
     * Holds the same key-to-label scheme for primary options. It is filled by loadPrimaryOptions,
     * searched by value in getPrimaryIndex and by key in getPrimaryLabel.
     */
    Hashtable primaryMap = new Hashtable(20);
    /**
     * rootPanel uses a BorderLayout and holds comboPanel, fieldPanel and buttonPanel. It is itself
     * added to the content pane.
     */
    JPanel rootPanel = new JPanel();
    /**
     * comboPanel is a GridBag panel holding the three caption and combo pairs, drawn inside
     * comboBorder.
     */
    JPanel comboPanel = new JPanel();
    TitledBorder comboBorder;
    /**
     * fieldPanel is the GridBag panel holding the 32 value fields and their captions.
     * updateFieldEnablement walks its components and treats every JTextField in it as a numbered
     * value field.
     */
    JPanel fieldPanel;
    TitledBorder fieldBorder;
    JPanel buttonPanel;
    FlowLayout buttonLayout;
    JButton okButton;
    JButton cancelButton;
    JButton browseButton;
    /**
     * ready is set true only by enableOk and cleared by reset. isReady exposes it, so it can be
     * read after the modal dialog has been hidden.
     */
    boolean ready;
    JLabel primaryCaption;
    JComboBox primaryCombo;
    JLabel secondaryCaption;
    JComboBox secondaryCombo;
    JLabel countCaption;
    /**
     * Its selected item is parsed as an int by updateFieldEnablement, save and validateInputs.
     * Every option added by loadCountOptions must therefore be a decimal number, and an item must
     * be selected.
     */
    JComboBox countCombo;
    JLabel headerCaption;
    /**
     * Value fields are numbered 1 to 32 and are addressed through the switches in setFieldValue,
     * getFieldPair and validateInputs. A field's tooltip holds the id it was loaded with, and
     * getFieldPair reads that id back when saving.
     */
    JTextField valueField1;
    JLabel caption1;
    JTextField valueField17;
    JLabel caption2;
    JLabel caption3;
    JTextField valueField18;
    JTextField valueField2;
    JTextField valueField3;
    JTextField valueField19;
    JLabel caption4;
    JLabel caption5;
    JTextField valueField4;
    JTextField valueField20;
    JLabel caption6;
    JLabel caption7;
    JLabel caption8;
    JTextField valueField5;
    JLabel caption9;
    JTextField valueField21;
    JLabel caption10;
    JTextField valueField6;
    JLabel caption11;
    JTextField valueField22;
    JLabel caption12;
    JTextField valueField7;
    JLabel caption13;
    JTextField valueField23;
    JLabel caption14;
    JTextField valueField8;
    JLabel caption15;
    JTextField valueField24;
    JLabel caption16;
    JLabel caption17;
    JTextField valueField9;
    JTextField valueField25;
    JLabel caption18;
    JTextField valueField10;
    JLabel caption19;
    JTextField valueField11;
    JLabel caption20;
    JTextField valueField12;
    JLabel caption21;
    JTextField valueField13;
    JLabel caption22;
    JTextField valueField14;
    JLabel caption23;
    JTextField valueField15;
    JLabel caption24;
    JTextField valueField16;
    JLabel caption25;
    JTextField valueField26;
    JLabel caption26;
    JTextField valueField27;
    JLabel caption27;
    JTextField valueField28;
    JLabel caption28;
    JTextField valueField29;
    JLabel caption29;
    JTextField valueField30;
    JLabel caption30;
    JTextField valueField31;
    JLabel caption31;
    JTextField valueField32;
    /**
     * fieldGrid is the GridBag layout of fieldPanel, and comboGrid below is that of comboPanel.
     * Cell positions are fixed by the constraints in layoutComponents.
     */
    GridBagLayout fieldGrid;
    GridBagLayout comboGrid;
    BorderLayout rootLayout;
    /**
     * This focus traversal policy is built around this dialog and installed at the end of
     * layoutComponents.
     */
    private final DialogFocusTraversalPolicy focusOrder;
    /**
     * Holds the last result of session.fetchConfig. loadValues uses it only when it has exactly
     * four elements, reading positions 1, 2 and 3 as the primary key, the count and the secondary
     * key in numeric string form.
     */
    Vector loadedRecords;
    /**
     * Holds the third column of each loaded row, in the same order as names. It is cleared and
     * refilled only when the row query returns.
     */
    Vector loadedIds;

    /**
     * Builds a modal dialog owned by jDialog. Every widget and collection is created first,
     * because the try block below lays out, fills and loads those objects in a fixed order.
     */
    public WizardDialog(JDialog jDialog, SyncSession syncSession) throws HeadlessException {
        super(jDialog, true);
        this.fieldPanel = new JPanel();
        this.buttonPanel = new JPanel();
        this.buttonLayout = new FlowLayout();
        this.okButton = new JButton();
        this.cancelButton = new JButton();
        this.browseButton = new JButton();
        this.ready = false;
        this.primaryCaption = new JLabel();
        this.primaryCombo = new JComboBox();
        this.secondaryCaption = new JLabel();
        this.secondaryCombo = new JComboBox();
        this.countCaption = new JLabel();
        this.countCombo = new JComboBox();
        this.headerCaption = new JLabel();
        // Each value field gets its own LimitedDocument built with 15, starts with no text and is
        // 8 columns wide. registerListeners later attaches to that document, not to the field.
        this.valueField1 = new JTextField(new calypso.Utilities.LimitedDocument(15), "", 8);
        this.caption1 = new JLabel();
        this.valueField17 = new JTextField(new calypso.Utilities.LimitedDocument(15), "", 8);
        this.caption2 = new JLabel();
        this.caption3 = new JLabel();
        this.valueField18 = new JTextField(new calypso.Utilities.LimitedDocument(15), "", 8);
        this.valueField2 = new JTextField(new calypso.Utilities.LimitedDocument(15), "", 8);
        this.valueField3 = new JTextField(new calypso.Utilities.LimitedDocument(15), "", 8);
        this.valueField19 = new JTextField(new calypso.Utilities.LimitedDocument(15), "", 8);
        this.caption4 = new JLabel();
        this.caption5 = new JLabel();
        this.valueField4 = new JTextField(new calypso.Utilities.LimitedDocument(15), "", 8);
        this.valueField20 = new JTextField(new calypso.Utilities.LimitedDocument(15), "", 8);
        this.caption6 = new JLabel();
        this.caption7 = new JLabel();
        this.caption8 = new JLabel();
        this.valueField5 = new JTextField(new calypso.Utilities.LimitedDocument(15), "", 8);
        this.caption9 = new JLabel();
        this.valueField21 = new JTextField(new calypso.Utilities.LimitedDocument(15), "", 8);
        this.caption10 = new JLabel();
        this.valueField6 = new JTextField(new calypso.Utilities.LimitedDocument(15), "", 8);
        this.caption11 = new JLabel();
        this.valueField22 = new JTextField(new calypso.Utilities.LimitedDocument(15), "", 8);
        this.caption12 = new JLabel();
        this.valueField7 = new JTextField(new calypso.Utilities.LimitedDocument(15), "", 8);
        this.caption13 = new JLabel();
        this.valueField23 = new JTextField(new calypso.Utilities.LimitedDocument(15), "", 8);
        this.caption14 = new JLabel();
        this.valueField8 = new JTextField(new calypso.Utilities.LimitedDocument(15), "", 8);
        this.caption15 = new JLabel();
        this.valueField24 = new JTextField(new calypso.Utilities.LimitedDocument(15), "", 8);
        this.caption16 = new JLabel();
        this.caption17 = new JLabel();
        this.valueField9 = new JTextField(new calypso.Utilities.LimitedDocument(15), "", 8);
        this.valueField25 = new JTextField(new calypso.Utilities.LimitedDocument(15), "", 8);
        this.caption18 = new JLabel();
        this.valueField10 = new JTextField(new calypso.Utilities.LimitedDocument(15), "", 8);
        this.caption19 = new JLabel();
        this.valueField11 = new JTextField(new calypso.Utilities.LimitedDocument(15), "", 8);
        this.caption20 = new JLabel();
        this.valueField12 = new JTextField(new calypso.Utilities.LimitedDocument(15), "", 8);
        this.caption21 = new JLabel();
        this.valueField13 = new JTextField(new calypso.Utilities.LimitedDocument(15), "", 8);
        this.caption22 = new JLabel();
        this.valueField14 = new JTextField(new calypso.Utilities.LimitedDocument(15), "", 8);
        this.caption23 = new JLabel();
        this.valueField15 = new JTextField(new calypso.Utilities.LimitedDocument(15), "", 8);
        this.caption24 = new JLabel();
        this.valueField16 = new JTextField(new calypso.Utilities.LimitedDocument(15), "", 8);
        this.caption25 = new JLabel();
        this.valueField26 = new JTextField(new calypso.Utilities.LimitedDocument(15), "", 8);
        this.caption26 = new JLabel();
        this.valueField27 = new JTextField(new calypso.Utilities.LimitedDocument(15), "", 8);
        this.caption27 = new JLabel();
        this.valueField28 = new JTextField(new calypso.Utilities.LimitedDocument(15), "", 8);
        this.caption28 = new JLabel();
        this.valueField29 = new JTextField(new calypso.Utilities.LimitedDocument(15), "", 8);
        this.caption29 = new JLabel();
        this.valueField30 = new JTextField(new calypso.Utilities.LimitedDocument(15), "", 8);
        this.caption30 = new JLabel();
        this.valueField31 = new JTextField(new calypso.Utilities.LimitedDocument(15), "", 8);
        this.caption31 = new JLabel();
        this.valueField32 = new JTextField(new calypso.Utilities.LimitedDocument(15), "", 8);
        this.fieldGrid = new GridBagLayout();
        this.comboGrid = new GridBagLayout();
        this.rootLayout = new BorderLayout();
        this.focusOrder = new DialogFocusTraversalPolicy(this);
        // Both vectors start empty with capacity 0, so getLoadedRecords and getLoadedIds never
        // return null, even if loading fails or is skipped.
        this.loadedRecords = new Vector(0);
        this.loadedIds = new Vector(0);
        try {
            // The file handler is attached before anything else is logged, and the logger adopts
            // the handler's level so both filter at the same threshold.
            FileHandler fileHandler = calypso.Utilities.CoreUtils.getFileHandler();
            this.logger.addHandler(fileHandler);
            this.logger.setLevel(fileHandler.getLevel());
            // Entry is logged before any widget work, so a failure further down appears after this
            // entry in the same log.
            this.logger.entering(this.getClass().getName(), WizardDialog.decrypt(""));
            // session is assigned before layout because loadValues, four steps later, reads it
            // immediately.
            this.session = syncSession;
            // The order of these calls matters. Layout creates the captions and grids. The combos
            // are filled before listeners are attached, so items added there do not reach the
            // combo listeners. loadValues runs after registration, so its selections and setText
            // calls do reach them, and it needs an already selected count to parse.
            this.layoutComponents();
            this.initComboLists();
            this.registerListeners();
            this.loadValues();
            // pack sizes the dialog to its laid-out, loaded components. CoreUtils then works on
            // that size and centres the dialog on its owner.
            this.pack();
            new calypso.Utilities.CoreUtils().trackDialogSize(this);
            calypso.Utilities.CoreUtils.centerDialogOnParent(this);
        }
        catch (Exception exception) {
            // Any exception stops the remaining steps; for example, a failure in loadValues skips
            // pack and centring. The message is logged and the stack trace printed, and the partly
            // built dialog is still returned to the caller.
            this.logInfo(WizardDialog.decrypt("") + exception.getMessage());
            exception.printStackTrace();
        }
    }

    /**
     * Sets texts from the bundles, installs layouts and borders, then places every widget by
     * GridBag coordinates. Missing bundle keys do not throw here, because getLabel and getMessage
     * fall back to their second argument.
     */
    private void layoutComponents() throws Exception {
        // The title and captions come from labelBundle through getLabel, while the button texts
        // below come from messageBundle through getMessage.
        this.setTitle(this.getLabel(WizardDialog.decrypt(""), WizardDialog.decrypt("")));
        // Both titled borders use an etched edge with a white highlight and a grey shadow of RGB
        // 148, 145, 140.
        this.comboBorder = new TitledBorder(BorderFactory.createEtchedBorder(Color.white, new Color(148, 145, 140)), WizardDialog.decrypt(""));
        this.fieldBorder = new TitledBorder(BorderFactory.createEtchedBorder(Color.white, new Color(148, 145, 140)), WizardDialog.decrypt(""));
        this.rootPanel.setLayout(this.rootLayout);
        this.comboPanel.setBorder(this.comboBorder);
        this.comboPanel.setLayout(this.comboGrid);
        this.fieldPanel.setBorder(this.fieldBorder);
        this.fieldPanel.setLayout(this.fieldGrid);
        this.buttonPanel.setLayout(this.buttonLayout);
        this.okButton.setText(this.getMessage(WizardDialog.decrypt(""), WizardDialog.decrypt("")));
        this.cancelButton.setText(this.getMessage(WizardDialog.decrypt(""), WizardDialog.decrypt("")));
        this.browseButton.setText(this.getMessage(WizardDialog.decrypt(""), WizardDialog.decrypt("")));
        this.primaryCaption.setText(this.getLabel(WizardDialog.decrypt(""), WizardDialog.decrypt("")));
        this.secondaryCaption.setText(this.getLabel(WizardDialog.decrypt(""), WizardDialog.decrypt("")));
        this.countCaption.setText(this.getLabel(WizardDialog.decrypt(""), WizardDialog.decrypt("")));
        // headerCaption, caption1 to caption31 and the value field names are set directly rather
        // than through a bundle lookup.
        this.headerCaption.setText(WizardDialog.decrypt(""));
        // Component names set here are what updateFieldEnablement parses with Integer.parseInt and
        // compares with the selected count.
        this.valueField1.setName("");
        this.valueField2.setName("");
        this.valueField3.setName("");
        this.valueField4.setName("");
        this.valueField5.setName("");
        this.valueField6.setName("");
        this.valueField7.setName("");
        this.valueField8.setName("");
        this.valueField9.setName("");
        this.valueField10.setName(WizardDialog.decrypt(""));
        this.valueField11.setName(WizardDialog.decrypt(""));
        this.valueField12.setName(WizardDialog.decrypt(""));
        this.valueField13.setName(WizardDialog.decrypt(""));
        this.valueField14.setName(WizardDialog.decrypt(""));
        this.valueField15.setName(WizardDialog.decrypt(""));
        this.valueField16.setName(WizardDialog.decrypt(""));
        this.valueField17.setName(WizardDialog.decrypt(""));
        this.valueField18.setName(WizardDialog.decrypt(""));
        this.valueField19.setName(WizardDialog.decrypt(""));
        this.valueField20.setName(WizardDialog.decrypt(""));
        this.valueField21.setName(WizardDialog.decrypt(""));
        this.valueField22.setName(WizardDialog.decrypt(""));
        this.valueField23.setName(WizardDialog.decrypt(""));
        this.valueField24.setName(WizardDialog.decrypt(""));
        this.valueField25.setName(WizardDialog.decrypt(""));
        this.valueField26.setName(WizardDialog.decrypt(""));
        this.valueField27.setName(WizardDialog.decrypt(""));
        this.valueField28.setName(WizardDialog.decrypt(""));
        this.valueField29.setName(WizardDialog.decrypt(""));
        this.valueField30.setName(WizardDialog.decrypt(""));
        this.valueField31.setName(WizardDialog.decrypt(""));
        this.valueField32.setName(WizardDialog.decrypt(""));
        this.caption1.setText(WizardDialog.decrypt(""));
        this.caption2.setText(WizardDialog.decrypt(""));
        this.caption3.setText(WizardDialog.decrypt(""));
        this.caption4.setText(WizardDialog.decrypt(""));
        this.caption5.setText(WizardDialog.decrypt(""));
        this.caption6.setText(WizardDialog.decrypt(""));
        this.caption7.setText(WizardDialog.decrypt(""));
        this.caption8.setText(WizardDialog.decrypt(""));
        this.caption9.setText(WizardDialog.decrypt(""));
        this.caption10.setText(WizardDialog.decrypt(""));
        this.caption11.setText(WizardDialog.decrypt(""));
        this.caption12.setText(WizardDialog.decrypt(""));
        this.caption13.setText(WizardDialog.decrypt(""));
        this.caption14.setText(WizardDialog.decrypt(""));
        this.caption15.setText(WizardDialog.decrypt(""));
        this.caption16.setText(WizardDialog.decrypt(""));
        this.caption17.setText(WizardDialog.decrypt(""));
        this.caption18.setText(WizardDialog.decrypt(""));
        this.caption19.setText(WizardDialog.decrypt(""));
        this.caption20.setText(WizardDialog.decrypt(""));
        this.caption21.setText(WizardDialog.decrypt(""));
        this.caption22.setText(WizardDialog.decrypt(""));
        this.caption23.setText(WizardDialog.decrypt(""));
        this.caption24.setText(WizardDialog.decrypt(""));
        this.caption25.setText(WizardDialog.decrypt(""));
        this.caption26.setText(WizardDialog.decrypt(""));
        this.caption27.setText(WizardDialog.decrypt(""));
        this.caption28.setText(WizardDialog.decrypt(""));
        this.caption29.setText(WizardDialog.decrypt(""));
        this.caption30.setText(WizardDialog.decrypt(""));
        this.caption31.setText(WizardDialog.decrypt(""));
        // A FlowLayout shows buttons left to right in the order they are added: okButton,
        // cancelButton, browseButton.
        this.buttonPanel.add(this.okButton, null);
        this.buttonPanel.add(this.cancelButton, null);
        this.buttonPanel.add(this.browseButton, null);
        // Panels are placed in rootPanel, and rootPanel in the content pane, by BorderLayout
        // constraint strings.
        this.rootPanel.add(this.comboPanel, WizardDialog.decrypt(""));
        // In these GridBagConstraints, anchor 17 is WEST and 10 is CENTER, and fill 0 is NONE and
        // 2 is HORIZONTAL. Row 0 holds primaryCaption, primaryCombo, countCaption and countCombo
        // in columns 0 to 3, and row 1 holds the secondary caption and combo. The combos take
        // weightx 1.0 so they absorb extra width, plus 80 pixels of internal width.
        this.comboPanel.add(this.primaryCaption, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, 17, 0, new Insets(3, 5, 0, 0), 30, 0));
        this.comboPanel.add(this.secondaryCaption, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0, 17, 0, new Insets(3, 5, 0, 0), 30, 0));
        this.comboPanel.add(this.secondaryCombo, new GridBagConstraints(1, 1, 1, 1, 1.0, 0.0, 10, 2, new Insets(3, 5, 0, 0), 80, 0));
        this.comboPanel.add(this.countCombo, new GridBagConstraints(3, 0, 1, 1, 1.0, 0.0, 10, 2, new Insets(3, 5, 0, 5), 80, 0));
        // countCaption has a 70-pixel left inset that separates the count pair from the primary
        // pair, and 21 pixels of extra internal height.
        this.comboPanel.add(this.countCaption, new GridBagConstraints(2, 0, 1, 1, 0.0, 0.0, 17, 0, new Insets(3, 70, 0, 0), 30, 21));
        this.comboPanel.add(this.primaryCombo, new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0, 10, 2, new Insets(3, 5, 0, 0), 80, 0));
        this.rootPanel.add(this.fieldPanel, WizardDialog.decrypt(""));
        this.getContentPane().add(this.rootPanel, WizardDialog.decrypt(""));
        // fieldPanel is an 8 by 8 grid. Captions sit in columns 0, 2, 4 and 6 with weight 0, and
        // fields sit in columns 1, 3, 5 and 7 with weight 1.0 and horizontal fill. Numbering runs
        // down each column: column 1 holds valueField1 to 8, column 3 holds 9 to 16, column 5
        // holds 17 to 24 and column 7 holds 25 to 32, with row 0 at the top.
        this.fieldPanel.add(this.valueField3, new GridBagConstraints(1, 2, 1, 1, 1.0, 0.0, 17, 2, new Insets(5, 5, 5, 0), 0, 0));
        this.fieldPanel.add(this.caption19, new GridBagConstraints(2, 2, 1, 1, 0.0, 0.0, 17, 0, new Insets(5, 10, 5, 0), 0, 0));
        this.fieldPanel.add(this.valueField11, new GridBagConstraints(3, 2, 1, 1, 1.0, 0.0, 17, 2, new Insets(5, 5, 5, 0), 0, 0));
        this.fieldPanel.add(this.valueField2, new GridBagConstraints(1, 1, 1, 1, 1.0, 0.0, 17, 2, new Insets(5, 5, 5, 0), 0, 0));
        this.fieldPanel.add(this.caption18, new GridBagConstraints(2, 1, 1, 1, 0.0, 0.0, 17, 0, new Insets(5, 10, 5, 0), 0, 0));
        this.fieldPanel.add(this.valueField10, new GridBagConstraints(3, 1, 1, 1, 1.0, 0.0, 17, 2, new Insets(5, 5, 5, 0), 0, 0));
        this.fieldPanel.add(this.caption3, new GridBagConstraints(4, 1, 1, 1, 0.0, 0.0, 17, 0, new Insets(5, 10, 5, 0), 0, 0));
        this.fieldPanel.add(this.valueField18, new GridBagConstraints(5, 1, 1, 1, 1.0, 0.0, 17, 2, new Insets(5, 5, 5, 0), 0, 0));
        this.fieldPanel.add(this.caption25, new GridBagConstraints(6, 1, 1, 1, 0.0, 0.0, 17, 0, new Insets(5, 10, 5, 0), 0, 0));
        this.fieldPanel.add(this.valueField26, new GridBagConstraints(7, 1, 1, 1, 1.0, 0.0, 17, 2, new Insets(5, 5, 5, 0), 0, 0));
        this.fieldPanel.add(this.caption16, new GridBagConstraints(2, 0, 1, 1, 0.0, 0.0, 17, 0, new Insets(5, 10, 5, 0), 0, 0));
        this.fieldPanel.add(this.caption1, new GridBagConstraints(4, 0, 1, 1, 0.0, 0.0, 17, 0, new Insets(5, 10, 5, 0), 0, 0));
        this.fieldPanel.add(this.valueField17, new GridBagConstraints(5, 0, 1, 1, 1.0, 0.0, 17, 2, new Insets(5, 5, 5, 0), 0, 0));
        this.fieldPanel.add(this.caption17, new GridBagConstraints(6, 0, 1, 1, 0.0, 0.0, 17, 0, new Insets(5, 10, 5, 0), 0, 0));
        this.fieldPanel.add(this.valueField25, new GridBagConstraints(7, 0, 1, 1, 1.0, 0.0, 17, 2, new Insets(5, 5, 5, 0), 0, 0));
        // headerCaption occupies cell (0,0), the first-column caption cell of the top row; rows 1
        // to 7 use caption2, 4, 6, 8, 10, 12 and 14 there.
        this.fieldPanel.add(this.headerCaption, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, 17, 0, new Insets(5, 5, 5, 0), 0, 0));
        this.fieldPanel.add(this.caption2, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0, 17, 0, new Insets(5, 5, 5, 0), 0, 0));
        this.fieldPanel.add(this.caption4, new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0, 17, 0, new Insets(5, 5, 5, 0), 0, 0));
        this.fieldPanel.add(this.valueField1, new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0, 17, 2, new Insets(5, 5, 5, 0), 0, 0));
        this.fieldPanel.add(this.caption12, new GridBagConstraints(0, 6, 1, 1, 0.0, 0.0, 17, 0, new Insets(5, 5, 5, 0), 0, 0));
        this.fieldPanel.add(this.valueField15, new GridBagConstraints(3, 6, 1, 1, 1.0, 0.0, 17, 2, new Insets(5, 5, 5, 0), 0, 0));
        this.fieldPanel.add(this.caption13, new GridBagConstraints(4, 6, 1, 1, 0.0, 0.0, 17, 0, new Insets(5, 10, 5, 0), 0, 0));
        this.fieldPanel.add(this.caption22, new GridBagConstraints(2, 5, 1, 1, 0.0, 0.0, 17, 0, new Insets(5, 10, 5, 0), 0, 0));
        this.fieldPanel.add(this.caption10, new GridBagConstraints(0, 5, 1, 1, 0.0, 0.0, 17, 0, new Insets(5, 5, 5, 0), 0, 0));
        this.fieldPanel.add(this.valueField6, new GridBagConstraints(1, 5, 1, 1, 1.0, 0.0, 17, 2, new Insets(5, 5, 5, 0), 0, 0));
        this.fieldPanel.add(this.caption21, new GridBagConstraints(2, 4, 1, 1, 0.0, 0.0, 17, 0, new Insets(5, 10, 5, 0), 0, 0));
        this.fieldPanel.add(this.caption8, new GridBagConstraints(0, 4, 1, 1, 0.0, 0.0, 17, 0, new Insets(5, 5, 5, 0), 0, 0));
        this.fieldPanel.add(this.valueField5, new GridBagConstraints(1, 4, 1, 1, 1.0, 0.0, 17, 2, new Insets(5, 5, 5, 0), 0, 0));
        this.fieldPanel.add(this.valueField4, new GridBagConstraints(1, 3, 1, 1, 1.0, 0.0, 17, 2, new Insets(5, 5, 5, 0), 0, 0));
        this.fieldPanel.add(this.caption20, new GridBagConstraints(2, 3, 1, 1, 0.0, 0.0, 17, 0, new Insets(5, 10, 5, 0), 0, 0));
        this.fieldPanel.add(this.caption6, new GridBagConstraints(0, 3, 1, 1, 0.0, 0.0, 17, 0, new Insets(5, 5, 5, 0), 0, 0));
        this.fieldPanel.add(this.caption14, new GridBagConstraints(0, 7, 1, 1, 0.0, 0.0, 17, 0, new Insets(5, 5, 5, 0), 0, 0));
        // valueField8 is the only field anchored with 18, which is NORTHWEST, rather than WEST.
        // With zero vertical weight the difference shows only when its row is taller than the
        // field.
        this.fieldPanel.add(this.valueField8, new GridBagConstraints(1, 7, 1, 1, 1.0, 0.0, 18, 2, new Insets(5, 5, 5, 0), 0, 0));
        this.fieldPanel.add(this.valueField9, new GridBagConstraints(3, 0, 1, 1, 1.0, 0.0, 17, 2, new Insets(5, 5, 5, 0), 0, 0));
        this.fieldPanel.add(this.caption24, new GridBagConstraints(2, 7, 1, 1, 0.0, 0.0, 17, 0, new Insets(5, 10, 5, 0), 0, 0));
        this.fieldPanel.add(this.valueField16, new GridBagConstraints(3, 7, 1, 1, 1.0, 0.0, 17, 2, new Insets(5, 5, 5, 0), 0, 0));
        this.fieldPanel.add(this.valueField12, new GridBagConstraints(3, 3, 1, 1, 1.0, 0.0, 17, 2, new Insets(5, 5, 5, 0), 0, 0));
        this.fieldPanel.add(this.valueField13, new GridBagConstraints(3, 4, 1, 1, 1.0, 0.0, 17, 2, new Insets(5, 5, 5, 0), 0, 0));
        this.fieldPanel.add(this.valueField14, new GridBagConstraints(3, 5, 1, 1, 1.0, 0.0, 17, 2, new Insets(5, 5, 5, 0), 0, 0));
        this.fieldPanel.add(this.caption5, new GridBagConstraints(4, 2, 1, 1, 0.0, 0.0, 17, 0, new Insets(5, 10, 5, 0), 0, 0));
        this.fieldPanel.add(this.caption7, new GridBagConstraints(4, 3, 1, 1, 0.0, 0.0, 17, 0, new Insets(5, 10, 5, 0), 0, 0));
        this.fieldPanel.add(this.caption9, new GridBagConstraints(4, 4, 1, 1, 0.0, 0.0, 17, 0, new Insets(5, 10, 5, 0), 0, 0));
        this.fieldPanel.add(this.caption11, new GridBagConstraints(4, 5, 1, 1, 0.0, 0.0, 17, 0, new Insets(5, 10, 5, 0), 0, 0));
        this.fieldPanel.add(this.caption15, new GridBagConstraints(4, 7, 1, 1, 0.0, 0.0, 17, 0, new Insets(5, 10, 5, 0), 0, 0));
        this.fieldPanel.add(this.valueField7, new GridBagConstraints(1, 6, 1, 1, 1.0, 0.0, 17, 2, new Insets(5, 5, 5, 0), 0, 0));
        this.fieldPanel.add(this.caption23, new GridBagConstraints(2, 6, 1, 1, 0.0, 0.0, 17, 0, new Insets(5, 10, 5, 0), 0, 0));
        this.fieldPanel.add(this.valueField19, new GridBagConstraints(5, 2, 1, 1, 1.0, 0.0, 17, 2, new Insets(5, 5, 5, 0), 0, 0));
        this.fieldPanel.add(this.valueField20, new GridBagConstraints(5, 3, 1, 1, 1.0, 0.0, 17, 2, new Insets(5, 5, 5, 0), 0, 0));
        this.fieldPanel.add(this.valueField21, new GridBagConstraints(5, 4, 1, 1, 1.0, 0.0, 17, 2, new Insets(5, 5, 5, 0), 0, 0));
        this.fieldPanel.add(this.valueField22, new GridBagConstraints(5, 5, 1, 1, 1.0, 0.0, 17, 2, new Insets(5, 5, 5, 0), 0, 0));
        this.fieldPanel.add(this.valueField23, new GridBagConstraints(5, 6, 1, 1, 1.0, 0.0, 17, 2, new Insets(5, 5, 5, 0), 0, 0));
        this.fieldPanel.add(this.valueField24, new GridBagConstraints(5, 7, 1, 1, 1.0, 0.0, 17, 2, new Insets(5, 5, 5, 0), 0, 0));
        this.fieldPanel.add(this.caption26, new GridBagConstraints(6, 2, 1, 1, 0.0, 0.0, 17, 0, new Insets(5, 10, 5, 0), 0, 0));
        this.fieldPanel.add(this.caption27, new GridBagConstraints(6, 3, 1, 1, 0.0, 0.0, 17, 0, new Insets(5, 10, 5, 0), 0, 0));
        this.fieldPanel.add(this.caption30, new GridBagConstraints(6, 4, 1, 1, 0.0, 0.0, 17, 0, new Insets(5, 10, 5, 0), 0, 0));
        this.fieldPanel.add(this.caption28, new GridBagConstraints(6, 5, 1, 1, 0.0, 0.0, 17, 0, new Insets(5, 10, 5, 0), 0, 0));
        this.fieldPanel.add(this.caption29, new GridBagConstraints(6, 6, 1, 1, 0.0, 0.0, 17, 0, new Insets(5, 10, 5, 0), 0, 0));
        this.fieldPanel.add(this.caption31, new GridBagConstraints(6, 7, 1, 1, 0.0, 0.0, 17, 0, new Insets(5, 10, 5, 0), 0, 0));
        this.fieldPanel.add(this.valueField27, new GridBagConstraints(7, 2, 1, 1, 1.0, 0.0, 17, 2, new Insets(5, 5, 5, 0), 0, 0));
        this.fieldPanel.add(this.valueField28, new GridBagConstraints(7, 3, 1, 1, 1.0, 0.0, 17, 2, new Insets(5, 5, 5, 0), 0, 0));
        this.fieldPanel.add(this.valueField29, new GridBagConstraints(7, 4, 1, 1, 1.0, 0.0, 17, 2, new Insets(5, 5, 5, 0), 0, 0));
        this.fieldPanel.add(this.valueField30, new GridBagConstraints(7, 5, 1, 1, 1.0, 0.0, 17, 2, new Insets(5, 5, 5, 0), 0, 0));
        this.fieldPanel.add(this.valueField31, new GridBagConstraints(7, 6, 1, 1, 1.0, 0.0, 17, 2, new Insets(5, 5, 5, 0), 0, 0));
        this.fieldPanel.add(this.valueField32, new GridBagConstraints(7, 7, 1, 1, 1.0, 0.0, 17, 2, new Insets(5, 5, 5, 0), 0, 0));
        this.rootPanel.add(this.buttonPanel, WizardDialog.decrypt(""));
        // The custom traversal policy is installed after all components are added and replaces the
        // default focus order for this dialog.
        this.setFocusTraversalPolicy(this.focusOrder);
    }

    /**
     * Attaches one listener object per button and combo, each built around this dialog, and one
     * shared DocumentChangeListener2 to every value field's document. The window listener is
     * attached last.
     */
    private void registerListeners() {
        // okButton is wired to CancelListener and cancelButton to RefreshListener; what each one
        // does is defined in that listener class.
        this.okButton.addActionListener(new CancelListener(this));
        this.cancelButton.addActionListener(new RefreshListener(this));
        // countCombo, primaryCombo and secondaryCombo each get their own action listener. The
        // selection changes made in loadValues fire these listeners, because loadValues runs after
        // this method.
        this.countCombo.addActionListener(new ResetListener(this));
        this.primaryCombo.addActionListener(new FilterListener(this));
        this.secondaryCombo.addActionListener(new SearchListener(this));
        // A single listener instance is shared by all 32 documents, so an edit in any value field
        // reaches the same object.
        DocumentChangeListener2 documentChangeListener2 = new DocumentChangeListener2(this);
        this.valueField1.getDocument().addDocumentListener(documentChangeListener2);
        this.valueField2.getDocument().addDocumentListener(documentChangeListener2);
        this.valueField3.getDocument().addDocumentListener(documentChangeListener2);
        this.valueField4.getDocument().addDocumentListener(documentChangeListener2);
        this.valueField5.getDocument().addDocumentListener(documentChangeListener2);
        this.valueField6.getDocument().addDocumentListener(documentChangeListener2);
        this.valueField7.getDocument().addDocumentListener(documentChangeListener2);
        this.valueField8.getDocument().addDocumentListener(documentChangeListener2);
        this.valueField9.getDocument().addDocumentListener(documentChangeListener2);
        this.valueField10.getDocument().addDocumentListener(documentChangeListener2);
        this.valueField11.getDocument().addDocumentListener(documentChangeListener2);
        this.valueField12.getDocument().addDocumentListener(documentChangeListener2);
        this.valueField13.getDocument().addDocumentListener(documentChangeListener2);
        this.valueField14.getDocument().addDocumentListener(documentChangeListener2);
        this.valueField15.getDocument().addDocumentListener(documentChangeListener2);
        this.valueField16.getDocument().addDocumentListener(documentChangeListener2);
        this.valueField17.getDocument().addDocumentListener(documentChangeListener2);
        this.valueField18.getDocument().addDocumentListener(documentChangeListener2);
        this.valueField19.getDocument().addDocumentListener(documentChangeListener2);
        this.valueField20.getDocument().addDocumentListener(documentChangeListener2);
        this.valueField21.getDocument().addDocumentListener(documentChangeListener2);
        this.valueField22.getDocument().addDocumentListener(documentChangeListener2);
        this.valueField23.getDocument().addDocumentListener(documentChangeListener2);
        this.valueField24.getDocument().addDocumentListener(documentChangeListener2);
        this.valueField25.getDocument().addDocumentListener(documentChangeListener2);
        this.valueField26.getDocument().addDocumentListener(documentChangeListener2);
        this.valueField27.getDocument().addDocumentListener(documentChangeListener2);
        this.valueField28.getDocument().addDocumentListener(documentChangeListener2);
        this.valueField29.getDocument().addDocumentListener(documentChangeListener2);
        this.valueField30.getDocument().addDocumentListener(documentChangeListener2);
        this.valueField31.getDocument().addDocumentListener(documentChangeListener2);
        this.valueField32.getDocument().addDocumentListener(documentChangeListener2);
        // browseButton gets ClearListener.
        this.browseButton.addActionListener(new ClearListener(this));
        this.addWindowListener(new WindowCloseConfirmListener(this));
    }

    /**
     * Reloads values from the session, so unsaved edits are replaced. It then clears ready and
     * hides the dialog, which for a modal dialog returns from the blocking setVisible(true) call.
     */
    private void reset() {
        this.loadValues();
        // ready is cleared after loadValues, so it ends false even if a listener triggered during
        // loading had set it.
        this.ready = false;
        this.setVisible(false);
    }

    private boolean isConfirmed() {
        return this.ready;
    }

    /**
     * Reports whether enableOk has run since construction or the last reset. The result is
     * meaningful once the dialog has been hidden.
     */
    public boolean isReady() {
        return this.ready;
    }

    /**
     * Fills the primary, secondary and count combos from labelBundle. It must run before
     * loadValues, which parses the selected count and selects saved options by label.
     */
    private void initComboLists() {
        this.loadPrimaryOptions();
        this.loadSecondaryOptionsFromBundle();
        this.loadCountOptions();
    }

    /**
     * Enables each value field whose numeric component name is at most the selected count and
     * disables the rest. For example, with count 8 a field named 12 is disabled and one named 3 is
     * enabled. Captions and other non-field components are skipped by the instanceof test.
     */
    private void updateFieldEnablement() {
        int testMode = Config.testMode;
        // Needs a selected count item that parses as an int; a null selection or a non-numeric
        // option throws here.
        int count = Integer.parseInt(this.countCombo.getSelectedItem().toString());
        int componentCount = this.fieldPanel.getComponentCount();
        int index = 0;
        // with the test flag set, the first component is handled before the bounds check
        boolean skipCheck = testMode != 0;
        while (skipCheck || index < componentCount) {
            skipCheck = false;
            Component component = this.fieldPanel.getComponent(index);
            if (component instanceof JTextField) {
                // Integer.parseInt on the component name throws NumberFormatException if a field's
                // name is not a decimal number.
                if (Integer.parseInt(component.getName()) > count) {
                    component.setEnabled(false);
                    if (testMode != 0) {
                        component.setEnabled(true);
                    }
                } else {
                    component.setEnabled(true);
                }
            }
            ++index;
        }
    }

    /**
     * Reads saved configuration and field rows from the session and pushes them into the combos
     * and fields. It is called at construction and by reset.
     */
    private void loadValues() {
        int count;
        this.loadedRecords = this.session.fetchConfig();
        // Any size other than 4 is treated as no usable saved configuration. Only enablement is
        // refreshed from the current count, and the row query is skipped, so names and loadedIds
        // keep their previous contents.
        if (this.loadedRecords.size() != 4) {
            this.updateFieldEnablement();
            return;
        }
        // Position 1 is the primary key number, and only values above 2 change the selection; 0, 1
        // and 2 leave the combo as it is. A number with no entry in primaryMap yields an empty
        // string from getPrimaryLabel, which a non-editable combo ignores because no item matches.
        int primaryIndex = Integer.parseInt(this.loadedRecords.get(1).toString());
        if (primaryIndex > 2) {
            this.primaryCombo.setSelectedItem(this.getPrimaryLabel(primaryIndex));
        }
        // Position 2 is the count. A positive value selects the count option with the same text
        // and reruns enablement, so 8 selects "8". Zero or a negative value keeps the current
        // count.
        if ((count = Integer.parseInt(this.loadedRecords.get(2).toString())) > 0) {
            this.countCombo.setSelectedItem("" + count);
            this.updateFieldEnablement();
        }
        // Position 3 is the secondary key number. It is applied only in the range 0 to
        // secondaryMap.size() - 1, and it is looked up as a string key, so it selects a label only
        // when that key exists.
        int secondaryIndex = Integer.parseInt(this.loadedRecords.get(3).toString());
        if (secondaryIndex > -1 && secondaryIndex < this.secondaryMap.size()) {
            this.secondaryCombo.setSelectedItem(this.secondaryMap.get(secondaryIndex + ""));
        }
        // Each returned row must have three columns in the order of this vector: field number,
        // text and tooltip id.
        Vector columns = new Vector(4);
        String query = WizardDialog.decrypt("") + this.session.getId() + WizardDialog.decrypt("");
        try {
            columns.add(WizardDialog.decrypt(""));
            columns.add(WizardDialog.decrypt(""));
            columns.add(WizardDialog.decrypt(""));
            Vector rows = this.session.connection2.query(query, columns);
            // names and loadedIds are cleared only after the query returns, so a failed query
            // leaves the previous lists intact.
            this.names.clear();
            this.loadedIds.clear();
            int index = 0;
            boolean skipCheck = Config.testMode != 0;
            while (skipCheck || index < rows.size()) {
                skipCheck = false;
                Vector row = (Vector)rows.get(index);
                // Column 0 picks the field, column 1 becomes its text and column 2 its tooltip.
                // Numbers outside 1 to 32 set no field, but that row's text and id are still
                // recorded. For example, row (5, x, 77) puts x in valueField5 with tooltip 77 and
                // appends x to names and 77 to loadedIds.
                this.setFieldValue(Integer.parseInt(row.get(0).toString()), row.get(1).toString(), row.get(2).toString());
                this.names.add(row.get(1).toString());
                this.loadedIds.add(row.get(2).toString());
                ++index;
            }
        }
        catch (Exception exception) {
            // Any failure, including a non-numeric field number, ends loading, and rows applied
            // before it stay applied. The message goes to standard error only when Diagnostics
            // debug output is enabled.
            if (Diagnostics.isDebugEnabled()) {
                System.err.println(WizardDialog.decrypt("") + this.session.getId() + WizardDialog.decrypt("") + exception.getMessage());
            }
            return;
        }
    }

    /**
     * Writes the dialog state in one batch and, when the batch succeeds, refreshes one SyncSession
     * per returned row. It returns true only when the batch and every record update succeed. It
     * does not call validateInputs itself.
     */
    public boolean save() {
        int testMode = Config.testMode;
        this.logger.entering(this.getClass().getName(), WizardDialog.decrypt(""));
        boolean success = false;
        // Statements are collected in execution order: a settings statement, a statement keyed by
        // the session id, then one statement per saved slot. A statement built from query is
        // finally inserted at the front.
        Vector statements = new Vector(5);
        StringBuffer stringBuffer = new StringBuffer();
        stringBuffer.append(WizardDialog.decrypt(""));
        stringBuffer.append(WizardDialog.decrypt(""));
        // The settings statement carries, in order, the primary key number found by reverse
        // lookup, the parsed count, the secondary key number and then the session id.
        int primaryIndex = this.getPrimaryIndex();
        stringBuffer.append(WizardDialog.decrypt("") + primaryIndex);
        int count = Integer.parseInt(this.countCombo.getSelectedItem().toString());
        stringBuffer.append(WizardDialog.decrypt("") + count);
        this.secondaryCombo.getSelectedIndex();
        stringBuffer.append(WizardDialog.decrypt("") + this.getSecondaryIndex());
        stringBuffer.append(WizardDialog.decrypt("") + this.session.getId());
        statements.add(stringBuffer.toString());
        // The second statement carries only the session id and always precedes the slot
        // statements.
        statements.add(WizardDialog.decrypt("") + this.session.getId());
        int index = 0;
        boolean skipCheck = testMode != 0;
        // Only the first count slots are saved. With count 3, slots 1, 2 and 3 each add a
        // statement, so the batch holds 2 + 3 + 1 = 6 statements once the front insert is done.
        while (skipCheck || index < count) {
            skipCheck = false;
            // getFieldPair takes 1-based slot numbers, hence index + 1. A result of any size other
            // than two adds no statement.
            Vector fieldPair = this.getFieldPair(index + 1);
            if (fieldPair.size() == 2) {
                stringBuffer.setLength(0);
                // Each slot statement joins the pair's id, the session id, the escaped text and
                // the slot number, in that order.
                stringBuffer.append(WizardDialog.decrypt(""));
                stringBuffer.append("" + fieldPair.get(0) + "");
                stringBuffer.append("" + this.session.getId() + WizardDialog.decrypt(""));
                stringBuffer.append("" + fieldPair.get(1) + WizardDialog.decrypt(""));
                stringBuffer.append(index + 1 + "");
                statements.add(stringBuffer.toString());
            }
            ++index;
        }
        try {
            String query = WizardDialog.decrypt("") + this.session.getId();
            // Inserting at position 0 makes this the first statement executed, ahead of the
            // settings and slot statements.
            statements.add(0, WizardDialog.decrypt("") + query + "");
            // The batch result becomes the initial return value, and the follow-up below runs only
            // when it is true.
            success = this.session.connection2.executeBatch(statements);
            if (success) {
                Vector columns = new Vector(1);
                columns.add(WizardDialog.decrypt(""));
                columns.add(WizardDialog.decrypt(""));
                // Each result row should hold two columns, an id and a value; rows that are null
                // or of another size are skipped.
                Vector rows = this.session.connection2.query(query, columns);
                for (int i = 0; i < rows.size(); ++i) {
                    Vector row = (Vector)rows.get(i);
                    if (row == null || row.size() != 2) continue;
                    // A SyncSession is built for the row's id on the same connection. When the
                    // store already holds it, load fills it first, so properties not set below
                    // keep their stored values.
                    SyncSession syncSession = new SyncSession(this.session.connection2, row.get(0).toString());
                    if (syncSession.existsInStore()) {
                        syncSession.load();
                    }
                    syncSession.setValue(row.get(1).toString().trim());
                    // Every row's session gets priority 99 and type -11, together with the trimmed
                    // value, before it is stored.
                    syncSession.setPriority(99);
                    syncSession.setType(-11);
                    // An existing entry has entry 1 removed and is saved locally, and a successful
                    // save moves on to the next row. A new entry goes through createRecord. Either
                    // failure sets success to false and, when Config.testMode is 0, ends the loop.
                    if (syncSession.existsInStore()) {
                        syncSession.removeEntry(1);
                        if (syncSession.saveLocal()) continue;
                        success = false;
                        if (testMode == 0) break;
                    }
                    if (!syncSession.createRecord()) {
                        success = false;
                        if (testMode == 0) break;
                    }
                }
            }
        }
        catch (Exception exception) {
            // Exceptions from the batch or the follow-up are logged with the session id. success
            // keeps the value it held when the exception was thrown.
            this.logInfo(WizardDialog.decrypt("") + this.session.getId() + WizardDialog.decrypt("") + exception.getMessage());
        }
        // The outcome is logged as the method's exit value and then returned.
        this.logger.exiting(this.getClass().getName(), WizardDialog.decrypt(""), new Boolean(success));
        return success;
    }

    /**
     * Returns the live vector rather than a copy; loadValues clears and refills it in place.
     */
    public Vector getNames() {
        return this.names;
    }

    /**
     * Returns the vector from the last fetchConfig, or the empty initial vector if none was
     * stored.
     */
    public Vector getLoadedRecords() {
        return this.loadedRecords;
    }

    /**
     * Returns the live vector of loaded ids, which stays parallel to getNames.
     */
    public Vector getLoadedIds() {
        return this.loadedIds;
    }

    /**
     * Splits one label-bundle string into tokens. Each token records a key-to-label entry in
     * primaryMap and adds the label to primaryCombo. A token containing the separator is split at
     * its first occurrence: the text before it is the key and the text after it the label. A token
     * without the separator uses its zero-based position as key and the whole token as label, so
     * the third token gets key "2".
     */
    private void loadPrimaryOptions() {
        int testMode = Config.testMode;
        StringTokenizer stringTokenizer = new StringTokenizer(this.getLabel(WizardDialog.decrypt(""), ""), "");
        // Only the map is reset here; this runs once, from initComboLists, while the combo is
        // still empty.
        this.primaryMap.clear();
        int index = 0;
        boolean skipCheck = testMode != 0;
        while (skipCheck || stringTokenizer.hasMoreTokens()) {
            skipCheck = false;
            String token = stringTokenizer.nextToken();
            int separator = token.indexOf("");
            entry: {
                if (separator != -1 && separator < token.length()) {
                    this.primaryMap.put(token.substring(0, separator), token.substring(separator + 1));
                    this.primaryCombo.addItem(token.substring(separator + 1));
                    if (testMode == 0) break entry;
                }
                this.primaryMap.put(index + "", token);
                this.primaryCombo.addItem(token);
            }
            // index advances for every token, split or not, so positional keys count all tokens
            // before them.
            ++index;
        }
    }

    private void loadSecondaryOptions() {
        int testMode = Config.testMode;
        StringTokenizer stringTokenizer = new StringTokenizer(this.getLabel(WizardDialog.decrypt(""), ""), "");
        this.secondaryCombo.removeAllItems();
        int index = 0;
        boolean skipCheck = testMode != 0;
        while (skipCheck || stringTokenizer.hasMoreTokens()) {
            skipCheck = false;
            String token = stringTokenizer.nextToken();
            int separator = token.indexOf("");
            entry: {
                if (separator != -1 && separator < token.length()) {
                    this.secondaryMap.put(token.substring(0, separator), token.substring(separator + 1));
                    this.secondaryCombo.addItem(token.substring(separator + 1));
                    if (testMode == 0) break entry;
                }
                this.secondaryMap.put(index + "", token);
                this.secondaryCombo.addItem(token);
            }
            ++index;
        }
    }

    /**
     * Uses the same token scheme as loadPrimaryOptions but fills secondaryMap and secondaryCombo.
     * The combo is emptied first and the map is not, so keys from an earlier fill remain unless
     * the same key is written again.
     */
    private void loadSecondaryOptionsFromBundle() {
        int testMode = Config.testMode;
        StringTokenizer stringTokenizer = new StringTokenizer(this.getLabel(WizardDialog.decrypt("") + "", ""), "");
        this.secondaryCombo.removeAllItems();
        int index = 0;
        boolean skipCheck = testMode != 0;
        while (skipCheck || stringTokenizer.hasMoreTokens()) {
            skipCheck = false;
            String token = stringTokenizer.nextToken();
            int separator = token.indexOf("");
            entry: {
                if (separator != -1 && separator < token.length()) {
                    this.secondaryMap.put(token.substring(0, separator), token.substring(separator + 1));
                    this.secondaryCombo.addItem(token.substring(separator + 1));
                    if (testMode == 0) break entry;
                }
                this.secondaryMap.put(index + "", token);
                this.secondaryCombo.addItem(token);
            }
            ++index;
        }
    }

    /**
     * Reverse lookup that returns the integer key whose label equals the selected item. A
     * Hashtable enumerates in no set order, so when two keys share a label either may be returned.
     * It returns 0 when nothing is selected or no label matches, and a matching key that is not a
     * decimal number throws NumberFormatException.
     */
    private int getPrimaryIndex() {
        Object obj = this.primaryCombo.getSelectedItem();
        if (obj != null) {
            Enumeration enumeration = this.primaryMap.keys();
            boolean skipCheck = Config.testMode != 0;
            while (skipCheck || enumeration.hasMoreElements()) {
                skipCheck = false;
                Object key = enumeration.nextElement();
                if (this.primaryMap.get(key).equals(obj)) {
                    return Integer.parseInt(key.toString());
                }
            }
            return 0;
        }
        return 0;
    }

    /**
     * Forward lookup by the decimal string of index, so index 4 looks up "4". It returns the label
     * text, or an empty string when the key is absent.
     */
    private Object getPrimaryLabel(int index) {
        Object object = this.primaryMap.get(index + "");
        if (object != null) {
            return object.toString();
        }
        return "";
    }

    /**
     * Performs the same reverse lookup as getPrimaryIndex against secondaryMap, returning 0 when
     * nothing is selected or no label matches.
     */
    private int getSecondaryIndex() {
        Object obj = this.secondaryCombo.getSelectedItem();
        if (obj != null) {
            Enumeration enumeration = this.secondaryMap.keys();
            boolean skipCheck = Config.testMode != 0;
            while (skipCheck || enumeration.hasMoreElements()) {
                skipCheck = false;
                Object key = enumeration.nextElement();
                if (this.secondaryMap.get(key).equals(obj)) {
                    return Integer.parseInt(key.toString());
                }
            }
            return 0;
        }
        return 0;
    }

    /**
     * Replaces countCombo's items with the tokens of one label-bundle string, or of the fallback
     * string when the key is missing. The first item added becomes the selection, which
     * updateFieldEnablement and save then parse.
     */
    private void loadCountOptions() {
        StringTokenizer stringTokenizer = new StringTokenizer(this.getLabel(WizardDialog.decrypt("") + "", WizardDialog.decrypt("")), "");
        this.countCombo.removeAllItems();
        boolean skipCheck = Config.testMode != 0;
        while (skipCheck || stringTokenizer.hasMoreTokens()) {
            skipCheck = false;
            this.countCombo.addItem(stringTokenizer.nextToken());
        }
    }

    /**
     * Returns labelBundle's string for key, or fallback when the lookup throws, for example on a
     * missing key. The failure message is logged at info level, and both outcomes are logged as
     * the method's exit value.
     */
    private String getLabel(String key, String fallback) {
        String value;
        this.logger.entering(this.getClass().getName(), WizardDialog.decrypt(""), new Object[]{key, fallback});
        try {
            value = labelBundle.getString(key);
        }
        catch (Exception exception) {
            this.logInfo(WizardDialog.decrypt("") + exception.getMessage());
            this.logger.exiting(this.getClass().getName(), WizardDialog.decrypt(""), fallback);
            return fallback;
        }
        this.logger.exiting(this.getClass().getName(), WizardDialog.decrypt(""), value);
        return value;
    }

    /**
     * Works like getLabel but reads from messageBundle; used for the button texts.
     */
    private String getMessage(String key, String fallback) {
        String value;
        this.logger.entering(this.getClass().getName(), WizardDialog.decrypt(""), new Object[]{key, fallback});
        try {
            value = messageBundle.getString(key);
        }
        catch (Exception exception) {
            this.logInfo(WizardDialog.decrypt("") + exception.getMessage());
            this.logger.exiting(this.getClass().getName(), WizardDialog.decrypt(""), fallback);
            return fallback;
        }
        this.logger.exiting(this.getClass().getName(), WizardDialog.decrypt(""), value);
        return value;
    }

    /**
     * Writes text into the field numbered index and, when toolTip is not null, stores toolTip as
     * that field's tooltip. getFieldPair later reads the tooltip back as the field's id. An index
     * outside 1 to 32 matches no case and changes nothing.
     */
    private void setFieldValue(int index, String text, String toolTip) {
        int testMode = Config.testMode;
        switch (index) {
            case 1: {
                this.valueField1.setText(text);
                // A null toolTip returns right after the text is set, so any tooltip set earlier
                // on that field stays in place.
                if (toolTip == null) return;
                this.valueField1.setToolTipText(toolTip);
                if (testMode == 0) return;
            }
            case 2: {
                this.valueField2.setText(text);
                if (toolTip == null) return;
                this.valueField2.setToolTipText(toolTip);
                if (testMode == 0) return;
            }
            case 3: {
                this.valueField3.setText(text);
                if (toolTip == null) return;
                this.valueField3.setToolTipText(toolTip);
                if (testMode == 0) return;
            }
            case 4: {
                this.valueField4.setText(text);
                if (toolTip == null) return;
                this.valueField4.setToolTipText(toolTip);
                if (testMode == 0) return;
            }
            case 5: {
                this.valueField5.setText(text);
                if (toolTip == null) return;
                this.valueField5.setToolTipText(toolTip);
                if (testMode == 0) return;
            }
            case 6: {
                this.valueField6.setText(text);
                if (toolTip == null) return;
                this.valueField6.setToolTipText(toolTip);
                if (testMode == 0) return;
            }
            case 7: {
                this.valueField7.setText(text);
                if (toolTip == null) return;
                this.valueField7.setToolTipText(toolTip);
                if (testMode == 0) return;
            }
            case 8: {
                this.valueField8.setText(text);
                if (toolTip == null) return;
                this.valueField8.setToolTipText(toolTip);
                if (testMode == 0) return;
            }
            case 9: {
                this.valueField9.setText(text);
                if (toolTip == null) return;
                this.valueField9.setToolTipText(toolTip);
                if (testMode == 0) return;
            }
            case 10: {
                this.valueField10.setText(text);
                if (toolTip == null) return;
                this.valueField10.setToolTipText(toolTip);
                if (testMode == 0) return;
            }
            case 11: {
                this.valueField11.setText(text);
                if (toolTip == null) return;
                this.valueField11.setToolTipText(toolTip);
                if (testMode == 0) return;
            }
            case 12: {
                this.valueField12.setText(text);
                if (toolTip == null) return;
                this.valueField12.setToolTipText(toolTip);
                if (testMode == 0) return;
            }
            case 13: {
                this.valueField13.setText(text);
                if (toolTip == null) return;
                this.valueField13.setToolTipText(toolTip);
                if (testMode == 0) return;
            }
            case 14: {
                this.valueField14.setText(text);
                if (toolTip == null) return;
                this.valueField14.setToolTipText(toolTip);
                if (testMode == 0) return;
            }
            case 15: {
                this.valueField15.setText(text);
                if (toolTip == null) return;
                this.valueField15.setToolTipText(toolTip);
                if (testMode == 0) return;
            }
            case 16: {
                this.valueField16.setText(text);
                if (toolTip == null) return;
                this.valueField16.setToolTipText(toolTip);
                if (testMode == 0) return;
            }
            case 17: {
                this.valueField17.setText(text);
                if (toolTip == null) return;
                this.valueField17.setToolTipText(toolTip);
                if (testMode == 0) return;
            }
            case 18: {
                this.valueField18.setText(text);
                if (toolTip == null) return;
                this.valueField18.setToolTipText(toolTip);
                if (testMode == 0) return;
            }
            case 19: {
                this.valueField19.setText(text);
                if (toolTip == null) return;
                this.valueField19.setToolTipText(toolTip);
                if (testMode == 0) return;
            }
            case 20: {
                this.valueField20.setText(text);
                if (toolTip == null) return;
                this.valueField20.setToolTipText(toolTip);
                if (testMode == 0) return;
            }
            case 21: {
                this.valueField21.setText(text);
                if (toolTip == null) return;
                this.valueField21.setToolTipText(toolTip);
                if (testMode == 0) return;
            }
            case 22: {
                this.valueField22.setText(text);
                if (toolTip == null) return;
                this.valueField22.setToolTipText(toolTip);
                if (testMode == 0) return;
            }
            case 23: {
                this.valueField23.setText(text);
                if (toolTip == null) return;
                this.valueField23.setToolTipText(toolTip);
                if (testMode == 0) return;
            }
            case 24: {
                this.valueField24.setText(text);
                if (toolTip == null) return;
                this.valueField24.setToolTipText(toolTip);
                if (testMode == 0) return;
            }
            case 25: {
                this.valueField25.setText(text);
                if (toolTip == null) return;
                this.valueField25.setToolTipText(toolTip);
                if (testMode == 0) return;
            }
            case 26: {
                this.valueField26.setText(text);
                if (toolTip == null) return;
                this.valueField26.setToolTipText(toolTip);
                if (testMode == 0) return;
            }
            case 27: {
                this.valueField27.setText(text);
                if (toolTip == null) return;
                this.valueField27.setToolTipText(toolTip);
                if (testMode == 0) return;
            }
            case 28: {
                this.valueField28.setText(text);
                if (toolTip == null) return;
                this.valueField28.setToolTipText(toolTip);
                if (testMode == 0) return;
            }
            case 29: {
                this.valueField29.setText(text);
                if (toolTip == null) return;
                this.valueField29.setToolTipText(toolTip);
                if (testMode == 0) return;
            }
            case 30: {
                this.valueField30.setText(text);
                if (toolTip == null) return;
                this.valueField30.setToolTipText(toolTip);
                if (testMode == 0) return;
            }
            case 31: {
                this.valueField31.setText(text);
                if (toolTip == null) return;
                this.valueField31.setToolTipText(toolTip);
                if (testMode == 0) return;
            }
            case 32: {
                this.valueField32.setText(text);
                if (toolTip == null) return;
                this.valueField32.setToolTipText(toolTip);
                if (testMode == 0) return;
            }
        }
    }

    /**
     * Enables okButton and marks the dialog ready. reset is the only method here that clears ready
     * again.
     */
    private void enableOk() {
        this.okButton.setEnabled(true);
        this.ready = true;
    }

    /**
     * Returns a two-element vector of id and text for a slot numbered 1 to 32, or an empty vector
     * for any other number. The id is the field's tooltip when loadValues gave it one; otherwise
     * it is CoreUtils.encodeId of the numeric session id and the slot number.
     */
    private Vector getFieldPair(int index) {
        Vector<String> vector = new Vector<String>(0);
        switch (index) {
            case 1: {
                String toolTip = this.valueField1.getToolTipText();
                if (toolTip == null) {
                    // This is reached only for a field without a loaded tooltip. session.getId()
                    // must parse as a long here, otherwise NumberFormatException propagates to
                    // save's catch block.
                    toolTip = "" + calypso.Utilities.CoreUtils.encodeId(Long.parseLong(this.session.getId()), index);
                }
                vector.add(toolTip);
                // The text is trimmed here, so the escaping below works on the trimmed value.
                vector.add(this.valueField1.getText().trim());
                break;
            }
            case 2: {
                String toolTip = this.valueField2.getToolTipText();
                if (toolTip == null) {
                    toolTip = "" + calypso.Utilities.CoreUtils.encodeId(Long.parseLong(this.session.getId()), index);
                }
                vector.add(toolTip);
                vector.add(this.valueField2.getText().trim());
                break;
            }
            case 3: {
                String toolTip = this.valueField3.getToolTipText();
                if (toolTip == null) {
                    toolTip = "" + calypso.Utilities.CoreUtils.encodeId(Long.parseLong(this.session.getId()), index);
                }
                vector.add(toolTip);
                vector.add(this.valueField3.getText().trim());
                break;
            }
            case 4: {
                String toolTip = this.valueField4.getToolTipText();
                if (toolTip == null) {
                    toolTip = "" + calypso.Utilities.CoreUtils.encodeId(Long.parseLong(this.session.getId()), index);
                }
                vector.add(toolTip);
                vector.add(this.valueField4.getText().trim());
                break;
            }
            case 5: {
                String toolTip = this.valueField5.getToolTipText();
                if (toolTip == null) {
                    toolTip = "" + calypso.Utilities.CoreUtils.encodeId(Long.parseLong(this.session.getId()), index);
                }
                vector.add(toolTip);
                vector.add(this.valueField5.getText().trim());
                break;
            }
            case 6: {
                String toolTip = this.valueField6.getToolTipText();
                if (toolTip == null) {
                    toolTip = "" + calypso.Utilities.CoreUtils.encodeId(Long.parseLong(this.session.getId()), index);
                }
                vector.add(toolTip);
                vector.add(this.valueField6.getText().trim());
                break;
            }
            case 7: {
                String toolTip = this.valueField7.getToolTipText();
                if (toolTip == null) {
                    toolTip = "" + calypso.Utilities.CoreUtils.encodeId(Long.parseLong(this.session.getId()), index);
                }
                vector.add(toolTip);
                vector.add(this.valueField7.getText().trim());
                break;
            }
            case 8: {
                String toolTip = this.valueField8.getToolTipText();
                if (toolTip == null) {
                    toolTip = "" + calypso.Utilities.CoreUtils.encodeId(Long.parseLong(this.session.getId()), index);
                }
                vector.add(toolTip);
                vector.add(this.valueField8.getText().trim());
                break;
            }
            case 9: {
                String toolTip = this.valueField9.getToolTipText();
                if (toolTip == null) {
                    toolTip = "" + calypso.Utilities.CoreUtils.encodeId(Long.parseLong(this.session.getId()), index);
                }
                vector.add(toolTip);
                vector.add(this.valueField9.getText().trim());
                break;
            }
            case 10: {
                String toolTip = this.valueField10.getToolTipText();
                if (toolTip == null) {
                    toolTip = "" + calypso.Utilities.CoreUtils.encodeId(Long.parseLong(this.session.getId()), index);
                }
                vector.add(toolTip);
                vector.add(this.valueField10.getText().trim());
                break;
            }
            case 11: {
                String toolTip = this.valueField11.getToolTipText();
                if (toolTip == null) {
                    toolTip = "" + calypso.Utilities.CoreUtils.encodeId(Long.parseLong(this.session.getId()), index);
                }
                vector.add(toolTip);
                vector.add(this.valueField11.getText().trim());
                break;
            }
            case 12: {
                String toolTip = this.valueField12.getToolTipText();
                if (toolTip == null) {
                    toolTip = "" + calypso.Utilities.CoreUtils.encodeId(Long.parseLong(this.session.getId()), index);
                }
                vector.add(toolTip);
                vector.add(this.valueField12.getText().trim());
                break;
            }
            case 13: {
                String toolTip = this.valueField13.getToolTipText();
                if (toolTip == null) {
                    toolTip = "" + calypso.Utilities.CoreUtils.encodeId(Long.parseLong(this.session.getId()), index);
                }
                vector.add(toolTip);
                vector.add(this.valueField13.getText().trim());
                break;
            }
            case 14: {
                String toolTip = this.valueField14.getToolTipText();
                if (toolTip == null) {
                    toolTip = "" + calypso.Utilities.CoreUtils.encodeId(Long.parseLong(this.session.getId()), index);
                }
                vector.add(toolTip);
                vector.add(this.valueField14.getText().trim());
                break;
            }
            case 15: {
                String toolTip = this.valueField15.getToolTipText();
                if (toolTip == null) {
                    toolTip = "" + calypso.Utilities.CoreUtils.encodeId(Long.parseLong(this.session.getId()), index);
                }
                vector.add(toolTip);
                vector.add(this.valueField15.getText().trim());
                break;
            }
            case 16: {
                String toolTip = this.valueField16.getToolTipText();
                if (toolTip == null) {
                    toolTip = "" + calypso.Utilities.CoreUtils.encodeId(Long.parseLong(this.session.getId()), index);
                }
                vector.add(toolTip);
                vector.add(this.valueField16.getText().trim());
                break;
            }
            case 17: {
                String toolTip = this.valueField17.getToolTipText();
                if (toolTip == null) {
                    toolTip = "" + calypso.Utilities.CoreUtils.encodeId(Long.parseLong(this.session.getId()), index);
                }
                vector.add(toolTip);
                vector.add(this.valueField17.getText().trim());
                break;
            }
            case 18: {
                String toolTip = this.valueField18.getToolTipText();
                if (toolTip == null) {
                    toolTip = "" + calypso.Utilities.CoreUtils.encodeId(Long.parseLong(this.session.getId()), index);
                }
                vector.add(toolTip);
                vector.add(this.valueField18.getText().trim());
                break;
            }
            case 19: {
                String toolTip = this.valueField19.getToolTipText();
                if (toolTip == null) {
                    toolTip = "" + calypso.Utilities.CoreUtils.encodeId(Long.parseLong(this.session.getId()), index);
                }
                vector.add(toolTip);
                vector.add(this.valueField19.getText().trim());
                break;
            }
            case 20: {
                String toolTip = this.valueField20.getToolTipText();
                if (toolTip == null) {
                    toolTip = "" + calypso.Utilities.CoreUtils.encodeId(Long.parseLong(this.session.getId()), index);
                }
                vector.add(toolTip);
                vector.add(this.valueField20.getText().trim());
                break;
            }
            case 21: {
                String toolTip = this.valueField21.getToolTipText();
                if (toolTip == null) {
                    toolTip = "" + calypso.Utilities.CoreUtils.encodeId(Long.parseLong(this.session.getId()), index);
                }
                vector.add(toolTip);
                vector.add(this.valueField21.getText().trim());
                break;
            }
            case 22: {
                String toolTip = this.valueField22.getToolTipText();
                if (toolTip == null) {
                    toolTip = "" + calypso.Utilities.CoreUtils.encodeId(Long.parseLong(this.session.getId()), index);
                }
                vector.add(toolTip);
                vector.add(this.valueField22.getText().trim());
                break;
            }
            case 23: {
                String toolTip = this.valueField23.getToolTipText();
                if (toolTip == null) {
                    toolTip = "" + calypso.Utilities.CoreUtils.encodeId(Long.parseLong(this.session.getId()), index);
                }
                vector.add(toolTip);
                vector.add(this.valueField23.getText().trim());
                break;
            }
            case 24: {
                String toolTip = this.valueField24.getToolTipText();
                if (toolTip == null) {
                    toolTip = "" + calypso.Utilities.CoreUtils.encodeId(Long.parseLong(this.session.getId()), index);
                }
                vector.add(toolTip);
                vector.add(this.valueField24.getText().trim());
                break;
            }
            case 25: {
                String toolTip = this.valueField25.getToolTipText();
                if (toolTip == null) {
                    toolTip = "" + calypso.Utilities.CoreUtils.encodeId(Long.parseLong(this.session.getId()), index);
                }
                vector.add(toolTip);
                vector.add(this.valueField25.getText().trim());
                break;
            }
            case 26: {
                String toolTip = this.valueField26.getToolTipText();
                if (toolTip == null) {
                    toolTip = "" + calypso.Utilities.CoreUtils.encodeId(Long.parseLong(this.session.getId()), index);
                }
                vector.add(toolTip);
                vector.add(this.valueField26.getText().trim());
                break;
            }
            case 27: {
                String toolTip = this.valueField27.getToolTipText();
                if (toolTip == null) {
                    toolTip = "" + calypso.Utilities.CoreUtils.encodeId(Long.parseLong(this.session.getId()), index);
                }
                vector.add(toolTip);
                vector.add(this.valueField27.getText().trim());
                break;
            }
            case 28: {
                String toolTip = this.valueField28.getToolTipText();
                if (toolTip == null) {
                    toolTip = "" + calypso.Utilities.CoreUtils.encodeId(Long.parseLong(this.session.getId()), index);
                }
                vector.add(toolTip);
                vector.add(this.valueField28.getText().trim());
                break;
            }
            case 29: {
                String toolTip = this.valueField29.getToolTipText();
                if (toolTip == null) {
                    toolTip = "" + calypso.Utilities.CoreUtils.encodeId(Long.parseLong(this.session.getId()), index);
                }
                vector.add(toolTip);
                vector.add(this.valueField29.getText().trim());
                break;
            }
            case 30: {
                String toolTip = this.valueField30.getToolTipText();
                if (toolTip == null) {
                    toolTip = "" + calypso.Utilities.CoreUtils.encodeId(Long.parseLong(this.session.getId()), index);
                }
                vector.add(toolTip);
                vector.add(this.valueField30.getText().trim());
                break;
            }
            case 31: {
                String toolTip = this.valueField31.getToolTipText();
                if (toolTip == null) {
                    toolTip = "" + calypso.Utilities.CoreUtils.encodeId(Long.parseLong(this.session.getId()), index);
                }
                vector.add(toolTip);
                vector.add(this.valueField31.getText().trim());
                break;
            }
            case 32: {
                String toolTip = this.valueField32.getToolTipText();
                if (toolTip == null) {
                    toolTip = "" + calypso.Utilities.CoreUtils.encodeId(Long.parseLong(this.session.getId()), index);
                }
                vector.add(toolTip);
                vector.add(this.valueField32.getText().trim());
                break;
            }
        }
        // Non-blank text is passed through CoreUtils.escapeQuotes before save concatenates it into
        // a statement. Blank text stays trimmed and unescaped.
        if (vector.size() == 2 && vector.get(1).toString().trim().length() > 0) {
            vector.setElementAt(calypso.Utilities.CoreUtils.escapeQuotes(vector.get(1).toString().trim()), 1);
        }
        return vector;
    }

    /**
     * Writes at info level to the logger and its file handler.
     */
    private void logInfo(String string) {
        this.logger.info(string);
    }

    /**
     * Checks the first min(count, names.size()) fields with InputValidator.isValidPassword and
     * stops at the first that fails. On failure it shows an error dialog, moves focus to that
     * field and returns false. When the count combo's item count equals names.size(), no field is
     * checked and it returns true.
     */
    private boolean validateInputs() {
        if (this.countCombo.getItemCount() != this.names.size()) {
            // Message and title are fetched once, before the loop, and reused for whichever field
            // fails.
            String message = this.getLabel(WizardDialog.decrypt(""), WizardDialog.decrypt(""));
            String title = this.getLabel(WizardDialog.decrypt(""), WizardDialog.decrypt(""));
            int count = Integer.parseInt(this.countCombo.getSelectedItem().toString());
            int index = 0;
            boolean skipCheck = Config.testMode != 0;
            // Both bounds apply: with count 5 and 3 names, fields 1 to 3 are checked; with count 2
            // and 3 names, fields 1 and 2 are checked.
            while (skipCheck || (index < this.names.size() && index < count)) {
                skipCheck = false;
                switch (index + 1) {
                    case 1: {
                        // On a valid value, break leaves only the switch, so the loop goes on to
                        // the next field.
                        if (calypso.Security.InputValidator.isValidPassword(this.valueField1.getText().trim())) break;
                        // The message dialog is modal, so focus moves to the failing field only
                        // after the user dismisses it.
                        JOptionPane.showMessageDialog(this, message, title, JOptionPane.ERROR_MESSAGE);
                        this.valueField1.requestFocus();
                        return false;
                    }
                    case 2: {
                        if (calypso.Security.InputValidator.isValidPassword(this.valueField2.getText().trim())) break;
                        JOptionPane.showMessageDialog(this, message, title, JOptionPane.ERROR_MESSAGE);
                        this.valueField2.requestFocus();
                        return false;
                    }
                    case 3: {
                        if (calypso.Security.InputValidator.isValidPassword(this.valueField3.getText().trim())) break;
                        JOptionPane.showMessageDialog(this, message, title, JOptionPane.ERROR_MESSAGE);
                        this.valueField3.requestFocus();
                        return false;
                    }
                    case 4: {
                        if (calypso.Security.InputValidator.isValidPassword(this.valueField4.getText().trim())) break;
                        JOptionPane.showMessageDialog(this, message, title, JOptionPane.ERROR_MESSAGE);
                        this.valueField4.requestFocus();
                        return false;
                    }
                    case 5: {
                        if (calypso.Security.InputValidator.isValidPassword(this.valueField5.getText().trim())) break;
                        JOptionPane.showMessageDialog(this, message, title, JOptionPane.ERROR_MESSAGE);
                        this.valueField5.requestFocus();
                        return false;
                    }
                    case 6: {
                        if (calypso.Security.InputValidator.isValidPassword(this.valueField6.getText().trim())) break;
                        JOptionPane.showMessageDialog(this, message, title, JOptionPane.ERROR_MESSAGE);
                        this.valueField6.requestFocus();
                        return false;
                    }
                    case 7: {
                        if (calypso.Security.InputValidator.isValidPassword(this.valueField7.getText().trim())) break;
                        JOptionPane.showMessageDialog(this, message, title, JOptionPane.ERROR_MESSAGE);
                        this.valueField7.requestFocus();
                        return false;
                    }
                    case 8: {
                        if (calypso.Security.InputValidator.isValidPassword(this.valueField8.getText().trim())) break;
                        JOptionPane.showMessageDialog(this, message, title, JOptionPane.ERROR_MESSAGE);
                        this.valueField8.requestFocus();
                        return false;
                    }
                    case 9: {
                        if (calypso.Security.InputValidator.isValidPassword(this.valueField9.getText().trim())) break;
                        JOptionPane.showMessageDialog(this, message, title, JOptionPane.ERROR_MESSAGE);
                        this.valueField9.requestFocus();
                        return false;
                    }
                    case 10: {
                        if (calypso.Security.InputValidator.isValidPassword(this.valueField10.getText().trim())) break;
                        JOptionPane.showMessageDialog(this, message, title, JOptionPane.ERROR_MESSAGE);
                        this.valueField10.requestFocus();
                        return false;
                    }
                    case 11: {
                        if (calypso.Security.InputValidator.isValidPassword(this.valueField11.getText().trim())) break;
                        JOptionPane.showMessageDialog(this, message, title, JOptionPane.ERROR_MESSAGE);
                        this.valueField11.requestFocus();
                        return false;
                    }
                    case 12: {
                        if (calypso.Security.InputValidator.isValidPassword(this.valueField12.getText().trim())) break;
                        JOptionPane.showMessageDialog(this, message, title, JOptionPane.ERROR_MESSAGE);
                        this.valueField12.requestFocus();
                        return false;
                    }
                    case 13: {
                        if (calypso.Security.InputValidator.isValidPassword(this.valueField13.getText().trim())) break;
                        JOptionPane.showMessageDialog(this, message, title, JOptionPane.ERROR_MESSAGE);
                        this.valueField13.requestFocus();
                        return false;
                    }
                    case 14: {
                        if (calypso.Security.InputValidator.isValidPassword(this.valueField14.getText().trim())) break;
                        JOptionPane.showMessageDialog(this, message, title, JOptionPane.ERROR_MESSAGE);
                        this.valueField14.requestFocus();
                        return false;
                    }
                    case 15: {
                        if (calypso.Security.InputValidator.isValidPassword(this.valueField15.getText().trim())) break;
                        JOptionPane.showMessageDialog(this, message, title, JOptionPane.ERROR_MESSAGE);
                        this.valueField15.requestFocus();
                        return false;
                    }
                    case 16: {
                        if (calypso.Security.InputValidator.isValidPassword(this.valueField16.getText().trim())) break;
                        JOptionPane.showMessageDialog(this, message, title, JOptionPane.ERROR_MESSAGE);
                        this.valueField16.requestFocus();
                        return false;
                    }
                    case 17: {
                        if (calypso.Security.InputValidator.isValidPassword(this.valueField17.getText().trim())) break;
                        JOptionPane.showMessageDialog(this, message, title, JOptionPane.ERROR_MESSAGE);
                        this.valueField17.requestFocus();
                        return false;
                    }
                    case 18: {
                        if (calypso.Security.InputValidator.isValidPassword(this.valueField18.getText().trim())) break;
                        JOptionPane.showMessageDialog(this, message, title, JOptionPane.ERROR_MESSAGE);
                        this.valueField18.requestFocus();
                        return false;
                    }
                    case 19: {
                        if (calypso.Security.InputValidator.isValidPassword(this.valueField19.getText().trim())) break;
                        JOptionPane.showMessageDialog(this, message, title, JOptionPane.ERROR_MESSAGE);
                        this.valueField19.requestFocus();
                        return false;
                    }
                    case 20: {
                        if (calypso.Security.InputValidator.isValidPassword(this.valueField20.getText().trim())) break;
                        JOptionPane.showMessageDialog(this, message, title, JOptionPane.ERROR_MESSAGE);
                        this.valueField20.requestFocus();
                        return false;
                    }
                    case 21: {
                        if (calypso.Security.InputValidator.isValidPassword(this.valueField21.getText().trim())) break;
                        JOptionPane.showMessageDialog(this, message, title, JOptionPane.ERROR_MESSAGE);
                        this.valueField21.requestFocus();
                        return false;
                    }
                    case 22: {
                        if (calypso.Security.InputValidator.isValidPassword(this.valueField22.getText().trim())) break;
                        JOptionPane.showMessageDialog(this, message, title, JOptionPane.ERROR_MESSAGE);
                        this.valueField22.requestFocus();
                        return false;
                    }
                    case 23: {
                        if (calypso.Security.InputValidator.isValidPassword(this.valueField23.getText().trim())) break;
                        JOptionPane.showMessageDialog(this, message, title, JOptionPane.ERROR_MESSAGE);
                        this.valueField23.requestFocus();
                        return false;
                    }
                    case 24: {
                        if (calypso.Security.InputValidator.isValidPassword(this.valueField24.getText().trim())) break;
                        JOptionPane.showMessageDialog(this, message, title, JOptionPane.ERROR_MESSAGE);
                        this.valueField24.requestFocus();
                        return false;
                    }
                    case 25: {
                        if (calypso.Security.InputValidator.isValidPassword(this.valueField25.getText().trim())) break;
                        JOptionPane.showMessageDialog(this, message, title, JOptionPane.ERROR_MESSAGE);
                        this.valueField25.requestFocus();
                        return false;
                    }
                    case 26: {
                        if (calypso.Security.InputValidator.isValidPassword(this.valueField26.getText().trim())) break;
                        JOptionPane.showMessageDialog(this, message, title, JOptionPane.ERROR_MESSAGE);
                        this.valueField26.requestFocus();
                        return false;
                    }
                    case 27: {
                        if (calypso.Security.InputValidator.isValidPassword(this.valueField27.getText().trim())) break;
                        JOptionPane.showMessageDialog(this, message, title, JOptionPane.ERROR_MESSAGE);
                        this.valueField27.requestFocus();
                        return false;
                    }
                    case 28: {
                        if (calypso.Security.InputValidator.isValidPassword(this.valueField28.getText().trim())) break;
                        JOptionPane.showMessageDialog(this, message, title, JOptionPane.ERROR_MESSAGE);
                        this.valueField28.requestFocus();
                        return false;
                    }
                    case 29: {
                        if (calypso.Security.InputValidator.isValidPassword(this.valueField29.getText().trim())) break;
                        JOptionPane.showMessageDialog(this, message, title, JOptionPane.ERROR_MESSAGE);
                        this.valueField29.requestFocus();
                        return false;
                    }
                    case 30: {
                        if (calypso.Security.InputValidator.isValidPassword(this.valueField30.getText().trim())) break;
                        JOptionPane.showMessageDialog(this, message, title, JOptionPane.ERROR_MESSAGE);
                        this.valueField30.requestFocus();
                        return false;
                    }
                    case 31: {
                        if (calypso.Security.InputValidator.isValidPassword(this.valueField31.getText().trim())) break;
                        JOptionPane.showMessageDialog(this, message, title, JOptionPane.ERROR_MESSAGE);
                        this.valueField31.requestFocus();
                        return false;
                    }
                    case 32: {
                        if (calypso.Security.InputValidator.isValidPassword(this.valueField32.getText().trim())) break;
                        JOptionPane.showMessageDialog(this, message, title, JOptionPane.ERROR_MESSAGE);
                        this.valueField32.requestFocus();
                        return false;
                    }
                }
                ++index;
            }
            return true;
        }
        return true;
    }

    /**
     * Resolves a file path from labelBundle, falling back to a default, and shows it in the system
     * browser through Browser.displayURL. If the file does not exist, an exception naming its
     * absolute path is thrown. That exception, like any failure from init, URL conversion or
     * display, is logged and shown in an error dialog.
     */
    private void openBrowser() {
        try {
            Browser.init();
            String key = WizardDialog.decrypt("");
            File file = new File(this.getLabel(key, WizardDialog.decrypt("")));
            // The URL is built before the existence check, because File.toURL does not need the
            // file to exist.
            String url = file.toURL().toString();
            if (!file.exists()) {
                throw new Exception(WizardDialog.decrypt("") + file.getAbsoluteFile() + "");
            }
            Browser.displayURL(url);
        }
        catch (Exception exception) {
            this.logInfo(WizardDialog.decrypt("") + exception.getMessage());
            JOptionPane.showMessageDialog(this, exception.getMessage(), messageBundle.getString(WizardDialog.decrypt("")), JOptionPane.ERROR_MESSAGE);
            return;
        }
    }

    /**
     * Opens the dialog with a new unowned JDialog as parent and no session. setVisible(true)
     * blocks until the modal dialog is hidden.
     */
    public static void main(String[] args) throws HeadlessException {
        JDialog jDialog = new JDialog();
        new WizardDialog(jDialog, null).setVisible(true);
    }

    /**
     * The package-level static methods from here down give other classes in calypso access to this
     * dialog's private steps. Both cancelOnClose and resetDialog run reset.
     */
    static void cancelOnClose(WizardDialog wizardDialog) {
        wizardDialog.reset();
    }

    /**
     * Returns validateInputs' result, so false means an error dialog was shown and focus was moved
     * to the failing field.
     */
    static boolean validateDialog(WizardDialog wizardDialog) {
        return wizardDialog.validateInputs();
    }

    static void resetDialog(WizardDialog wizardDialog) {
        wizardDialog.reset();
    }

    /**
     * Reapplies the enablement rule for the current count selection.
     */
    static void updateFields(WizardDialog wizardDialog) {
        wizardDialog.updateFieldEnablement();
    }

    /**
     * Enables okButton and sets ready, so isReady reports true until the next reset.
     */
    static void markReadyDialog(WizardDialog wizardDialog) {
        wizardDialog.enableOk();
    }

    /**
     * Runs openBrowser, which handles its own errors with a log entry and an error dialog.
     */
    static void openBrowserDialog(WizardDialog wizardDialog) {
        wizardDialog.openBrowser();
    }

    // Decodes an obfuscated string literal with a repeating five-value XOR key.
    private static String decrypt(String string) {
        // toCharArray returns a new array, so the XOR is applied to that copy and the argument
        // string is left unchanged.
        char[] cArray = string.toCharArray();
        int length = cArray.length;
        int index = 0;
        boolean check = true;
        while (true) {
            // The loop ends once index passes the last character, and the transformed array is
            // returned as a new string.
            if (check && index >= length) {
                return new String(cArray);
            }
            // The key cycles with the character position modulo 5, so positions 0, 5 and 10 share
            // one key, positions 1, 6 and 11 the next, and so on.
            int key = switch (index % 5) {
                case 0 -> 37;
                case 1 -> 41;
                case 2 -> 69;
                case 3 -> 95;
                default -> 22;
            };
            // XOR with the same key undoes itself, so passing this method's output back through it
            // restores the original characters.
            cArray[index] = (char)(cArray[index] ^ key);
            ++index;
            check = true;
        }
    }
}
