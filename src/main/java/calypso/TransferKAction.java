/*
 * Moves selected entries of optionsOtherList into gridLeftList of ExtendedInfo under the busy
 * flag, gated by collectSelected on the pair6 then pair8 fields. On success the owner is marked
 * changed and the vector goes to applyResults with true and 1, as in TransferEAction, the other
 * move out of optionsOtherList.
 */
package calypso;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

// Transfer K is a simple move
class TransferKAction
implements ActionListener {
    private final ExtendedInfo owner;

    TransferKAction(ExtendedInfo host) {
        this.owner = host;
    }

    public void actionPerformed(ActionEvent evt) {
        ExtendedInfo.setBusy(this.owner, true);

        // Collect selected
        Vector arr = new Vector<>(0);
        boolean okay = SelectionUtils.collectSelected(
                this.owner.pair6First,
                this.owner.pair6Second,
                this.owner.pair8First,
                this.owner.pair8Second,
                this.owner.optionsOtherList,
                arr
        );

        if (okay) {
            ListOps.moveSelected(this.owner.optionsOtherList, this.owner.gridLeftList);

            this.owner.setChanged(true);
            this.owner.updateButtons(true);

            this.owner.settingsPanel.applyResults(arr, true, 1);
        }

        ExtendedInfo.setBusy(this.owner, false);
    }
}
