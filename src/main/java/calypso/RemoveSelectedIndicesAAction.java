/*
 * Moves selected entries of comboRightList back to optionsList, reversing CheckedTransferBAction.
 * With the busy flag set, collectSelected on the pair5 then pair3 fields gates the move, the drop
 * in the count, and applyResults with false and 0.
 */
package calypso;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

class RemoveSelectedIndicesAAction implements ActionListener{
    private final ExtendedInfo owner;

    RemoveSelectedIndicesAAction(ExtendedInfo host){
        this.owner = host;
    }

    public void actionPerformed(ActionEvent evt){
        ExtendedInfo.setBusy(this.owner, true);

        // Indices are read before the move so that adjustCount receives the count at click time;
        // for example, three selected rows give -1 * 3 = -3.
        int[] selected = this.owner.comboRightList.getSelectedIndices();

        // Collect selected
        Vector arr = new Vector<>(0);
        boolean okay = SelectionUtils.collectSelected(
                this.owner.pair5First,
                this.owner.pair5Second,
                this.owner.pair3First,
                this.owner.pair3Second,
                this.owner.comboRightList,
                arr
        );

        if(okay){
            // If successful, move selected
            ListOps.moveSelected(this.owner.comboRightList, this.owner.optionsList);

            this.owner.setChanged(true);
            this.owner.updateButtons(true);

            // Adjust count
            ExtendedInfo.adjustCount(this.owner, -1 * selected.length);

            this.owner.settingsPanel.applyResults(arr, false, 0);
        }

        ExtendedInfo.setBusy(this.owner, false);
    }
}
