package calypso;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JList;
import javax.swing.JPanel;

/**
 * Distributes entries over five lists: list one (the pool) and list two exchange rows, and lists three, four and five
 * exchange rows among themselves. Each list has a (values, names) Vector pair. OK closes once list two has a row.
 */
public class SelectionDialog2 extends JDialog {
    Vector pairOneA = new Vector(), pairOneB = new Vector();
    Vector pairTwoA = new Vector(), pairTwoB = new Vector();
    Vector pairThreeA = new Vector(), pairThreeB = new Vector();
    Vector pairFourA = new Vector(), pairFourB = new Vector();
    Vector pairFiveA = new Vector(), pairFiveB = new Vector();
    JList listOne = new JList(new DefaultListModel());
    JList listTwo = new JList(new DefaultListModel());
    JList listThree = new JList(new DefaultListModel());
    JList listFour = new JList(new DefaultListModel());
    JList listFive = new JList(new DefaultListModel());
    boolean confirmed;

    /** poolRows and otherRows: rows [name, value] for lists one and three. */
    public SelectionDialog2(JFrame parent, Vector poolRows, Vector otherRows) {
        super(parent, true);
        ExportDialog.fill(listOne, pairOneA, pairOneB, poolRows);
        ExportDialog.fill(listThree, pairThreeA, pairThreeB, otherRows);
        JPanel lists = new JPanel(new GridLayout(1, 5));
        lists.add(ExportDialog.column(listOne, new ActionListener[] { new PairTransferBAction(this), new PairTransferCAction(this) }));
        lists.add(ExportDialog.column(listTwo, new ActionListener[] { new PairTransferJAction(this), new PairTransferIAction(this) }));
        lists.add(ExportDialog.column(listThree, new ActionListener[] { new PairTransferAAction(this), new PairTransferEAction(this) }));
        lists.add(ExportDialog.column(listFour, new ActionListener[] { new PairTransferHAction(this), new PairTransferGAction(this) }));
        lists.add(ExportDialog.column(listFive, new ActionListener[] { new PairTransferFAction(this), new PairTransferDAction(this) }));
        JButton ok = new JButton(Messages.getString(41));
        JButton cancel = new JButton(Messages.getString(40));
        ok.addActionListener(new CloseIfConfirmedAction(this));
        cancel.addActionListener(new HideDialogAction(this));
        JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        buttons.add(cancel);
        buttons.add(ok);
        getContentPane().add(lists, BorderLayout.CENTER);
        getContentPane().add(buttons, BorderLayout.SOUTH);
        pack();
    }

    /** True (and confirmed) when list two holds a row. */
    static boolean isReadyToClose(SelectionDialog2 dialog) {
        dialog.confirmed = dialog.pairTwoA.size() > 0;
        return dialog.confirmed;
    }
}
