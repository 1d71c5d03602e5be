/*
 * Moves selected entries of labelDList into gridLeftList of ExtendedInfo, reversing
 * TransferCAction. collectSelected on the pair7 then pair8 fields gates the move, setChanged and
 * updateButtons, and as in TransferCAction the vector is not passed to applyResults.
 */
package calypso;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

// Transfer F is a simple move
class TransferFAction implements ActionListener{
    private final ExtendedInfo owner;
        
    TransferFAction(ExtendedInfo host){
        this.owner = host;
    }

    @Override
    public void actionPerformed(ActionEvent evt){
        ExtendedInfo.setBusy(this.owner, true);

        // Collect selected
        Vector arr = new Vector<>(0);
        boolean okay = SelectionUtils.collectSelected(
                this.owner.pair7First,
                this.owner.pair7Second,
                this.owner.pair8First,
                this.owner.pair8Second,
                this.owner.labelDList,
                arr
        );

        if (okay){
            ListOps.moveSelected(this.owner.labelDList, this.owner.gridLeftList);
            this.owner.setChanged(true);
            this.owner.updateButtons(true);
        }

        // Cleared whether or not the move happened, so a refused collection does not leave the
        // owner busy.
        ExtendedInfo.setBusy(this.owner, false);
    }
}
