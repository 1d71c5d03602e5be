/*
 * Builds a Swing form that collects download settings: a name field, a type combo box with a
 * one-character separator field, a file-extension field, and a directory field with a browse
 * button. The constructor builds the nested layouts, fills in the defaults and then attaches the
 * listeners, passing each one the panel itself. The static openDirectoryChooser lets other classes
 * in the package run the private directory chooser. The getters trim the field text, and
 * currentDir is shared between the chooser and the directory field so that each browse starts from
 * the last chosen or typed location.
 */
package calypso.tools.wizard;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.io.File;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.border.Border;
import javax.swing.border.TitledBorder;

import calypso.Network.SoftwareUpgrades.FileExtensionFilter;
import calypso.Utilities.LimitedDocument;

public class DownloadSettingsPanel extends JPanel {

    private String caption = "";
    // UI members
    JPanel mainPanel = new JPanel();
    JPanel pathRow = new JPanel();
    JLabel pathLabel = new JLabel();
    JTextField pathField = new JTextField();
    JPanel optionsPanel = new JPanel();
    Border emptyBorder;
    TitledBorder optionsBorder;
    JLabel comboLabel = new JLabel();
    /**
     * getSeparator reads only the first character of this field, and populateTypes clears it and
     * makes it read-only.
     */
    JTextField charField = new JTextField(new LimitedDocument(1), "", 5);
    JComboBox typeCombo = new JComboBox();
    TitledBorder mainBorder;
    JLabel portLabel = new JLabel();
    JPanel bottomPanel = new JPanel();
    JTextField dirField = new JTextField();
    JButton browseButton = new JButton();
    JLabel extLabel = new JLabel();
    JTextField extField = new JTextField();
    /**
     * Starting folder for the chooser, taken from a system property; chooseDirectory replaces it
     * with the typed directory whenever that text is non-blank.
     */
    File currentDir = new File(System.getProperty(unscramble("")));
    // Layout managers
    GridBagLayout pathLayout = new GridBagLayout();
    GridBagLayout optionsLayout = new GridBagLayout();
    GridBagLayout bottomLayout = new GridBagLayout();
    BorderLayout mainLayout = new BorderLayout();
    BorderLayout rootLayout = new BorderLayout();

    public static void main(String[] args) {

    }


