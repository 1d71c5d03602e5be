/*
 * Moves every entry of buttonList into gridList of ExtendedInfo, gated by collectAll on the pair1
 * then pair2 fields instead of collectSelected. On success the owner is marked changed and the
 * vector goes to applyResults with false and 2. TransferLAction makes the same move for selected
 * entries only, and TransferHAction reverses it.
 */
package calypso;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

// Transfer D moves all entries
class TransferDAction implements ActionListener{
    private final ExtendedInfo owner;

    TransferDAction(ExtendedInfo host){
        this.owner = host;
    }

    @Override
    public void actionPerformed(ActionEvent evt){
        ExtendedInfo.setBusy(this.owner, true);

        // Collect all
        Vector arr = new Vector<>(0);
        boolean okay = SelectionUtils.collectAll(
                this.owner.pair1First,
                this.owner.pair1Second,
                this.owner.pair2First,
                this.owner.pair2Second,
                this.owner.buttonList,
                arr
        );

        if (okay){
            ListOps.moveAll(this.owner.buttonList, this.owner.gridList);
            this.owner.setChanged(true);
            this.owner.updateButtons(true);
            this.owner.settingsPanel.applyResults(arr, false, 2);
        }

        ExtendedInfo.setBusy(this.owner, false);
    }
}
