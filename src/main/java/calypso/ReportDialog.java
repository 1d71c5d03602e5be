package calypso;

import java.awt.BorderLayout;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

/** Shows a text report from its start, with a Close button. */
public class ReportDialog extends JDialog {
    JTextArea reportField = new JTextArea(15, 50);
    JButton closeButton = new JButton(Messages.getString(41));

    public ReportDialog(JFrame parent, String report) {
        super(parent, true);
        reportField.setText(report);
        reportField.setEditable(false);
        closeButton.addActionListener(e -> setVisible(false));
        getContentPane().add(new JScrollPane(reportField), BorderLayout.CENTER);
        getContentPane().add(closeButton, BorderLayout.SOUTH);
        addWindowListener(new SecondFieldCaretResetListener(this));
        pack();
    }
}
