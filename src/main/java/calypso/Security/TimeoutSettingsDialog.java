/*
 * A modal dialog for the idle timeout in minutes, shown in a spinner limited to 0 through 99 whose
 * text cannot be typed into. Saving converts the minutes to milliseconds and stores them through
 * UserSettings, then hides the dialog. If the feature flag in AppState no longer matches the
 * checkbox, a ConfirmDialog opens afterwards. The checkbox mirrors AppState when the dialog is
 * built and is disabled, so it cannot be changed from this dialog.
 */
package calypso.Security;

import calypso.Network.Dialogs.ConfirmDialog;
import calypso.Network.Dialogs.DialogText;
import calypso.Network.NetworkTask;
import calypso.AppState;
import calypso.Session;
import calypso.LocalizedStrings;
import calypso.ListDialog;
import calypso.Configuration.UserSettings;
import calypso.Utilities.CoreUtils;

import com.avocent.utilities.model.CyclingSpinnerNumberModel;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSpinner;
import javax.swing.border.TitledBorder;

public class TimeoutSettingsDialog extends ListDialog
{
     JPanel contentPanel = new JPanel();
     JCheckBox enableCheckBox = new JCheckBox();
     JFrame parentFrame = null;
     Session session = null;
     NetworkTask owner = null;
     JSpinner minutesSpinner;
     JLabel promptLabel = new JLabel();
     TitledBorder border;
     GridBagLayout gridBagLayout = new GridBagLayout();
     BorderLayout borderLayout = new BorderLayout();
     JPanel buttonPanel = new JPanel();
     JButton okButton = new JButton();
     JButton cancelButton = new JButton();
    

    /**
     * The owner, parent frame and session are kept only to build the ConfirmDialog in saveTimeout.
     */
    public TimeoutSettingsDialog(NetworkTask owner, JFrame parent, Session session_handle)
    {
        super(parent, session_handle, new Dimension(300, 50) , true);
        try
        {
            session = session_handle;
            parentFrame = parent;
            this.owner = owner;
            initComponents();
            pack();
            keepMinimumSize();
        }
        catch(Exception ex)
        {
            ex.printStackTrace();
        }
    }

