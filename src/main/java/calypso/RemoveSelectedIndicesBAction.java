/*
 * Moves selected entries of durationList back to optionsList, reversing CheckedTransferAAction.
 * With the busy flag set, collectSelected on the pair4 then pair3 fields gates the move, the drop
 * in the count, and applyResults with false and 0.
 */
package calypso;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

class RemoveSelectedIndicesBAction implements ActionListener{
    private final ExtendedInfo owner;

    RemoveSelectedIndicesBAction(ExtendedInfo host){
        this.owner = host;
    }

    public void actionPerformed(ActionEvent evt){
        ExtendedInfo.setBusy(this.owner, true);

        int[] selected = this.owner.durationList.getSelectedIndices();

        // Collect selected
        Vector arr = new Vector<>(0);
        boolean okay = SelectionUtils.collectSelected(
            this.owner.pair4First,
            this.owner.pair4Second,
            this.owner.pair3First,
            this.owner.pair3Second,
            this.owner.durationList,
            arr
        );

        if(okay){
            ListOps.moveSelected(this.owner.durationList, this.owner.optionsList);
            this.owner.setChanged(true);
            this.owner.updateButtons(true);
            // The count drops by the number of indices captured before the move; two selected rows
            // give -2.
            ExtendedInfo.adjustCount(this.owner, -1 * selected.length);
            this.owner.settingsPanel.applyResults(arr, false, 0);
        }

        ExtendedInfo.setBusy(this.owner, false);
    }
}