    /**
     * Order matters: buildUi creates the components that initDefaults fills, and listeners are
     * bound only after the combo is populated, so adding items does not reach the selection
     * listener. Any exception is printed and the panel is left as far as it got.
     */
    public DownloadSettingsPanel() {
        try {
            buildUi();
            initDefaults();
            bindActions();
        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }


    /**
     * Nests panels as root BorderLayout → mainPanel (BorderLayout) → pathRow, optionsPanel and
     * bottomPanel, each laid out with GridBagLayout; the caption is set first so it exists before
     * anything else.
     */
    private void buildUi() throws Exception {
        initCaption();
        emptyBorder = BorderFactory.createEmptyBorder();
        optionsBorder =
                new TitledBorder(BorderFactory.createEtchedBorder(Color.white,
                        new Color(148, 145, 140)), unscramble(""));
        mainBorder =
                new TitledBorder(BorderFactory.createEtchedBorder(Color.white,
                        new Color(148, 145, 140)), unscramble(""));
        mainPanel.setLayout(mainLayout);
        this.setLayout(rootLayout);
        pathRow.setLayout(pathLayout);
        pathLabel.setText(unscramble(""));
        pathField.setText(unscramble(""));
        optionsPanel.setLayout(optionsLayout);
        optionsPanel.setBorder(optionsBorder);
        comboLabel.setText(unscramble(""));
        charField.setText("");
        charField.setMargin(new Insets(0, 3, 0, 0));
        mainPanel.setBorder(mainBorder);
        portLabel.setMaximumSize(new Dimension(75, 15));
        portLabel.setMinimumSize(new Dimension(75, 15));
        portLabel.setPreferredSize(new Dimension(75, 15));
        portLabel.setText(unscramble(""));
        bottomPanel.setLayout(bottomLayout);
        dirField.setText("");
        browseButton.setText(unscramble(""));
        extLabel.setText(unscramble(""));
        extField.setText(unscramble(""));
        this.add(mainPanel, unscramble(""));
        // Column 1 with weightx 1.0 and horizontal fill lets the name field take all spare width,
        // and ipadx 150 widens its minimum beyond the text's own width.
        pathRow.add(pathField,
                new GridBagConstraints(1, 0, 1, 1, 1.0, 0.00,
                        GridBagConstraints.WEST,
                        GridBagConstraints.HORIZONTAL,
                        new Insets(4, 15, 4, 37), 150, 0));
        pathRow.add(pathLabel,
                new GridBagConstraints(0, 0, 1, 1, 0.0, 0.00,
                        GridBagConstraints.WEST,
                        GridBagConstraints.NONE, new Insets(4, 6, 4, 0), 21, 9));
        mainPanel.add(bottomPanel, unscramble(""));
        mainPanel.add(optionsPanel, unscramble(""));
        optionsPanel.add(comboLabel,
                new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0,
                        GridBagConstraints.WEST,
                        GridBagConstraints.NONE, new Insets(7, 6, 0, 0), 55, 2));
        optionsPanel.add(typeCombo,
                new GridBagConstraints(1, 0, 1, 1, 1.0, 0.00,
                        GridBagConstraints.CENTER,
                        GridBagConstraints.HORIZONTAL,
                        new Insets(7, 0, 0, 0), 98, 1));
        // Column 2 shares spare width, but the negative ipadx of -19 trims its natural width and
        // the right inset of 117 keeps it narrow.
        optionsPanel
                .add(charField, new GridBagConstraints(2, 0, 1, 1, 1.0, 0.00,
                        GridBagConstraints.WEST,
                        GridBagConstraints.HORIZONTAL,
                        new Insets(7, 14, 0, 117), -19, 3));
        // Row 1 holds the extension label and field; the 35-pixel bottom insets leave space under
        // the options group.
        optionsPanel
                .add(extLabel, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.00,
                        GridBagConstraints.WEST,
                        GridBagConstraints.NONE, new Insets(18, 6, 35, 0), 78, 2));
        optionsPanel.add(extField,
                new GridBagConstraints(1, 1, 1, 1, 1.0, 0.00,
                        GridBagConstraints.WEST,
                        GridBagConstraints.HORIZONTAL,
                        new Insets(18, 0, 35, 0), 117, 1));
        mainPanel.add(pathRow, unscramble(""));
        bottomPanel.add(portLabel,
                new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0,
                        GridBagConstraints.WEST,
                        GridBagConstraints.NONE, new Insets(0, 8, 10, 0), -7, 7));
        bottomPanel.add(dirField,
                new GridBagConstraints(1, 0, 1, 1, 1.0, 0.00,
                        GridBagConstraints.WEST,
                        GridBagConstraints.HORIZONTAL,
                        new Insets(0, 12, 10, 0), 218, 3));
        // With weightx 0 and no fill the button keeps its natural size, so dirField alone absorbs
        // extra width.
        bottomPanel.add(browseButton, new GridBagConstraints(2, 0, 1, 1, 0.0, 0.0
                , GridBagConstraints.CENTER,
                GridBagConstraints.NONE, new Insets(0, 10, 10, 9), 7, 0));
    }


    /**
     * Overwrites the blank directory text set in buildUi with a system property value, which
     * chooseDirectory then uses as its starting folder.
     */
    private void initDefaults() {
        populateTypes();
        dirField.setText(System.getProperty(unscramble("")));
    }


    /**
     * Adds four fixed entries; each addItem call appends, so calling this twice would duplicate
     * them.
     */
    private void populateTypes() {
        typeCombo.addItem(unscramble(""));
        typeCombo.addItem(unscramble(""));
        typeCombo.addItem(unscramble(""));
        typeCombo.addItem(unscramble(""));
        charField.setText("");
        charField.setEditable(false);

    }

    private void initCaption() {
        caption = unscramble("");
    }


    private void bindActions() {
        // bind actions to components
        browseButton.addActionListener(new FormSubmitListener(this));
        typeCombo.addActionListener(new OperatorSelectionListener(this));
    }


    /**
     * Non-blank trimmed field text becomes the new currentDir before the dialog opens; on approval
     * the field gets the selected entry's absolute path, while cancel or error leaves both the
     * field and currentDir unchanged.
     */
    private void chooseDirectory() {
        JFileChooser chooser = new JFileChooser();
        FileExtensionFilter filter = new FileExtensionFilter();
        if (dirField.getText().trim().length() != 0) {
            currentDir = new File(dirField.getText().trim());
        }
        chooser.setCurrentDirectory(currentDir);
        filter.addExtension(unscramble(""));
        filter.setDescription(unscramble(""));
        chooser.setFileFilter(filter);
        int returnVal = chooser.showOpenDialog(this);
        if (returnVal == JFileChooser.APPROVE_OPTION) {
            dirField.setText(chooser.getSelectedFile().getAbsolutePath());
        }

    }


    // accessors


    public String getCaption() {
        // Set once by initCaption during buildUi; the value never changes after construction.
        return caption;
    }


    /**
     * Whitespace is trimmed, so an all-blank field gives an empty string, never null.
     */
    public String getExtension() {
        return extField.getText().trim();
    }


    /**
     * Reads pathField, the field in the top row, not the directory field.
     */
    public String getNameValue() {
        return pathField.getText().trim();
    }


    /**
     * Example: text ";" returns ';', while an empty field returns a space, so callers cannot tell
     * a blank from an entered space.
     */
    public char getSeparator() {
        // check length
        if (charField.getText().length() > 0) {
            return charField.getText().charAt(0);// grab the first char from the current value
        } else {
            return ' ';
            // return blank
        }
    }


    public String getDirectory() {
        return dirField.getText().trim();
    }


    /**
     * Stores the text untrimmed; getDirectory trims it on read, and the next browse opens at this
     * location.
     */
    public void setDirectory(String path) {
        dirField.setText(path);
    }

// access to inner classes for bindings

    static void openDirectoryChooser(DownloadSettingsPanel downloadSettingsPanel) {
        // Package-level static access lets the listener classes open the chooser without the
        // private method being exposed.
        downloadSettingsPanel.chooseDirectory();
    }


    // XOR-decodes an embedded string with a repeating five-character key
    private static String unscramble(String text) {
        // XORs each character with a key character chosen by index mod 5 and keeps the length; for
        // example index 7 gives 7 % 5 = 2, so mask 22 is used. Since XOR undoes itself, applying
        // it twice returns the input.
        char[] chars = text.toCharArray();
        int len = chars.length;
        for (int i = 0; i < len; ++i) {
            char c = chars[i];
            char mask;
            switch (i % 5) {
                case 0:
                    mask = '=';
                    break;
                case 1:
                    mask = 'I';
                    break;
                case 2:
                    mask = 22;
                    break;
                case 3:
                    mask = 'R';
                    break;
                default:
                    mask = 'f';
            }
            chars[i] = (char) (c ^ mask);
        }
        return new String(chars);
    }

}