    private void initComponents()
        throws Exception
    {
        // The pack call in the constructor recomputes the size from preferred sizes, replacing
        // this one.
        setSize(new Dimension(249, 116));
        contentPanel.setLayout(gridBagLayout);
        enableCheckBox.setMinimumSize(new Dimension(120, 15));
        enableCheckBox.setText(LocalizedStrings.get(70));
        enableCheckBox.setMaximumSize(new Dimension(140, 35));
        // Takes its initial state from AppState; saveTimeout later compares the two.
        enableCheckBox.setSelected(AppState.isFeatureEnabled());
        enableCheckBox.addActionListener(new NoOpActionListener(this));
        enableCheckBox.setEnabled(false);
        // Must run before the spinner's sizes are set below, because minutesSpinner is null until
        // here.
        createSpinner();
        promptLabel.setText(LocalizedStrings.get(73));
        contentPanel.setBorder(border);
        contentPanel.setMaximumSize(new Dimension(800, 600));
        contentPanel.setMinimumSize(new Dimension(200, 100));
        contentPanel.setPreferredSize(new Dimension(300, 100));
        setTitle(LocalizedStrings.get(74));
        getContentPane().setLayout(borderLayout);
        minutesSpinner.setMaximumSize(new Dimension(50, 30));
        minutesSpinner.setMinimumSize(new Dimension(30, 10));
        okButton.setMaximumSize(new Dimension(89, 37));
        okButton.setMinimumSize(new Dimension(69, 17));
        okButton.setText(LocalizedStrings.get(72));
        okButton.addActionListener(new CloseActionListener(this));
        cancelButton.setMaximumSize(new Dimension(83, 37));
        cancelButton.setMinimumSize(new Dimension(63, 17));
        cancelButton.setText(LocalizedStrings.get(71));
        cancelButton.addActionListener(new HideActionListener(this));
        getContentPane().add(contentPanel, decrypt(""));
        // Row 0 holds the prompt and the spinner, row 1 the checkbox across both columns, and row
        // 2 the button panel.
        contentPanel.add(promptLabel, new GridBagConstraints(0, 0, 1, 1, 0.0D, 0.0D, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(20, 27, 5, 0), 0, 2));
        contentPanel.add(enableCheckBox, new GridBagConstraints(0, 1, 2, 1, 0.0D, 0.0D, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 25, 10, 0), 60, 0));
        contentPanel.add(minutesSpinner, new GridBagConstraints(1, 0, 1, 1, 0.0D, 0.0D, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(20, 10, 6, 29), 12, 15));
        contentPanel.add(buttonPanel, new GridBagConstraints(0, 2, 2, 3, 0.0D, 0.0D, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 0, 10, 0), 50, 12));
        buttonPanel.add(okButton, null);
        buttonPanel.add(cancelButton, null);
        addWindowListener(new SetupFocusListener(this));
    }

     void onCheckBox(ActionEvent e)
    {
    }

     void onCancel(ActionEvent e)
    {
    }

     private void keepMinimumSize()
    {
        (new CoreUtils()).trackDialogSize(this);
    }

     /**
      * Converts milliseconds to whole minutes by integer division, then clamps the result into the
      * spinner's range. For example, 150000 ms gives 2, with the half minute dropped; 7200000 ms
      * gives 120, which is clamped to 99; anything under one minute, negatives included, becomes
      * 0.
      */
     private void createSpinner()
    {
        long mins = (new UserSettings()).getIdleTimeout() / 60000L;
        if(mins > 99L)
            mins = 99L;
        if(mins < 1L)
            mins = 0L;
        Integer temp = new Integer((new Long(mins)).intValue());
        Integer min = new Integer(0);
        Integer max = new Integer(99);
        Integer step = new Integer(1);
        CyclingSpinnerNumberModel model = new CyclingSpinnerNumberModel(temp, min.intValue(), max.intValue(), step.intValue());
        minutesSpinner = new JSpinner(model);
        // The text field is made read-only, so the value changes only through the spinner arrows
        // and stays within 0 to 99.
        javax.swing.JSpinner.DefaultEditor spinnerEditor = (javax.swing.JSpinner.DefaultEditor)minutesSpinner.getEditor();
        if(spinnerEditor != null)
        {
            JFormattedTextField numField = spinnerEditor.getTextField();
            if(numField != null)
                numField.setEditable(false);
        }
    }

     void saveTimeout()
    {
        // The spinner value is parsed from its text form, and the multiplication uses long
        // arithmetic, so 5 minutes is stored as 300000 ms and 0 is stored as 0.
        long minutes = Integer.parseInt(minutesSpinner.getValue().toString());
        minutes = minutes * 1000L * 60L;
        (new UserSettings()).setIdleTimeout(minutes);
        setVisible(false);
        // The ConfirmDialog opens only after this dialog is hidden, and only when the checkbox
        // state differs from the current AppState flag.
        if(AppState.isFeatureEnabled() != enableCheckBox.isSelected())
        {
            ConfirmDialog dialog = new ConfirmDialog(owner, parentFrame, session, true, DialogText.get(92), enableCheckBox.isSelected());
            dialog.setVisible(true);
        }
    }

     /**
      * Same self-inverse XOR scheme as in the password dialog but with different keys; for
      * example, index 4 uses key 117.
      */
     private static String decrypt(String text)
    {
        char chars[] = text.toCharArray();
        // each character is XORed with a key value chosen by its position modulo 5
        for(int i = 0; i < chars.length; i++)
        {
            int key;
            switch(i % 5)
            {
            case 0:
                key = 109;
                break;
            case 1:
                key = 111;
                break;
            case 2:
                key = 27;
                break;
            case 3:
                key = 35;
                break;
            default:
                key = 117;
                break;
            }
            chars[i] = (char)(chars[i] ^ key);
        }
        return new String(chars);
    }
}
