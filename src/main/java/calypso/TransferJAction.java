/*
 * Moves selected entries of gridList into buttonList of ExtendedInfo, gated by collectSelected on
 * the pair2 then pair1 fields. On success the owner is marked changed and the vector goes to
 * applyResults with true and 2. TransferLAction reverses it with false, and TransferHAction moves
 * all entries instead of the selection.
 */
package calypso;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

// Transfer J is a simple move
class TransferJAction implements ActionListener {
    private final ExtendedInfo owner;

    TransferJAction(ExtendedInfo host) {
        this.owner = host;
    }

    @Override
    public void actionPerformed(ActionEvent evt) {
        ExtendedInfo.setBusy(this.owner, true);

        // Collect selected
        Vector arr = new Vector<>(0);
        boolean okay = SelectionUtils.collectSelected(
            this.owner.pair2First,
            this.owner.pair2Second,
            this.owner.pair1First,
            this.owner.pair1Second,
            this.owner.gridList,
            arr
        );

        if (okay) {
            ListOps.moveSelected(this.owner.gridList, this.owner.buttonList);
            this.owner.setChanged(true);
            this.owner.updateButtons(true);
            this.owner.settingsPanel.applyResults(arr, true, 2);
        }

        ExtendedInfo.setBusy(this.owner, false);
    }
}
