/*
 * Modal dialog that offers the supplied items in a combo box, takes a number in a text field and
 * shows two check boxes, then exposes those choices through getters. Construction builds the
 * widgets, attaches the OK, cancel and second-check listeners, then packs. The second check box
 * controls whether the combo box is enabled, through the static refreshState bridge to the private
 * updateComboState. Any exception during construction is printed and swallowed, leaving the dialog
 * as far as it got.
 */
package calypso;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.HeadlessException;
import java.awt.Insets;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.border.Border;
import javax.swing.border.TitledBorder;

public class SelectionDialog extends JDialog {

    public SelectionDialog(JFrame frame, Vector items) {
        // Modality comes from the true argument, so setVisible(true) blocks the caller until the
        // dialog is hidden.
        super(frame, true); // make the dialog modal
        // Field initializers have already run at this point, so this replaces the empty default
        // Vector. It must come before buildLayout, which builds the combo box from items.
        this.items = items;
        try {
            buildLayout();
            registerListeners();
            pack();
        } catch (Exception cx) {
            cx.printStackTrace();
        }
    }

    /**
     * Without an items argument, the combo box is built from the empty default Vector and so
     * starts disabled; this dialog has no owner frame and is not made modal.
     */
    public SelectionDialog() throws HeadlessException {
        try {
            buildLayout();
            registerListeners();
            pack();
        } catch (Exception cx) {
            cx.printStackTrace();
        }
    }

    /**
     * items holds the combo box entries, defaultValue seeds the text field, and ready starts false
     * and is what isReady reports.
     */
    Vector items = new Vector(0);
    int defaultValue = 10;
    boolean ready = false;

    JPanel contentPanel = new JPanel();
    JPanel gridPanel = new JPanel();
    JPanel buttonPanel = new JPanel();
    JButton okButton = new JButton();
    JButton cancelButton = new JButton();
    JLabel itemLabel = new JLabel();
    JComboBox itemCombo;
    JLabel valueLabel = new JLabel();
    JTextField valueField = new JTextField(new calypso.Utilities.LimitedDocument3(5),"",10);

    BorderLayout borderLayout = new BorderLayout();
    Border etchedBorder;
    javax.swing.border.TitledBorder gridBorder;
    JLabel messageLabel = new JLabel();
    JCheckBox firstCheck = new JCheckBox();
    JCheckBox secondCheck = new JCheckBox();
    JPanel checkPanel = new JPanel();
    javax.swing.border.TitledBorder checkBorder;
    FlowLayout flowLayout = new FlowLayout();
    GridBagLayout gridBagLayout = new GridBagLayout();

    /**
     * Returns the selected item as text, or an empty string when nothing is selected, as with an
     * empty item list.
     */
    public String getSelectedValue() {
        Object selectedItem = itemCombo.getSelectedItem();
        if (selectedItem != null) {
            return selectedItem.toString();
        } else {
            return "";
        }
    }

    /**
     * Parses the field as it stands, so an empty or non-numeric entry throws
     * NumberFormatException; the field starts at defaultValue, giving 10.
     */
    public int getValueAsInt() {
        return Integer.parseInt(valueField.getText());
    }

