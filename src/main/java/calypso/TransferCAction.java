/*
 * Moves selected entries of gridLeftList into labelDList of ExtendedInfo under the busy flag,
 * reversing TransferFAction. collectSelected receives the pair8 fields, then the pair7 fields, the
 * list and an empty vector. Only a true result lets the move, setChanged and updateButtons run,
 * and the vector is not handed on to applyResults.
 */
package calypso;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

// Transfer C is a simple move
class TransferCAction implements ActionListener{
    private final ExtendedInfo owner;

    TransferCAction(ExtendedInfo host){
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
                this.owner.pair7First,
                this.owner.pair7Second,
                this.owner.gridLeftList,
                arr
        );

        if (okay){
            ListOps.moveSelected(this.owner.gridLeftList, this.owner.labelDList);
            this.owner.setChanged(true);
            this.owner.updateButtons(true);
        }

        ExtendedInfo.setBusy(this.owner, false);
    }
}
