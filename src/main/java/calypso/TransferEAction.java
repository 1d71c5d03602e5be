/*
 * Moves selected entries of optionsOtherList into labelDList of ExtendedInfo under the busy flag,
 * gated by collectSelected on the pair6 then pair7 fields. On success the owner is marked changed
 * and the vector goes to applyResults with true and 1. TransferGAction, the reverse move, passes
 * false with the same 1.
 */
package calypso;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

// Transfer E is a simple move
class TransferEAction implements ActionListener{
    private final ExtendedInfo owner;

    TransferEAction(ExtendedInfo host){
        this.owner = host;
    }

    public void actionPerformed(ActionEvent evt){
        ExtendedInfo.setBusy(this.owner, true);

        // Collect selected
        Vector arr = new Vector<>(0);
        boolean okay = SelectionUtils.collectSelected(
                this.owner.pair6First,
                this.owner.pair6Second,
                this.owner.pair7First,
                this.owner.pair7Second,
                this.owner.optionsOtherList,
                arr
        );

        if (okay){
            ListOps.moveSelected(this.owner.optionsOtherList, this.owner.labelDList);
            this.owner.setChanged(true);
            this.owner.updateButtons(true);

            this.owner.settingsPanel.applyResults(arr, true, 1);
        }

        ExtendedInfo.setBusy(this.owner, false);
    }
}
