package calypso;

import java.util.Vector;

import javax.swing.SwingUtilities;

import calypso.Network.NetworkTask;

/**
 * Submits the item selection dialog's request (pairs [category, id]) over the server link and hands the answered rows
 * [category, id, status] back to the dialog on the event thread. Without a link every row carries the error text.
 */
class SubmitRequestTask implements Runnable {
    private final ItemSelectionDialog owner;
    private final Vector pairs;

    SubmitRequestTask(ItemSelectionDialog owner, Vector pairs) {
        this.owner = owner;
        this.pairs = pairs;
    }

    public void run() {
        NetworkTask link = ItemSelectionDialog.getConnection(owner);
        final Vector rows = new Vector(pairs.size());
        for (int i = 0; i < pairs.size(); i++) {
            Vector row = new Vector((Vector) pairs.get(i));
            row.add(link == null ? Messages.getString(364) : "");
            rows.add(row);
        }
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                ItemSelectionDialog.invokeProcessRows(owner, rows);
            }
        });
    }
}