    /**
     * Builds every widget and places it in a grid, passing every text through decryptText. The
     * check boxes go in row 0 across both columns, the message label in row 1, the item label and
     * combo box in row 2, and the value label and field in row 3.
     */
    private void buildLayout() throws Exception {
        checkBorder = new javax.swing.border.TitledBorder(
                BorderFactory.createEtchedBorder(
                        Color.white, new Color(148, 145, 140)), decryptText(""));
        setTitle(decryptText(""));
        etchedBorder =
                BorderFactory.createEtchedBorder(Color.white,
                        new Color(148, 145, 140));
        gridBorder = new TitledBorder(etchedBorder, decryptText(""));
        contentPanel.setLayout(borderLayout);
        gridPanel.setLayout(gridBagLayout);
        okButton.setText(decryptText(""));
        cancelButton.setText(decryptText(""));
        // The combo box is created here rather than as a field initializer because it needs items,
        // which the constructor sets first.
        itemCombo = new JComboBox(items);
        // An empty list leaves the combo box disabled with nothing selected; otherwise the first
        // item is preselected.
        if (items.size() == 0) {
            itemCombo.setEnabled(false);
            if (BaseAccount.testMode != 0)
                itemCombo.setSelectedIndex(0);
        } else {
            itemCombo.setSelectedIndex(0);
        }
        gridPanel.setBorder(gridBorder);
        itemLabel.setText(decryptText(""));
        valueLabel.setText(decryptText(""));
        valueField.setText(defaultValue + "");

        messageLabel.setText(decryptText(""));
        firstCheck.setActionCommand(decryptText(""));
        firstCheck.setText(decryptText(""));
        secondCheck.setText(decryptText(""));
        checkPanel.setBorder(checkBorder);
        checkPanel.setLayout(flowLayout);
        flowLayout.setAlignment(FlowLayout.LEFT);
        this.getContentPane().add(contentPanel, decryptText(""));
        contentPanel.add(gridPanel, decryptText(""));
        contentPanel.add(buttonPanel, decryptText(""));
        buttonPanel.add(okButton, null);
        buttonPanel.add(cancelButton, null);
        gridPanel.add(checkPanel, new GridBagConstraints(0, 0, 2, 1, 1.0, 1.0
                , GridBagConstraints.CENTER, GridBagConstraints.BOTH, new
                Insets(7, 8, 0, 22), 201, 9));
        checkPanel.add(firstCheck, null);
        checkPanel.add(secondCheck, null);
        gridPanel.add(valueLabel, new GridBagConstraints(0, 3, 1, 1, 0.0, 0.0, 
                GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(24,
                        8, 38, 0), 3, 3));
        gridPanel.add(valueField, new GridBagConstraints(1, 3, 1, 1, 1.0, 0.0, 
                GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new 
                Insets(20, 14, 38, 236), -22, 0));
        gridPanel.add(itemLabel, new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0, 
                GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(15,
                        8, 0, 0), 33, 3));
        gridPanel.add(itemCombo, new GridBagConstraints(1, 2, 1, 1, 1.0, 0.0, 
                GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new 
                Insets(15, 14, 0, 44), 224, -2));
        gridPanel.add(messageLabel, new GridBagConstraints(0, 1, 2, 1, 0.0, 0.0
                , GridBagConstraints.WEST, GridBagConstraints.NONE, new 
                Insets(21, 8, 0, 52), 97, 13));
        // Both check boxes start selected before any listener is attached, so the combo box keeps
        // the enabled state chosen above.
        firstCheck.setSelected(true);
        secondCheck.setSelected(true);
    }

    /**
     * Must run after buildLayout, which configures the buttons and check box wired here; each
     * listener receives this dialog.
     */
    private void registerListeners() {
        okButton.addActionListener(new SelectionDialog_OkAction(this));
        cancelButton.addActionListener(new SelectionDialog_CancelAction(this));
        secondCheck.addActionListener(new SelectionDialog_SecondCheckListener(this));
    }

    /**
     * Makes the combo box's enabled state match the second check box, overriding the disabled
     * state buildLayout gives an empty list.
     */
    private void updateComboState() {
        itemCombo.setEnabled(secondCheck.isSelected());
    }

    public boolean isFirstChecked() {
        return firstCheck.isSelected();
    }

    public boolean isSecondChecked() {
        return secondCheck.isSelected();
    }

    public boolean isReady() {
        return ready;
    }

    /**
     * Static entry point that lets other classes in the package run the private updateComboState
     * on a given dialog.
     */
    static void refreshState(SelectionDialog dialog) {
        dialog.updateComboState();
    }

    // XORs each character with a repeating five-value key
    private static String decryptText(String text) {
        // The flag alternates passes: a true pass checks the index and returns once every
        // character is done, and a false pass changes character i and advances. The key cycles
        // every five characters, so index 7 uses the same key value as index 2, and empty input
        // returns at once.
        char[] chars = text.toCharArray();
        int i = 0;
        int length = chars.length;
        boolean flag = true;
        do {
            if(flag) {
                if(i >= length)
                    return new String(chars);
                flag = false;
            } else {
                switch(i % 5) {
                case 0:
                    chars[i] ^= 0x6e;
                    break;

                case 1:
                    chars[i] ^= 0x7f;
                    break;

                case 2:
                    chars[i] ^= 0x7e;
                    break;

                case 3:
                    chars[i] ^= 0x41;
                    break;

                default:
                    chars[i] ^= 0x7d;
                    break;
                }
                i++;
                flag = true;
            }
        } while(true);
    }
}
