package calypso;

import javax.swing.JDialog;
import javax.swing.JTextArea;

/** The owner of SecondFieldCaretResetListener: a dialog with the report text it shows from its start on opening. */
public class ReportDialog extends JDialog {
    JTextArea reportField = new JTextArea();
}
