/*
 * Moves selected entries of gridLeftList into optionsOtherList of ExtendedInfo under the busy
 * flag, gated by collectSelected on the pair8 then pair6 fields. On success the owner is marked
 * changed, its buttons are refreshed and the vector goes to applyResults with false and 1;
 * TransferKAction, the reverse move, passes true.
 */
package calypso;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

// Transfer I is a simple move
class TransferIAction implements ActionListener{
    private final ExtendedInfo owner;

    TransferIAction(ExtendedInfo host){
        this.owner = host;
    }

    @Override
    public void actionPerformed(ActionEvent evt){
        ExtendedInfo.setBusy(this.owner, true);

        // Collect selected
        Vector arr = new Vector<>(0);
        boolean okay = SelectionUtils.collectSelected(
                this.owner.pair8First,
                this.owner.pair8Second,
                this.owner.pair6First,
                this.owner.pair6Second,
                this.owner.gridLeftList,
                arr
        );

        if (okay){
            ListOps.moveSelected(this.owner.gridLeftList, this.owner.optionsOtherList);

            this.owner.setChanged(true);
            this.owner.updateButtons(true);
            this.owner.settingsPanel.applyResults(arr, false, 1);
        }

        ExtendedInfo.setBusy(this.owner, false);
    }
}
