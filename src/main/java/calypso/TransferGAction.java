/*
 * Moves selected entries of labelDList into optionsOtherList of ExtendedInfo, reversing
 * TransferEAction. collectSelected on the pair7 then pair6 fields gates the move. On success the
 * owner is marked changed and the vector goes to applyResults with false and 1.
 */
package calypso;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

class TransferGAction
implements ActionListener {
    private final ExtendedInfo owner;

    TransferGAction(ExtendedInfo host) {
        this.owner = host;
    }

    public void actionPerformed(ActionEvent evt) {
        ExtendedInfo.setBusy(this.owner, true);

        // Collect selected
        Vector arr = new Vector<>(0);
        boolean okay = SelectionUtils.collectSelected(this.owner.pair7First, this.owner.pair7Second, this.owner.pair6First, this.owner.pair6Second, this.owner.labelDList, arr);

        if (okay) {
            ListOps.moveSelected(this.owner.labelDList, this.owner.optionsOtherList);
            this.owner.setChanged(true);
            this.owner.updateButtons(true);

            this.owner.settingsPanel.applyResults(arr, false, 1);
        }

        ExtendedInfo.setBusy(this.owner, false);
    }
}
