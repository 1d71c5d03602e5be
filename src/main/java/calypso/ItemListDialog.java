package calypso;

import java.awt.BorderLayout;
import java.util.Vector;

import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JList;
import javax.swing.JScrollPane;

/** Shows the names of entries (rows [name, id]) with a Close button. */
public class ItemListDialog extends JDialog {
    JList itemList = new JList(new DefaultListModel());
    JButton closeButton = new JButton(Messages.getString(41));

    public ItemListDialog(JFrame parent, Vector rows) {
        super(parent, true);
        for (int i = 0; i < rows.size(); i++) ((DefaultListModel) itemList.getModel()).addElement(((Vector) rows.get(i)).get(0));
        closeButton.addActionListener(e -> setVisible(false));
        getContentPane().add(new JScrollPane(itemList), BorderLayout.CENTER);
        getContentPane().add(closeButton, BorderLayout.SOUTH);
        addWindowListener(new NinthComponentFocusListener(this));
        pack();
    }
}
