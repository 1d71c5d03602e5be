/*
 * Shows a small dialog with a message line and an endlessly cycling progress bar, and optionally a
 * cancel button. The first two constructors start a daemon worker thread (run) that posts a
 * ProgressUpdater to the Swing event thread every delay milliseconds until stop clears active, and
 * then the worker hides and disposes the dialog. Registering the first ProgressListener or any
 * NetworkTask callback rebuilds the layout to show the cancel button. Cancelling, by button or by
 * window close, disables the button, calls the callback's enableWork and notifies the listeners.
 * pause and resume set the step that each tick adds to the bar.
 */
package calypso.Utilities.progress;

import calypso.ListDialog;
import calypso.Network.NetworkTask;
import calypso.Session;

import java.awt.BorderLayout;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.SystemColor;
import java.awt.event.ActionEvent;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;

/**
 * Dialog showing an animated progress bar, with an optional cancel button.
 */

public class ProgressDialog
    extends ListDialog
    implements java.lang.Runnable {

  /**
   * Must stay declared above cancelButton, whose initializer calls localize and so needs the
   * bundle already loaded.
   */
  ResourceBundle bundle = ResourceBundle.getBundle(decodeString(""));

  /**
   * Cleared by stop; the worker thread polls it between ticks and exits once it is false.
   */
  private boolean active = true;
  private String message = "";
  JFrame owner;

  /**
   * Milliseconds the worker sleeps between ticks; setDelay may replace the default.
   */
  private long delay = 100L;

  Thread worker = null;

  /**
   * Amount ProgressUpdater adds to the bar per tick: 1 normally, 0 while paused.
   */
  private int step = 1;

  NetworkTask callback = null;

  GridBagLayout gridLayout = new GridBagLayout();
  JButton cancelButton = new JButton(
      localize(decodeString(""),
          decodeString("")));
  JProgressBar progressBar = new JProgressBar();
  FlowLayout flowLayout = new FlowLayout();
  JLabel messageLabel = new JLabel();
  JPanel contentPanel = new JPanel();
  JPanel barPanel = new JPanel();
  JPanel labelPanel = new JPanel();
  JProgressBar secondaryBar = new JProgressBar();
  boolean pending = false;
  BorderLayout borderLayout = new BorderLayout();
  FlowLayout barLayout = new FlowLayout();
  Vector spare = new Vector(2);
  /**
   * ProgressListeners told about a cancel; addListener rejects duplicates.
   */
  private Vector listeners = new Vector(3);

  public static boolean fastMode = false;

  /**
   * Starts the animation thread at once; as a daemon it does not keep the JVM running. Setup
   * exceptions are only printed.
   */
  public ProgressDialog(JFrame owner, Session session, String title, boolean modal,
      String message) {
    super(owner, session, new Dimension(224, 17), modal);
    try {
      this.message = message;
      initComponents();
      this.owner = owner;
      setTitle(title);
      pack();
      worker = new Thread(this);
      worker.setDaemon(true);
      worker.start();
    }
    catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Same as the first constructor, but the delay is converted through setDelay before the worker
   * starts.
   */
  public ProgressDialog(JFrame owner, Session session, String title, boolean modal,
      String message, long delay) {
    super(owner, session, new Dimension(224, 17), modal);
    try {
      this.message = message;
      initComponents();
      this.owner = owner;
      setTitle(title);
      pack();
      setDelay(delay);
      worker = new Thread(this);
      worker.setDaemon(true);
      worker.start();
    }
    catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Builds the dialog with a null session and starts no worker thread, so this constructor by
   * itself leaves the bar still.
   */
  public ProgressDialog(JFrame owner, String title, boolean modal, String message, long delay) {
    super(owner, null, new Dimension(224, 17), modal);
    try {
      this.message = message;
      initComponents();
      this.owner = owner;
      setTitle(title);
      pack();
      setDelay(delay);
    }
    catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Alternates between checking active and posting one ProgressUpdater followed by a sleep of
   * delay ms; an interrupt just ends the sleep early. The fastMode value read at entry decides
   * whether the first pass checks or ticks, and on exit, when ListDialog.sortOrder is nonzero,
   * fastMode is set to the opposite of that value.
   */
  public void run() {
    boolean fast = fastMode;
    setBusyCursor(true);

    boolean flag = fast ? false : true;
    while (true) {
      if (flag) {
        flag = false;
        // Hiding and disposing run on this worker thread, not on the event thread.
        if (!active) {
          setVisible(false);
          dispose();
          if (ListDialog.sortOrder != 0) {
            fastMode = fast ? false : true;
          }
          return;
        }
      }
      else {
        javax.swing.SwingUtilities.invokeLater(new ProgressUpdater(this));
        try {
          java.lang.Thread.sleep(delay);
        }
        catch (InterruptedException e) {
          flag = true;
        }
        flag = true;
      }
    }
  }

  /**
   * Only requests the end: the worker notices at its next check, up to one delay later, and closes
   * the dialog then.
   */
  public void stop() {
    active = false;
    setBusyCursor(false);
  }

  /**
   * The button's enabled state keeps this from running twice, so repeated clicks, or a window
   * close after a click, do nothing.
   */
  public void cancel() {
    if (!cancelButton.isEnabled()) {
      return;
    }
    cancelButton.setEnabled(false);
    if (callback != null) {
      callback.enableWork();
    }
    notifyListeners();
  }

  /**
   * Maps the argument to a tick length. Example: 1000 gives 1000/1000*10 = 10, then 10/1000 =
   * 0.01, below 1, so 0.01*5000 = 50 ms. 100000 gives 1, not below 1, so 1*1000 = 1000 ms.
   * Negative input keeps the current delay, and in fastMode the small-value branch is also
   * multiplied by 1000.
   */
  private void setDelay(long delay) {
    Double l = new Double(new Long(delay).doubleValue());
    Double divisor = new Double(1000);
    Double r = new Double(l.doubleValue() / 1000 * 10);
    if (r.doubleValue() < 0) {
      return;
    }
    r = new Double(r.doubleValue() / divisor.doubleValue());
    int c = 0;
    if (r.doubleValue() < 1) {
      r = new Double(r.doubleValue() * 5000);
      this.delay = r.longValue();
      if (fastMode) {
        this.delay = r.longValue() * 1000;
      }
    }
    else {
      this.delay = r.longValue() * 1000;
    }
  }

  /**
   * Null is ignored, so the label keeps its current text.
   */
  public void setMessage(String message) {
    if (message != null) {
      messageLabel.setText(message);
    }
  }

  /**
   * Trimmed, so padding in the label text is not returned.
   */
  public String getMessage() {
    return messageLabel.getText().trim();
  }

  public void pause() {
    step = 0;
  }

  public void resume() {
    step = 1;
  }

  public void resetProgress() {
    progressBar.setValue(0);
  }

  /**
   * Null is ignored; a non-null task is kept for cancel, and the layout is rebuilt to show the
   * cancel button.
   */
  public void setCallback(NetworkTask callback) {
    if (callback != null) {
      this.callback = callback;
      layoutComponents();
    }
  }

  /**
   * Builds the compact layout, with the label above the bar and no cancel button; the button's
   * listener is attached now so it works once layoutComponents shows it. With DO_NOTHING_ON_CLOSE,
   * a window close only acts through WindowCloseHandler.
   */
  private void initComponents()
      throws Exception {
    this.setResizable(false);
    this.setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
    progressBar.setMaximum(100);
    progressBar.setMinimum(0);

    contentPanel.setLayout(borderLayout);
    labelPanel.setBackground(SystemColor.activeCaptionBorder);

    barPanel.setLayout(barLayout);
    barPanel.setDebugGraphicsOptions(0);
    cancelButton.setDebugGraphicsOptions(0);
    cancelButton.addActionListener(new CancelListener(this));
    contentPanel.setDebugGraphicsOptions(0);

    getContentPane().add(contentPanel, decodeString(""));
    contentPanel.setPreferredSize(new Dimension(300, 50));

    barPanel.add(progressBar, null);
    contentPanel.add(labelPanel, decodeString(""));
    labelPanel.add(messageLabel, null);
    contentPanel.add(barPanel, decodeString(""));
    messageLabel.setText(message);
    labelPanel.setLayout(new FlowLayout(java.awt.FlowLayout.LEFT));
    addWindowListener(new WindowCloseHandler(this));
    addFocusListener(new FocusFrontListener(this));
  }

  void bringToFront() {
    this.toFront();
  }

  public void disableCancel() {
    cancelButton.setEnabled(false);
  }

  /**
   * Replaces the flow layout with a two-row grid, bar on top and cancel button below, and grows
   * the dialog height from 50 to 110. It can run more than once, from setCallback and from the
   * first addListener, and removeAll lets it rebuild from scratch each time.
   */
  private void layoutComponents() {
    barPanel.removeAll();
    barPanel.setLayout(gridLayout);
    barPanel.add(progressBar,
        new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER,
            GridBagConstraints.BOTH, new Insets(5, 108, 0, 104), -17, 0));

    barPanel.add(cancelButton,
        new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE,
            new Insets(6, 164, 4, 162), 0, 0));
    contentPanel.setPreferredSize(new Dimension(300, 110));
    setSize(300, 110);
    validate();
  }

  void handleCancel(ActionEvent e) {
    cancel();
  }

  /**
   * In fastMode the wait cursor is at once replaced by the default one. The cancel button keeps
   * the default cursor while it is showing.
   */
  private void setBusyCursor(boolean busy) {
    if (busy) {
      setCursor(Cursor.getPredefinedCursor(java.awt.Cursor.WAIT_CURSOR));
      if (fastMode) {
        setCursor(Cursor.getPredefinedCursor(java.awt.Cursor.DEFAULT_CURSOR));
      }

    }
    else {
      setCursor(Cursor.getPredefinedCursor(java.awt.Cursor.DEFAULT_CURSOR));
    }

    if (cancelButton.isShowing()) {
      cancelButton.setCursor(Cursor.getPredefinedCursor(java.awt.Cursor.DEFAULT_CURSOR));
    }
  }

  /**
   * Size is read before adding, so only the first listener triggers the relayout that shows the
   * cancel button; duplicates return before any change.
   */
  public void addListener(ProgressListener listener) {
    int size = listeners.size();
    if (listeners.contains(listener)) {
      return;
    }
    listeners.addElement(listener);
    if (size < 1) {
      layoutComponents();
    }
  }

  /**
   * Removing the last listener leaves the cancel button in place.
   */
  public void removeListener(ProgressListener listener) {
    if (listeners.size() < 1) {
      return;
    }
    listeners.remove(listener);
  }

  /**
   * Iterates over a copy, so a listener may add or remove listeners inside progressChanged without
   * disturbing this pass.
   */
  public void notifyListeners() {
    Vector refs = (Vector) listeners.clone();
    int i = 0;
    boolean flag = fastMode ? false : true;
    while (true) {
      if (flag) {
        flag = false;
        if (i >= refs.size()) {
          return;
        }
      }
      else {
        ProgressListener l = null;
        l = (ProgressListener) refs.elementAt(i);
        l.progressChanged();
        i++;
        flag = true;
      }
    }
  }

  /**
   * Falls back to def when the lookup fails, printing the error to standard error instead of
   * throwing.
   */
  private String localize(String key, String def) {
    String v = def;
    try {
      v = bundle.getString(key);
    }
    catch (Exception x) {
      System.err.println(decodeString("")
          + x.getMessage());
    }
    return v;
  }

  /**
   * Package-level access to the private step, used by ProgressUpdater.
   */
  static int getStep(ProgressDialog d) {
    return d.step;
  }

  // Decodes an obfuscated string with a rotating five-value XOR key.
  private static String decodeString(String s) {
    // Transforms a copy of the characters; the flag alternates between the end check and handling
    // one character, and the value it is XORed with depends on its index modulo 5.
    char[] c = s.toCharArray();
    int l = c.length;
    int i = 0;
    boolean flag = l != 1 ? true : false;
    while (true) {
      if (flag) {
        flag = false;
        if (i >= l) {
          return new String(c);
        }
      }
      else {
        char[] chars = c;
        int pos = i;
        charactersLoop : while (true) {
          switch (i % 5) {
            case 0:
              chars[pos] ^= 'p';
              i++;
              flag = l != 0 ? true : false;
              break charactersLoop;
            case 1:
              chars[pos] ^= '^';
              i++;
              flag = l != 0 ? true : false;
              break charactersLoop;
            case 2:
              chars[pos] ^= '`';
              i++;
              flag = l != 0 ? true : false;
              break charactersLoop;
            case 3:
              chars[pos] ^= 25;
              i++;
              flag = l != 0 ? true : false;
              break charactersLoop;
            default:
              chars[pos] ^= 24;
              i++;
              flag = l != 0 ? true : false;
              break charactersLoop;
          }
        }
      }
    }
  }

}
