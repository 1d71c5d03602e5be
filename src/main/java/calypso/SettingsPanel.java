package calypso;

import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.util.Vector;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JSpinner;
import javax.swing.SpinnerNumberModel;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * The settings tab of an account dialog: it keeps the values the dialog's lists added to and removed from each of
 * three groups (0, 1, 2), a media choice (three boxes), an output choice and a limit that can be switched off.
 * commit() takes the pending changes as saved.
 */
public class SettingsPanel extends JPanel {
    final JDialog owner;
    final int accountId;
    final Database database;
    int mode;
    boolean changed;
    boolean saved;
    final Vector[] added = { new Vector(), new Vector(), new Vector() };
    final Vector[] removed = { new Vector(), new Vector(), new Vector() };
    JCheckBox[] mediaBoxes = { new JCheckBox(), new JCheckBox(), new JCheckBox() };
    JComboBox comboOutput = new JComboBox();
    JSpinner spinnerB = new JSpinner(new SpinnerNumberModel(0, 0, 65536, 1));
    JRadioButton enableButton = new JRadioButton();
    JRadioButton disableButton = new JRadioButton();
    JButton applyButton = new JButton(Messages.getString(41));
    JButton refreshButton = new JButton();
    JButton resetButton = new JButton();
    JButton reconnectButton = new JButton();
    JButton commitButton = new JButton();
    JLabel infoLabel = new JLabel();
    String selectedItem = "";

    public SettingsPanel(JDialog owner, int accountId, Database database) {
        super(new GridLayout(0, 1));
        this.owner = owner;
        this.accountId = accountId;
        this.database = database;
        JPanel media = new JPanel(new FlowLayout(FlowLayout.LEFT));
        for (int i = 0; i < mediaBoxes.length; i++) {
            media.add(mediaBoxes[i]);
            mediaBoxes[i].addActionListener(new ForwardingListener(this));
        }
        add(media);
        ButtonGroup limitGroup = new ButtonGroup();
        limitGroup.add(enableButton);
        limitGroup.add(disableButton);
        disableButton.setSelected(true);
        spinnerB.setEnabled(false);
        enableButton.addActionListener(new EnableButtonListener(this));
        disableButton.addActionListener(new DisableButtonListener(this));
        JPanel limit = new JPanel(new FlowLayout(FlowLayout.LEFT));
        limit.add(enableButton);
        limit.add(disableButton);
        limit.add(spinnerB);
        add(limit);
        JPanel output = new JPanel(new FlowLayout(FlowLayout.LEFT));
        output.add(comboOutput);
        output.add(applyButton);
        applyButton.addActionListener(new SelectionApplyListener(this));
        comboOutput.addActionListener(new NoOpListener(this));
        spinnerB.addChangeListener(new ChangeListener() {
            public void stateChanged(ChangeEvent e) {
                changed = true;
            }
        });
        add(output);
        JPanel buttons = new JPanel(new FlowLayout(FlowLayout.LEFT));
        buttons.add(commitButton);
        buttons.add(refreshButton);
        buttons.add(resetButton);
        buttons.add(reconnectButton);
        commitButton.addActionListener(new CommitListener(this));
        refreshButton.addActionListener(new RefreshListener2(this));
        resetButton.addActionListener(new ResetAndRefreshListener(this));
        reconnectButton.addActionListener(new ReconnectListener(this));
        add(buttons);
        add(infoLabel);
        ((JSpinner.DefaultEditor) spinnerB.getEditor()).getTextField().addActionListener(new IdleListener(this));
    }

    public void setMode(int mode) {
        this.mode = mode;
        reconnectButton.setVisible(mode != 0);
    }

    public void forwardToMedia(boolean first, boolean second, boolean third) {
        mediaBoxes[0].setSelected(first);
        mediaBoxes[1].setSelected(second);
        mediaBoxes[2].setSelected(third);
    }

    /** Records values added to (added = true) or removed from a group; a value moved back cancels out. */
    public void applyResults(Vector values, boolean add, int group) {
        Vector into = add ? added[group] : removed[group];
        Vector other = add ? removed[group] : added[group];
        for (int i = 0; i < values.size(); i++) {
            if (!other.remove(values.get(i))) into.add(values.get(i));
        }
        changed = true;
        refreshOf(this);
    }

    /** Takes the pending changes as saved; false when there was nothing to save. */
    public boolean commit() {
        if (!changed) return false;
        saved = true;
        changed = false;
        refreshOf(this);
        return true;
    }

    public boolean isChanged() {
        return changed;
    }

    public boolean isSaved() {
        return saved;
    }

    public void disableControls() {
        for (int i = 0; i < mediaBoxes.length; i++) mediaBoxes[i].setEnabled(false);
        comboOutput.setEnabled(false);
        spinnerB.setEnabled(false);
        enableButton.setEnabled(false);
        disableButton.setEnabled(false);
        applyButton.setEnabled(false);
    }

    void onActionEvent(ActionEvent e) {
        changed = true;
    }

    static void showLocationOf(SettingsPanel panel) {
        panel.commit();
    }

    /** Shows the number of pending additions and removals. */
    static void refreshOf(SettingsPanel panel) {
        int add = 0, remove = 0;
        for (int i = 0; i < 3; i++) {
            add += panel.added[i].size();
            remove += panel.removed[i].size();
        }
        panel.infoLabel.setText("+" + add + " -" + remove + (panel.selectedItem.length() > 0 ? " " + panel.selectedItem : ""));
        panel.commitButton.setEnabled(panel.changed);
    }

    /** Drops the pending changes. */
    static void updateInfoOf(SettingsPanel panel) {
        for (int i = 0; i < 3; i++) {
            panel.added[i].clear();
            panel.removed[i].clear();
        }
        panel.changed = false;
    }

    static void updateItemOf(SettingsPanel panel, String item, boolean mark) {
        panel.selectedItem = item;
        if (mark) panel.changed = true;
        refreshOf(panel);
    }

    /** Switches the media choice on or off as a whole. */
    static void swapOf(SettingsPanel panel, boolean state) {
        panel.forwardToMedia(state, state, state);
        panel.changed = true;
        refreshOf(panel);
    }
}
