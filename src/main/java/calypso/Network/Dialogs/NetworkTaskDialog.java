/*
 * Swing dialog that lets the user pick one stored record or all of them, hands the ordered
 * selection to a NetworkTask, and shows that task's progress and text output until it finishes or
 * is stopped. The task reports back through the ProgressListener callbacks at the end of the
 * class. Those callbacks move the two progress bars and route messages into the labels, the output
 * area and the result flags by their first character. onFinished then resets the controls and
 * raises summary dialogs. The inherited dirty flag marks a run in progress: startTask sets it,
 * while cancelTask, a declined confirmation, showErrorAndReset and onFinished clear it. Many
 * branches test BaseDialog.sharedFlag: when it is zero each case returns or breaks after its own
 * work, and when it is nonzero control continues into the statements that follow.
 */
package calypso.Network.Dialogs;

import calypso.ConfigurationException;
import calypso.DebugLog;
import calypso.MainFrame2;
import calypso.Messages;
import calypso.RecordSyncer;
import calypso.Session;
import calypso.Configuration.UserSettings;
import calypso.LogEvents.PacketBuilder;
import calypso.LogEvents.Events.EncodedEvent;
import calypso.Network.NetworkTask;
import calypso.Network.ProgressListener;
import calypso.Network.ResponseQueue;
import calypso.Utilities.CoreUtils;

import com.Ostermiller.util.Browser;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.SystemColor;
import java.awt.event.ActionEvent;
import java.io.File;
import java.text.MessageFormat;
import java.util.Calendar;
import java.util.MissingResourceException;
import java.util.ResourceBundle;
import java.util.StringTokenizer;
import java.util.Timer;
import java.util.Vector;
import java.util.logging.Logger;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.border.TitledBorder;

/**
 * Acts as the ProgressListener for one NetworkTask, so the task's progress calls land in the
 * private handlers below; the operation code chosen at construction picks which task entry point
 * startTask calls.
 */
