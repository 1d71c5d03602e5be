package calypso.Utilities;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.UIManager;

/**
 * A message with an OK button over the main window; the callback learns whether OK or the window's close box
 * ended it.
 */
public class MessageDialog extends JDialog {
    private SelectionHandler callback;
    JButton okButton = new JButton(UIManager.getString("OptionPane.okButtonText"));

    public MessageDialog(JFrame owner, String title, String message, boolean modal) {
        super(owner, title, modal);
        JLabel text = new JLabel(message, UIManager.getIcon("OptionPane.informationIcon"), JLabel.LEFT);
        text.setBorder(BorderFactory.createEmptyBorder(12, 12, 12, 12));
        JPanel buttons = new JPanel(new FlowLayout(FlowLayout.CENTER));
        buttons.add(okButton);
        getContentPane().add(text, BorderLayout.CENTER);
        getContentPane().add(buttons, BorderLayout.SOUTH);
        setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
        okButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                finish(true);
            }
        });
        addWindowListener(new WindowAdapter() {
            public void windowClosing(WindowEvent e) {
                finish(false);
            }
        });
        getRootPane().setDefaultButton(okButton);
        pack();
        setLocationRelativeTo(owner);
    }

    public void setCallback(SelectionHandler callback) {
        this.callback = callback;
    }

    private void finish(boolean accepted) {
        dispose();
        if (callback != null) {
            callback.selectionMade(accepted);
        }
    }
}