public class NetworkTaskDialog
    extends BaseDialog
    implements ProgressListener
{
    private Logger logger;
    /**
     * Loaded once in the static initializer and shared by every instance; all label, title and
     * message lookups go through it.
     */
    static ResourceBundle bundle;
    JPanel mainPanel;
    JPanel controlPanel;
    TitledBorder controlBorder;
    JPanel progressPanel;
    TitledBorder progressBorder;
    JPanel outputPanel;
    TitledBorder outputBorder;
    JPanel buttonPanel;
    JComboBox selectionBox;
    JButton actionButton;
    JProgressBar stepProgress;
    JProgressBar totalProgress;
    JLabel statusLabel;
    JLabel messageLabel;
    JButton stopButton;
    JScrollPane scrollPane;
    JPanel centerPanel;
    FlowLayout buttonLayout;
    JPanel contentPanel;
    BorderLayout contentLayout;
    BorderLayout outputLayout;
    BorderLayout centerLayout;
    BorderLayout mainLayout;
    /**
     * Message prefixes compared against the first character of every string passed to
     * handleMessage: '#' progress message, '@' status line, '$' item list, '^' done, '`' error
     * flag, '!' notice flag.
     */
    private final char messagePrefix = 35;
    private final char statusPrefix = 64;
    private final char listPrefix = 36;
    private final char donePrefix = 94;
    private final char errorPrefix = 96;
    private final char noticePrefix = 33;
    /**
     * Increment for the per-step bar, derived from the item count in loadItems and never below 1.
     */
    private int stepSize;
    /**
     * Amount the overall bar grows per '#' message; loadItems sets it to 14 once any item exists.
     */
    private int totalStepSize;
    /**
     * Result code from the last showResult(Vector, int) call, read later by onFinished to decide
     * which report and dialogs to show.
     */
    private int mode;
    /**
     * Set when a run starts; onFinished prints it for debugging and getStartTime exposes it to
     * other classes in this package.
     */
    private Calendar startTime;
    /**
     * Fires once a second during a run; setControlsEnabled(true) cancels it, so it lives only
     * while the controls are disabled.
     */
    private Timer elapsedTimer;
    String logText;
    private NetworkTask task;
    /**
     * Rows from RecordSyncer, each a Vector whose index 2 is the display name shown in the combo
     * box and index 3 is the value checked in loadItems.
     */
    Vector items;
    /**
     * Text lines written to the output area when no items could be loaded.
     */
    Vector notices;
    boolean hasItems;
    int pollCount;
    int updateCount;
    /**
     * Kept from the constructor; nothing in this class reads it.
     */
    ResponseQueue responses;
    Session session;
    /**
     * Initialised to false and not changed by this class.
     */
    boolean closed;
    JFrame parentFrame;
    /**
     * Selects the task entry point in startTask: 3 sends, 22 queries, 7 runs a batch, and any
     * other value starts no task.
     */
    int operation;
    String dialogTitle;
    GridLayout progressLayout;
    JPanel comboPanel;
    TitledBorder comboBorder;
    GridBagLayout comboLayout;
    JRadioButton selectedItemRadio;
    JRadioButton allItemsRadio;
    GridBagLayout controlLayout;
    JTextArea outputArea;
    ButtonGroup radioGroup;
    /**
     * Entries of the form "name value" for rows whose index-3 value sorts below the reference text
     * in loadItems; reportMissing summarises them.
     */
    private Vector missingItems;
    int comboWidth;
    /**
     * Set when a '$' list with more than one line was written to the output; with allPresent it
     * picks the closing dialog in onFinished.
     */
    private boolean hasListedItems;
    /**
     * Starts true for each run and is cleared by handleMessage when a listed line carries neither
     * marker text.
     */
    private boolean allPresent;
    /**
     * Result of CoreUtils.hasMatch for the session, taken at each start; when true, handleMessage
     * keeps every marker line of a list.
     */
    private boolean isLocal;
    /**
     * Set by a '`' message and turns the end-of-run report into an error dialog.
     */
    private boolean hasError;
    /**
     * Set by a '!' message; checked only when hasError is false.
     */
    private boolean hasNotice;
    JButton openButton;
    /**
     * Path of a local help file, loaded by loadTexts and opened by openHelp.
     */
    private String helpFile;
    
    /**
     * Fields are given defaults first, then the body wires the arguments and builds the UI. The
     * order matters: components must exist before loadTexts labels them, pack must run before
     * sizeComboBox measures fonts, and loadItems fills the combo last. The boolean argument is
     * only passed on to BaseDialog.
     */
    public NetworkTaskDialog(final NetworkTask networkTask, final JFrame parent, final Session session, final boolean b, final String title, final int operation, final ResponseQueue responses) {
        super(parent, session, new Dimension(600, 350), b);
        this.logger = Logger.getLogger(this.getClass().getName());
        this.mainPanel = new JPanel();
        this.controlPanel = new JPanel();
        this.progressPanel = new JPanel();
        this.outputPanel = new JPanel();
        this.buttonPanel = new JPanel();
        this.selectionBox = new JComboBox();
        this.actionButton = new JButton();
        this.stepProgress = new JProgressBar();
        this.totalProgress = new JProgressBar();
        this.statusLabel = new JLabel(decrypt(""));
        this.messageLabel = new JLabel(decrypt(""));
        this.stopButton = new JButton();
        this.scrollPane = new JScrollPane();
        this.centerPanel = new JPanel();
        this.buttonLayout = new FlowLayout();
        this.contentPanel = new JPanel();
        this.contentLayout = new BorderLayout();
        this.outputLayout = new BorderLayout();
        this.centerLayout = new BorderLayout();
        this.mainLayout = new BorderLayout();
        this.stepSize = 1;
        this.totalStepSize = 1;
        this.mode = 0;
        this.logText = "";
        this.task = null;
        this.items = new Vector(0);
        this.notices = new Vector<String>(0);
        this.hasItems = false;
        this.pollCount = 0;
        this.updateCount = 0;
        this.session = null;
        this.closed = false;
        this.parentFrame = null;
        this.operation = 0;
        this.dialogTitle = "";
        this.progressLayout = new GridLayout();
        this.comboPanel = new JPanel();
        this.comboLayout = new GridBagLayout();
        this.selectedItemRadio = new JRadioButton();
        this.allItemsRadio = new JRadioButton();
        this.controlLayout = new GridBagLayout();
        this.outputArea = new JTextArea();
        this.radioGroup = new ButtonGroup();
        this.missingItems = new Vector(0);
        this.comboWidth = 0;
        this.hasListedItems = false;
        this.allPresent = false;
        this.isLocal = false;
        this.hasError = false;
        this.hasNotice = false;
        this.openButton = new JButton();
        this.helpFile = decrypt("");
        // Any exception during setup is printed and swallowed, so a failure part way leaves a
        // dialog whose later steps, such as item loading, never ran.
        try {
            this.responses = responses;
            this.session = session;
            this.dialogTitle = title;
            this.operation = operation;
            this.task = networkTask;
            this.parentFrame = parent;
            this.initComponents();
            this.loadTexts();
            this.pack();
            this.sizeComboBox();
            this.loadItems();
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
    }
    
    /**
     * Only hides the dialog; it is not disposed, so its state stays for a later show.
     */
    private void closeDialog() {
        this.setVisible(false);
    }
    
    /**
     * Builds four titled etched panels (combo, control, progress and output), places the radios
     * and combo with GridBag constraints, stacks the two labels and two bars in a four-row grid,
     * and puts the action, stop and open buttons in a flow row. Labels come from the resource
     * bundle or DialogStrings.
     */
    private void initComponents() throws Exception {
        this.comboBorder = new TitledBorder(BorderFactory.createEtchedBorder(Color.white, new Color(148, 145, 140)), NetworkTaskDialog.bundle.getString(decrypt("")));
        this.setTitle(this.dialogTitle);
        this.controlBorder = new TitledBorder(BorderFactory.createEtchedBorder(Color.white, new Color(148, 145, 140)), NetworkTaskDialog.bundle.getString(decrypt("")));
        this.progressBorder = new TitledBorder(BorderFactory.createEtchedBorder(Color.white, new Color(148, 145, 140)), NetworkTaskDialog.bundle.getString(decrypt("")));
        this.outputBorder = new TitledBorder(BorderFactory.createEtchedBorder(Color.white, new Color(148, 145, 140)), NetworkTaskDialog.bundle.getString(decrypt("")));
        this.mainPanel.setLayout(this.mainLayout);
        this.controlPanel.setLayout(this.controlLayout);
        this.controlPanel.setEnabled(true);
        this.controlPanel.setBorder(this.controlBorder);
        this.progressPanel.setBorder(this.progressBorder);
        this.progressPanel.setLayout(this.progressLayout);
        this.outputPanel.setBorder(this.outputBorder);
        this.outputPanel.setLayout(this.outputLayout);
        this.buttonPanel.setLayout(this.buttonLayout);
        // The action command, not just the label, is set here because updateStartButton later
        // compares the command to decide which state the button is in.
        this.actionButton.setActionCommand(DialogStrings.getText(11));
        this.actionButton.setText(DialogStrings.getText(11));
        this.statusLabel.setBackground(SystemColor.activeCaptionBorder);
        this.statusLabel.setAlignmentY(0.5f);
        this.stopButton.setText(DialogStrings.getText(2));
        this.scrollPane.setBorder(BorderFactory.createLoweredBevelBorder());
        // Zero preferred width lets the layout choose the width while fixing the output area at
        // 250 pixels high.
        this.scrollPane.setPreferredSize(new Dimension(0, 250));
        this.centerPanel.setLayout(this.centerLayout);
        this.contentPanel.setLayout(this.contentLayout);
        // Four rows for the message label, step bar, status label and total bar, which are added
        // in that order below.
        this.progressLayout.setRows(4);
        this.comboPanel.setLayout(this.comboLayout);
        this.comboPanel.setBorder(this.comboBorder);
        this.selectedItemRadio.setBorderPainted(false);
        this.selectedItemRadio.setText(NetworkTaskDialog.bundle.getString(decrypt("")));
        this.allItemsRadio.setText(NetworkTaskDialog.bundle.getString(decrypt("")));
        this.openButton.setText(decrypt(""));
        // The open button opens the help file through onOpenHelpAction.
        this.openButton.addActionListener(new SettingsPanelCForwarder(this));
        this.controlPanel.add(this.comboPanel, new GridBagConstraints(2, 0, 1, 1, 1.0, 1.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 5, 10), 67, -12));
        this.comboPanel.add(this.selectionBox, new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(3, 7, 10, 10), 67, 0));
        this.controlPanel.add(this.selectedItemRadio, new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(6, 0, 15, 10), 20, -5));
        this.controlPanel.add(this.allItemsRadio, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.EAST, GridBagConstraints.HORIZONTAL, new Insets(7, 16, 17, 0), 20, -2));
        this.contentPanel.add(this.progressPanel, decrypt(""));
        this.contentPanel.add(this.controlPanel, decrypt(""));
        this.mainPanel.add(this.centerPanel, decrypt(""));
        this.progressPanel.add(this.messageLabel, null);
        this.progressPanel.add(this.stepProgress, null);
        this.progressPanel.add(this.statusLabel, null);
        this.progressPanel.add(this.totalProgress, null);
        this.buttonPanel.add(this.actionButton, null);
        this.buttonPanel.add(this.stopButton, null);
        this.buttonPanel.add(this.openButton, null);
        this.mainPanel.add(this.contentPanel, decrypt(""));
        this.centerPanel.add(this.outputPanel, decrypt(""));
        this.outputPanel.add(this.scrollPane, decrypt(""));
        this.scrollPane.getViewport().add(this.outputArea, null);
        this.outputArea.setEditable(false);
        this.centerPanel.add(this.buttonPanel, decrypt(""));
        this.getContentPane().add(this.mainPanel, decrypt(""));
        // Grouping the radios makes them exclusive, so exactly one of "selected item" and "all
        // items" is chosen.
        this.radioGroup.add(this.allItemsRadio);
        this.radioGroup.add(this.selectedItemRadio);
        // setComboEnabled(true) disables the box, but the explicit setEnabled(true) below runs
        // later and leaves it enabled.
        this.setComboEnabled(true);
        this.addListeners();
        // Single-item mode is the default, which matches the combo box being enabled.
        this.selectedItemRadio.setSelected(true);
        this.selectionBox.setEnabled(true);
        // Packed again here; the constructor packs once more after loadTexts changes the open
        // button's label.
        this.pack();
    }
    
    void onCloseAction(final ActionEvent actionEvent) {
        this.closeDialog();
    }
    
    /**
     * The argument works inverted: true disables the box (and returns when sharedFlag is zero),
     * false enables it.
     */
    private void setComboEnabled(final boolean b) {
        if (b) {
            this.selectionBox.setEnabled(false);
            if (BaseDialog.sharedFlag == 0) {
                return;
            }
        }
        this.selectionBox.setEnabled(true);
    }
    
    /**
     * One button both starts and stops: with no run in progress it starts one; during a run it
     * disables itself and requests a stop.
     */
    void onStartAction(final ActionEvent actionEvent) {
        if (!this.dirty) {
            this.startTask();
            if (BaseDialog.sharedFlag == 0) {
                return;
            }
        }
        this.actionButton.setEnabled(false);
        this.cancelTask();
    }
    
    /**
     * Builds the ordered selection, confirms it with the user, resets the run's flags and UI,
     * starts the elapsed timer, and then calls the task entry point for the operation code. The
     * selected item, if any, always comes first in the selection.
     */
    void startTask() {
        final int sharedFlag = BaseDialog.sharedFlag;
        System.out.println(decrypt("") + CoreUtils.timestamp());
        this.mode = 0;
        this.dirty = true;
        // Combo position 0 is the extra first entry added by loadItems, so subtracting one maps
        // the position onto items; that entry gives -1.
        final int index = this.selectionBox.getSelectedIndex() - 1;
        this.hasListedItems = false;
        this.allPresent = true;
        this.hasError = false;
        this.hasNotice = false;
        // Ordered list of row Vectors given to the task; in single-item mode the chosen row is
        // first and the rest follow in their stored order.
        final Vector<Vector> selection = new Vector<Vector>(0);
        boolean all = false;
        final String string = this.selectionBox.getSelectedItem().toString();
        final Vector items = this.items;
        // All-items mode copies every row in order and skips both confirmations.
        if (this.allItemsRadio.isSelected()) {
            all = true;
            int position = 0;
            int atCheck;
            if (sharedFlag != 0) {
                atCheck = 0;
            }
            else {
                atCheck = 1;
            }
            // With sharedFlag zero the flag starts at 1, so the bound is checked before each copy,
            // like a plain for loop over items.
            while (true) {
                if (atCheck != 0) {
                    if (position >= this.items.size()) {
                        break;
                    }
                    atCheck = 0;
                }
                else {
                    selection.add(position, (Vector)this.items.get(position));
                    ++position;
                    atCheck = 1;
                }
            }
        }
        else {
            // Choosing the first combo entry puts a one-element marker Vector holding that entry's
            // text first, and the loop below then appends every row because index is -1.
            if (string.equals(Messages.getText(0))) {
                final Vector<String> e = new Vector<String>(0);
                e.add(Messages.getText(0));
                selection.add(e);
                if (sharedFlag != 0) {
                    selection.add((Vector)items.get(index));
                }
            }
            else {
                // Example: rows A, B, C appear as combo entries 1 to 3; choosing B (position 2)
                // gives index 1, so the selection becomes [B, A, C].
                selection.add((Vector)items.get(index));
            }
            // A declined or closed confirmation clears dirty and returns before any UI or task
            // state changes.
            if (!this.confirmSelection(string)) {
                this.dirty = false;
                return;
            }
            if (!this.confirmItem(string)) {
                this.dirty = false;
                return;
            }
            int position = 0;
            int atCheck;
            if (sharedFlag != 0) {
                atCheck = 0;
            }
            else {
                atCheck = 1;
            }
            while (true) {
                if (atCheck != 0) {
                    if (position >= items.size()) {
                        break;
                    }
                    atCheck = 0;
                }
                else {
                    // Skips the chosen row, which was already placed first.
                    if (position != index) {
                        selection.add((Vector)items.get(position));
                    }
                    ++position;
                    atCheck = 1;
                }
            }
        }
        // The stop request from any earlier cancel must be cleared, or the new run could stop at
        // once.
        this.task.setStopRequested(false);
        this.outputArea.setText("");
        this.outputArea.setEditable(false);
        // The overall bar runs from 0 to 100 per run; each '#' message adds totalStepSize.
        this.totalProgress.setMaximum(100);
        this.totalProgress.setValue(0);
        final StringBuffer sb = new StringBuffer();
        // The '@' prefix sends this text to the status label and the output area.
        this.handleMessage(sb.append(this.statusPrefix).append(DialogStrings.getText(73)).toString());
        // Raises the missing-items notice before the run so it also appears at the top of the
        // fresh output.
        this.reportMissing();
        // Stop stays disabled during a run; the action button, relabelled by updateStartButton, is
        // the way to cancel.
        this.stopButton.setEnabled(false);
        this.setControlsEnabled(false);
        // The task's own timer is paused for the run and restarted in onFinished or
        // showErrorAndReset.
        this.task.stopTimer();
        this.setBusyCursor(true);
        // The start time is taken just before the timer is scheduled, so its first tick after one
        // second already has a time to measure from.
        this.startTime = Calendar.getInstance();
        (this.elapsedTimer = new Timer()).schedule(new TimeDifferenceTask(this), 1000L, 1000L);
        // Taken per run, so changes to the session between runs are picked up.
        this.isLocal = CoreUtils.hasMatch(this.session);
        // With sharedFlag zero: 3 starts a send, 22 starts a query, 7 starts a batch, and any
        // other code starts nothing and only flips the button.
        switch (this.operation) {
            case 3: {
                this.task.startSend(this, selection, all);
                this.updateStartButton();
                return;
            }
            case 7: {
                break;
            }
            case 22: {
                this.task.startQuery(this, selection, all);
                if (sharedFlag != 0) {
                    break;
                }
                this.updateStartButton();
                return;
            }
            default: {
                this.updateStartButton();
                return;
            }
        }
        // Reached for code 7; when sharedFlag is nonzero code 22 also arrives here after its
        // query, and a send follows the batch.
        this.task.startBatch(this, selection, all);
        if (sharedFlag == 0) {
            this.updateStartButton();
            return;
        }
        this.task.startSend(this, selection, all);
        this.updateStartButton();
    }
    
    /**
     * Abort path reached from onAbort: shows an error, clears dirty, restores the cursor and task
     * timer, relabels the action button and re-enables the controls, which also cancels the
     * elapsed timer. The cancelled flag is left as it is, so a pending close is not carried out
     * here.
     */
    public void showErrorAndReset() {
        JOptionPane.showMessageDialog(this, DialogStrings.getText(9), DialogStrings.getText(8), JOptionPane.ERROR_MESSAGE);
        this.dirty = false;
        final StringBuffer sb = new StringBuffer();
        this.handleMessage(sb.append(this.statusPrefix).append(DialogStrings.getText(9)).toString());
        this.setBusyCursor(false);
        // The task's timer was stopped in startTask and is turned back on for idle time.
        this.task.setTimerActive(true);
        this.task.startTimer();
        this.updateStartButton();
        this.messageLabel.setToolTipText("");
        this.actionButton.setEnabled(true);
        this.stopButton.setEnabled(true);
        this.setControlsEnabled(true);
        // Requests collection and finalization twice after the run's buffers are dropped; the JVM
        // may treat these as hints only.
        System.gc();
        System.runFinalization();
        System.gc();
        System.out.println(decrypt("") + CoreUtils.timestamp());
    }
    
    /**
     * Window-close path. During a run it only disables input, marks the dialog cancelled and asks
     * the task to stop; onFinished hides the dialog once the task reports its end. With no run it
     * hides at once.
     */
    void cancelAndClose() {
        if (this.dirty) {
            this.stopButton.setEnabled(false);
            this.selectionBox.setEnabled(false);
            this.cancelled = true;
            this.cancelTask();
            if (BaseDialog.sharedFlag == 0) {
                return;
            }
        }
        this.setVisible(false);
    }
    
    /**
     * Does nothing when no run is active, so a repeated stop request has no further effect.
     */
    void cancelTask() {
        if (this.dirty) {
            this.stopButton.setEnabled(true);
            // The task is expected to read this flag and end its run; the dialog does not wait
            // here.
            this.task.setStopRequested(true);
            // This text has no prefix of its own, so handleMessage routes it by whatever its first
            // character is.
            this.handleMessage(DialogStrings.getText(72));
            this.dirty = false;
        }
    }
    
    /**
     * Sets the status text for the result code and then calls onFinished. With sharedFlag zero:
     * code 0 gives text 71 and adjusts user settings, 1 gives text 109, 2 gives text 9, and any
     * other code gives text 71.
     */
    public void showResult(final Vector vector, final int mode) {
        final int sharedFlag = BaseDialog.sharedFlag;
        this.mode = mode;
        String text;
        Label_failed: {
            switch (mode) {
                case 0: {
                    text = DialogStrings.getText(71);
                    // A successful run turns TLS off in the stored settings; a second UserSettings
                    // object is then read for the proxy check.
                    new UserSettings().setTlsEnabled(false);
                    final UserSettings userSettings = new UserSettings();
                    // No delimiters are given, so the tokenizer yields at most one token and the
                    // count is zero only for an empty secondary account value.
                    final boolean noSecondary = new StringTokenizer(userSettings.getSecondaryAccount(), "").countTokens() == 0;
                    // The proxy is switched off when it is on and either no secondary account is
                    // set or compression is enabled.
                    if (userSettings.isProxyEnabled() && (noSecondary || userSettings.isCompressionEnabled())) {
                        userSettings.setProxyEnabled(false);
                        if (sharedFlag != 0) {
                            break;
                        }
                    }
                    this.statusLabel.setText(text);
                    this.onFinished(vector);
                    return;
                }
                // Code 1 falls out of the switch to the text-109 block below.
                case 1: {
                    break;
                }
                // Code 2 leaves the labelled block and lands on the text-9 branch.
                case 2: {
                    break Label_failed;
                }
                default: {
                    this.statusLabel.setText(DialogStrings.getText(71));
                    this.onFinished(vector);
                    return;
                }
            }
            text = DialogStrings.getText(109);
            if (sharedFlag == 0) {
                this.statusLabel.setText(text);
                this.onFinished(vector);
                return;
            }
        }
        text = DialogStrings.getText(9);
        if (sharedFlag == 0) {
            this.statusLabel.setText(text);
            this.onFinished(vector);
            return;
        }
        text = DialogStrings.getText(71);
        this.statusLabel.setText(text);
        this.onFinished(vector);
    }
    
    /**
     * Ends a run: optional report, progress bars, button reset, ack or nack packet, memory
     * cleanup, deferred close, task timer restart and summary dialogs, in that order. The flags
     * read at the end were set by handleMessage during the run and are reset only by the next
     * startTask.
     */
    public void onFinished(final Vector vector) {
        final int sharedFlag = BaseDialog.sharedFlag;
        if (DebugLog.isEnabled()) {
            System.out.println(decrypt("") + this.startTime.getTime());
            System.out.println(decrypt("") + Calendar.getInstance().getTime());
        }
        System.out.println(decrypt("") + CoreUtils.timestamp());
        // Only a successful run (mode 0) appends the CoreUtils report, and only when it is not
        // blank.
        if (this.mode == 0) {
            final String trim = new CoreUtils().buildReport(this.config, null, 3).trim();
            if (trim.length() > 0) {
                this.handleMessage(trim);
            }
        }
        // The overall bar is forced full; the '#' message below adds totalStepSize again, but
        // JProgressBar's default model keeps values within its range.
        this.totalProgress.setValue(this.totalProgress.getMaximum());
        this.messageLabel.setToolTipText("");
        // The step bar is reset to the total bar's minimum, which is 0.
        this.stepProgress.setValue(this.totalProgress.getMinimum());
        final StringBuffer sb = new StringBuffer();
        // A '#' message with empty text clears the message label and adds a blank line to the
        // output.
        this.handleMessage(sb.append(this.messagePrefix).append("").toString());
        // Runs while dirty is still true; the button then carries the running-state command, so it
        // falls through to the start label and command.
        this.updateStartButton();
        this.actionButton.setEnabled(true);
        this.stopButton.setEnabled(true);
        // Read before setControlsEnabled; single-item runs send an ack packet and all-items runs a
        // nack packet.
        final boolean b = this.allItemsRadio.isSelected();
        this.setControlsEnabled(true);
        this.dirty = false;
        this.scrollPane.getVerticalScrollBar().setValue(this.scrollPane.getVerticalScrollBar().getMaximum());
        this.scrollPane.revalidate();
        this.repaint();
        Label_sent: {
            if (!b) {
                new EncodedEvent(new PacketBuilder().buildAckPacket()).send(true);
                if (sharedFlag == 0) {
                    break Label_sent;
                }
            }
            new EncodedEvent(new PacketBuilder().buildNackPacket()).send(true);
        }
        System.gc();
        System.runFinalization();
        System.gc();
        // A close requested during the run is carried out only now, after the task has reported
        // its end.
        if (this.cancelled) {
            this.setVisible(false);
        }
        // Restarts the task timer that startTask stopped.
        this.task.setTimerActive(true);
        this.task.startTimer();
        this.setBusyCursor(false);
        // With sharedFlag zero at most one of these reports is shown, in priority order: error,
        // notice, then the item list summary.
        Label_reported: {
            if (this.hasError) {
                String title = decrypt("");
                String message = decrypt("");
                final Object[] args = { decrypt("") };
                try {
                    title = NetworkTaskDialog.bundle.getString(decrypt(""));
                    final MessageFormat formatter = new MessageFormat("");
                    formatter.applyPattern(NetworkTaskDialog.bundle.getString(decrypt("")));
                    message = formatter.format(args);
                }
                catch (MissingResourceException ex) {
                    if (DebugLog.isEnabled()) {
                        System.err.println(CoreUtils.timestamp() + decrypt("") + title + decrypt("") + ex.getMessage());
                    }
                }
                JOptionPane.showMessageDialog(this, message, title, JOptionPane.ERROR_MESSAGE);
                if (sharedFlag == 0) {
                    break Label_reported;
                }
            }
            // A notice also uses an error-style dialog; the message is a prefix text joined to the
            // bundle text.
            if (this.hasNotice) {
                String title = decrypt("");
                String message = decrypt("");
                try {
                    title = NetworkTaskDialog.bundle.getString(decrypt(""));
                    message = decrypt("") + NetworkTaskDialog.bundle.getString(decrypt(""));
                }
                catch (MissingResourceException ex) {
                    if (DebugLog.isEnabled()) {
                        System.err.println(CoreUtils.timestamp() + decrypt("") + title + decrypt("") + ex.getMessage());
                    }
                }
                JOptionPane.showMessageDialog(this, message, title, JOptionPane.ERROR_MESSAGE);
                if (sharedFlag == 0) {
                    break Label_reported;
                }
            }
            // The list summary is only for successful runs that produced a list.
            if (this.hasListedItems && this.mode == 0) {
                // Non-local sessions where every listed line had a marker only log the result at
                // info level; any other case shows an information dialog.
                if (this.allPresent && !this.isLocal) {
                    this.logMessage(decrypt(""), true);
                    if (sharedFlag != 0) {
                        JOptionPane.showMessageDialog(this, NetworkTaskDialog.bundle.getString(decrypt("")), NetworkTaskDialog.bundle.getString(decrypt("")), JOptionPane.INFORMATION_MESSAGE);
                    }
                }
                else {
                    JOptionPane.showMessageDialog(this, NetworkTaskDialog.bundle.getString(decrypt("")), NetworkTaskDialog.bundle.getString(decrypt("")), JOptionPane.INFORMATION_MESSAGE);
                }
            }
        }
        // Code 2 always gets an extra error dialog, whatever report was shown above; lookupText
        // supplies fallback texts if the keys are missing.
        if (this.mode == 2) {
            JOptionPane.showMessageDialog(this, this.lookupText(decrypt(""), decrypt("")), this.lookupText(decrypt(""), decrypt("")), JOptionPane.ERROR_MESSAGE);
        }
    }
    
    /**
     * Called through onEnd, so the step bar shows full at the end of each task step.
     */
    public void completeStep() {
        this.stepProgress.setValue(this.stepProgress.getMaximum());
    }
    
    /**
     * Adds stepSize while the result stays below the maximum; otherwise wraps to one above the
     * minimum. Example with the default 0..100 range and stepSize 3: 96 becomes 99, and 99 goes to
     * 100, then 0, then 1.
     */
    public void advanceStep() {
        if (this.stepProgress.getValue() + this.stepSize < this.stepProgress.getMaximum()) {
            this.stepProgress.setValue(this.stepProgress.getValue() + this.stepSize);
            if (BaseDialog.sharedFlag == 0) {
                return;
            }
        }
        this.stepProgress.setValue(this.stepProgress.getMaximum());
        this.stepProgress.setValue(this.stepProgress.getMinimum());
        this.stepProgress.setValue(this.stepProgress.getValue() + 1);
    }
    
    /**
     * The last element of the progress Vector decides the route: a nested Vector is a result set
     * for the main frame, anything else must be a String message. The Vector must be non-empty.
     */
    public void showResult(final Vector vector) {
        final Object value = vector.get(vector.size() - 1);
        if (value instanceof Vector) {
            this.forwardToFrame((Vector)value);
            if (BaseDialog.sharedFlag == 0) {
                return;
            }
        }
        // Any element that is not a String raises a ClassCastException here.
        this.handleMessage((String)vector.get(vector.size() - 1));
    }
    
    /**
     * The action command tracks run state: a dialog in the idle command with a run in progress
     * switches to text 1, and every other case returns to the idle text 11.
     */
    private void updateStartButton() {
        if (this.actionButton.getActionCommand().equalsIgnoreCase(DialogStrings.getText(11)) && this.dirty) {
            this.actionButton.setActionCommand(DialogStrings.getText(1));
            this.actionButton.setText(DialogStrings.getText(1));
            if (BaseDialog.sharedFlag == 0) {
                return;
            }
        }
        this.actionButton.setActionCommand(DialogStrings.getText(11));
        this.actionButton.setText(DialogStrings.getText(11));
    }
    
    /**
     * Loads the rows, fills the combo with a leading extra entry followed by one name per row,
     * records rows whose index-3 value falls below the reference text, and disables starting when
     * nothing loaded.
     */
    private void loadItems() {
        final int sharedFlag = BaseDialog.sharedFlag;
        try {
            // On a ConfigurationException the previous items Vector stays, which at construction
            // is empty, so hasItems stays false.
            this.items = new RecordSyncer(this.session).fetchFullRows();
            if (this.items.size() > 0) {
                this.hasItems = true;
                // Integer division: 5 rows give 100 / 5 / 7 = 2, while 20 rows give 5 / 7 = 0,
                // which the next check raises to 1.
                this.stepSize = 100 / this.items.size() / 7;
                if (this.stepSize < 1) {
                    this.stepSize = 1;
                }
                this.totalStepSize = 14;
            }
        }
        catch (ConfigurationException ex) {
            if (DebugLog.isEnabled()) {
                System.err.println(decrypt("") + ex.getMessage());
            }
        }
        // The no-argument JComboBox uses a DefaultComboBoxModel, which makes this cast hold.
        final DefaultComboBoxModel model = (DefaultComboBoxModel)this.selectionBox.getModel();
        model.removeAllElements();
        // This leading entry is why startTask subtracts one from the selected index.
        model.addElement(Messages.getText(0));
        int position = 0;
        int atCheck;
        if (sharedFlag != 0) {
            atCheck = 0;
        }
        else {
            atCheck = 1;
        }
        while (true) {
            if (atCheck != 0) {
                if (position >= this.items.size()) {
                    break;
                }
                atCheck = 0;
            }
            else {
                final Vector vector = (Vector)this.items.get(position);
                model.addElement(vector.get(2).toString());
                // Plain String.compareTo, so the test is lexicographic and not numeric.
                if (vector.get(3).toString().compareTo(decrypt("")) < 0) {
                    this.missingItems.add("" + vector.get(2) + " " + vector.get(3));
                }
                ++position;
                atCheck = 1;
            }
        }
        // With no rows the run button stays disabled and the notices are shown instead, one per
        // line.
        if (!this.hasItems) {
            this.actionButton.setEnabled(false);
            this.outputArea.setText("");
            int line = 0;
            int lineCheck;
            if (sharedFlag != 0) {
                lineCheck = 0;
            }
            else {
                lineCheck = 1;
            }
            while (true) {
                if (lineCheck != 0) {
                    if (line >= this.notices.size()) {
                        return;
                    }
                    lineCheck = 0;
                }
                else {
                    this.outputArea.append(this.notices.get(line) + "\n");
                    ++line;
                    lineCheck = 1;
                }
            }
        }
    }
    
    // Messages are routed by their first character.
    private void handleMessage(final String s) {
        // The string must be non-empty, since its first character is read before any check.
        final int sharedFlag = BaseDialog.sharedFlag;
        final char first = s.charAt(0);
        Label_handled: {
            if (first == this.messagePrefix) {
                System.err.println(decrypt("") + s.substring(1) + decrypt(""));
                this.messageLabel.setText(s.substring(1));
                this.outputArea.append(s.substring(1) + "\n");
                // The overall bar grows by totalStepSize per progress message and goes back to 0
                // when it passes its maximum.
                this.totalProgress.setValue(this.totalProgress.getValue() + this.totalStepSize);
                if (this.totalProgress.getValue() > this.totalProgress.getMaximum()) {
                    this.totalProgress.setValue(0);
                }
                // Touching the maximum before zero restarts the step bar for the next step.
                this.stepProgress.setValue(this.totalProgress.getMaximum());
                this.stepProgress.setValue(0);
                if (sharedFlag == 0) {
                    break Label_handled;
                }
            }
            // Status lines go to the status label and are also kept in the output.
            if (first == this.statusPrefix) {
                this.statusLabel.setText(s.substring(1));
                this.outputArea.append(s.substring(1) + "\n");
                if (sharedFlag == 0) {
                    break Label_handled;
                }
            }
            // A '$' list: brackets become line breaks, and each token is trimmed and ended with a
            // newline. Lines that contain a marker text are kept only if no line has been kept yet
            // or the session is local. The buffer is written out only when more than one line was
            // kept.
            if (first == this.listPrefix) {
                final String replace = s.substring(1).replace('[', '\n').replace(']', '\n');
                // Starts at -1, so count is the number of kept lines minus one; a single kept line
                // leaves it at 0 and nothing is shown.
                int count = -1;
                final StringTokenizer stringTokenizer = new StringTokenizer(replace, "");
                final StringBuffer sb = new StringBuffer();
                int atCheck;
                if (sharedFlag != 0) {
                    atCheck = 0;
                }
                else {
                    atCheck = 1;
                }
                while (true) {
                    if (atCheck != 0) {
                        if (!stringTokenizer.hasMoreTokens()) {
                            // Example: three kept lines give count 2, so the block is appended and
                            // hasListedItems is set.
                            if (count > 0) {
                                this.outputArea.append(sb.toString());
                                this.hasListedItems = true;
                                if (sharedFlag != 0) {
                                    break;
                                }
                            }
                            break Label_handled;
                        }
                        atCheck = 0;
                    }
                    else {
                        final String string = stringTokenizer.nextToken().trim() + "\n";
                        // A line carrying neither marker text marks the run as not all present.
                        if (string.indexOf(decrypt("")) == -1 && string.indexOf(decrypt("")) == -1) {
                            this.allPresent = false;
                        }
                        if (string.indexOf(decrypt("")) != -1 || string.indexOf(decrypt("")) != -1) {
                            // In a non-local session, once any line is kept, later marker lines
                            // are dropped.
                            if (count >= 0 && !this.isLocal) {
                                atCheck = 1;
                                continue;
                            }
                            sb.append(string);
                            ++count;
                            if (sharedFlag == 0) {
                                atCheck = 1;
                                continue;
                            }
                        }
                        // Lines without a marker are always kept.
                        sb.append(string);
                        ++count;
                        atCheck = 1;
                    }
                }
            }
            // A done message writes its text, resets the step bar and disables the action button
            // until onFinished re-enables it.
            if (first == this.donePrefix) {
                this.outputArea.append(s.substring(1) + "\n");
                this.messageLabel.setText(s.substring(1));
                this.stepProgress.setValue(this.totalProgress.getMaximum());
                this.stepProgress.setValue(0);
                this.actionButton.setEnabled(false);
                if (sharedFlag == 0) {
                    break Label_handled;
                }
            }
            // Error and notice messages only raise flags and add no output; onFinished turns the
            // flags into dialogs.
            if (first == this.errorPrefix) {
                this.hasError = true;
                if (sharedFlag == 0) {
                    break Label_handled;
                }
            }
            if (first == this.noticePrefix) {
                this.hasNotice = true;
                if (sharedFlag == 0) {
                    break Label_handled;
                }
            }
            // Strings without a known prefix are appended whole, first character included.
            this.outputArea.append(s + "\n");
        }
        // Moving the caret to the end makes the output area scroll to the newest line.
        this.outputArea.setCaretPosition(this.outputArea.getDocument().getLength());
        this.scrollPane.revalidate();
        this.repaint();
    }
    
    /**
     * true shows the wait cursor over the output area and the output, progress and control panels
     * while the scroll pane keeps the default cursor (when sharedFlag is zero); false restores the
     * default cursor everywhere.
     */
    private void setBusyCursor(final boolean b) {
        if (b) {
            this.outputArea.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
            this.outputPanel.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
            this.progressPanel.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
            this.controlPanel.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
            if (BaseDialog.sharedFlag == 0) {
                this.scrollPane.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
                return;
            }
        }
        this.outputArea.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
        this.outputPanel.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
        this.progressPanel.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
        this.controlPanel.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
        this.scrollPane.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
    }
    
    private void addListeners() {
        this.actionButton.addActionListener(new SettingsPanelRefreshListener(this));
        this.addWindowListener(new NetworkTaskDialogWindowListener(this));
        this.stopButton.addActionListener(new SettingsPanelDisableAction(this));
        this.selectedItemRadio.addActionListener(new SettingsPanelEnableAction(this));
        this.allItemsRadio.addActionListener(new SettingsPanelEnableAllAction(this));
    }
    
    /**
     * Turns the radios on or off, and the combo too but only in single-item mode, so in all-items
     * mode the combo keeps its state. Enabling also ends the elapsed timer, since controls come
     * back only when a run is over.
     */
    private void setControlsEnabled(final boolean enabled) {
        this.allItemsRadio.setEnabled(enabled);
        this.selectedItemRadio.setEnabled(enabled);
        if (this.selectedItemRadio.isSelected()) {
            this.selectionBox.setEnabled(enabled);
        }
        // Timer.cancel has no further effect on a timer that is already cancelled, so repeated
        // enabling is harmless.
        if (enabled && this.elapsedTimer != null) {
            this.elapsedTimer.cancel();
        }
        this.logger.config(this.logText);
    }
    
    /**
     * Asks the user to confirm the run for the named selection. Only the first (yes) option
     * returns true; closing the dialog returns -1 and counts as no. Bundle keys that are missing
     * leave the default texts in place.
     */
    private boolean confirmSelection(final String s) {
        String yesText = decrypt("");
        String noText = decrypt("");
        String title = decrypt("");
        String message = decrypt("");
        try {
            title = NetworkTaskDialog.bundle.getString(decrypt(""));
            yesText = NetworkTaskDialog.bundle.getString(decrypt(""));
            noText = NetworkTaskDialog.bundle.getString(decrypt(""));
            message = NetworkTaskDialog.bundle.getString(decrypt(""));
        }
        catch (MissingResourceException ex) {
            if (DebugLog.isEnabled()) {
                System.err.println(CoreUtils.timestamp() + decrypt("") + ex.getMessage());
            }
        }
        final Object[] array = { yesText, noText };
        return JOptionPane.showOptionDialog(this, message + s, title, JOptionPane.DEFAULT_OPTION, JOptionPane.QUESTION_MESSAGE, null, array, array[0]) == 0;
    }
    
    private boolean confirmItem(final String s) {
        // The extra confirmation is skipped for the leading combo entry and when
        // CoreUtils.isAvailable() is false.
        if (s.equals(Messages.getText(0)) || !CoreUtils.isAvailable()) {
            return true;
        }
        String yesText = decrypt("");
        String noText = decrypt("");
        String title = decrypt("");
        String message = decrypt("");
        try {
            title = NetworkTaskDialog.bundle.getString(decrypt(""));
            yesText = NetworkTaskDialog.bundle.getString(decrypt(""));
            noText = NetworkTaskDialog.bundle.getString(decrypt(""));
            message = NetworkTaskDialog.bundle.getString(decrypt(""));
        }
        catch (MissingResourceException ex) {
            if (DebugLog.isEnabled()) {
                System.err.println(CoreUtils.timestamp() + decrypt("") + ex.getMessage());
            }
        }
        final Object[] array = { yesText, noText };
        return JOptionPane.showOptionDialog(this, message, title, JOptionPane.DEFAULT_OPTION, JOptionPane.QUESTION_MESSAGE, null, array, array[0]) == 0;
    }
    
    /**
     * Passes result rows to the parent window, which must be a MainFrame2; any other frame type
     * gives a ClassCastException.
     */
    private void forwardToFrame(final Vector vector) {
        ((MainFrame2)this.parentFrame).showResults(vector);
    }
    
    /**
     * A missing key leaves the help path and open-button label at their defaults and is only
     * logged when debug output is on.
     */
    private void loadTexts() {
        try {
            this.helpFile = NetworkTaskDialog.bundle.getString(decrypt(""));
            this.openButton.setText(NetworkTaskDialog.bundle.getString(decrypt("")));
        }
        catch (MissingResourceException ex) {
            if (DebugLog.isEnabled()) {
                System.err.println(decrypt("") + ex.getMessage());
            }
        }
    }
    
    /**
     * Opens the help file in a browser. Browser errors and a missing file both end in the same
     * catch, which shows the exception text in an error dialog.
     */
    private void openHelp() {
        try {
            Browser.init();
            final File file = new File(this.helpFile);
            // The URL is built before the existence check, which works because File.toURL does not
            // require the file to exist.
            final String string = file.toURL().toString();
            // A missing file is raised as an exception whose message includes the absolute path,
            // so the user sees where the file was expected.
            if (!file.exists()) {
                throw new Exception(decrypt("") + file.getAbsoluteFile() + "");
            }
            Browser.displayURL(string);
        }
        catch (Exception ex) {
            if (DebugLog.isEnabled()) {
                System.err.println(ex.getMessage());
            }
            JOptionPane.showMessageDialog(this, ex.getMessage(), NetworkTaskDialog.bundle.getString(decrypt("")), JOptionPane.ERROR_MESSAGE);
        }
    }
    
    /**
     * Reports rows recorded in missingItems only when some, but not all, rows were recorded; zero
     * or every row gives no notice.
     */
    private void reportMissing() {
        if (this.missingItems.size() > 0 && this.missingItems.size() != this.items.size()) {
            // Placeholder {0} is the recorded count and {1} the total row count, both passed as
            // strings.
            final Object[] counts = { "" + this.missingItems.size(), "" + this.items.size() };
            final MessageFormat messageFormat = new MessageFormat("");
            // Separate patterns for one recorded row and for several, chosen by count.
            if (this.missingItems.size() == 1) {
                messageFormat.applyPattern(NetworkTaskDialog.bundle.getString(decrypt("")));
                if (BaseDialog.sharedFlag != 0) {
                    messageFormat.applyPattern(NetworkTaskDialog.bundle.getString(decrypt("")));
                }
            }
            else {
                messageFormat.applyPattern(NetworkTaskDialog.bundle.getString(decrypt("")));
            }
            JOptionPane.showMessageDialog(this, messageFormat.format(counts), NetworkTaskDialog.bundle.getString(decrypt("")), JOptionPane.INFORMATION_MESSAGE);
            // The formatted text goes through handleMessage, so its first character decides how it
            // is routed.
            this.handleMessage(messageFormat.format(counts));
            // Vector.toString gives "[a, b]"; removing the brackets and turning commas into line
            // breaks puts one entry per line, e.g. "X 1\n Y 2" with the space kept after each
            // break.
            final String trim = this.missingItems.toString().trim();
            this.handleMessage(trim.substring(1, trim.length() - 1).replace(',', '\n'));
        }
    }
    
    /**
     * Sets the combo's minimum width to the pixel width of the leading entry text in the dialog's
     * font, so that entry never gets clipped; pack must have run so font metrics are available.
     */
    private void sizeComboBox() {
        final String string = Messages.getText(0);
        this.comboWidth = this.getFontMetrics(this.getFont()).stringWidth(string);
        this.selectionBox.setMinimumSize(new Dimension(this.comboWidth, this.selectionBox.getPreferredSize().height));
    }
    
    /**
     * Hands this dialog to CoreUtils.trackDialogSize; other classes reach it through
     * runUtilityFor.
     */
    private void runUtility() {
        new CoreUtils().trackDialogSize(this);
    }
    
    void onOpenHelpAction(final ActionEvent actionEvent) {
        this.openHelp();
    }
    
    /**
     * Returns the bundle text for key s, or the fallback s2 when the lookup fails for any reason.
     * Both outcomes are traced through the logger's entering and exiting calls, and a failure is
     * also logged at fine level.
     */
    private String lookupText(final String s, final String s2) {
        this.logger.entering(this.getClass().getName(), decrypt(""), new Object[] { s, s2 });
        String text;
        try {
            text = NetworkTaskDialog.bundle.getString(s);
        }
        catch (Exception ex) {
            this.logMessage(decrypt("") + ex.getMessage(), false);
            this.logger.exiting(this.getClass().getName(), decrypt(""), s2);
            return s2;
        }
        this.logger.exiting(this.getClass().getName(), decrypt(""), text);
        return text;
    }
    
    /**
     * true logs at info level and false at fine; when sharedFlag is nonzero the info message is
     * also logged at fine.
     */
    private void logMessage(final String s, final boolean b) {
        if (b) {
            this.logger.info(s);
            if (BaseDialog.sharedFlag == 0) {
                return;
            }
        }
        this.logger.fine(s);
    }
    
    /**
     * The callbacks from here on are the ProgressListener entry points the task calls; each
     * forwards to the matching handler above.
     */
    public void onProgress(final Vector vector) {
        this.showResult(vector);
    }

    public void onStart() {
        this.advanceStep();
    }

    public void onEnd() {
        this.completeStep();
    }

    /**
     * The code becomes this.mode and selects the status text and closing dialogs.
     */
    public void onComplete(final Vector vector, final int code) {
        this.showResult(vector, code);
    }

    /**
     * An aborted task ends through the error-and-reset path, not onFinished.
     */
    public void onAbort() {
        this.showErrorAndReset();
    }

    /**
     * Package-level static entry points that let other classes in this package reach private
     * members of a given dialog.
     */
    static void runUtilityFor(final NetworkTaskDialog networkTaskDialog) {
        networkTaskDialog.runUtility();
    }
    
    static void setComboEnabledFor(final NetworkTaskDialog networkTaskDialog, final boolean comboEnabled) {
        networkTaskDialog.setComboEnabled(comboEnabled);
    }
    
    static Calendar getStartTime(final NetworkTaskDialog networkTaskDialog) {
        return networkTaskDialog.startTime;
    }
    
    // XOR-decodes an obfuscated string literal with a repeating five-value key.
    private static String decrypt(final String s) {
        // toCharArray returns a new array, so the input string is untouched; the output has the
        // same length as the input.
        final char[] charArray = s.toCharArray();
        final int length = charArray.length;
        int n = 0;
        while (n < length) {
            int key;
            switch (n % 5) {
                case 0: {
                    key = 7;
                    break;
                }
                case 1: {
                    key = 42;
                    break;
                }
                case 2: {
                    key = 105;
                    break;
                }
                case 3: {
                    key = 103;
                    break;
                }
                default: {
                    key = 43;
                    break;
                }
            }
            // Each character is XORed with the key for its position modulo 5, so applying the
            // routine twice gives back the input.
            charArray[n] = (char)(charArray[n] ^ key);
            ++n;
        }
        return new String(charArray);
    }
    
    static {
        // Runs once at class load; if the bundle cannot be found, getBundle throws
        // MissingResourceException and the class fails to initialise.
        NetworkTaskDialog.bundle = ResourceBundle.getBundle(decrypt(""));
    }
}
