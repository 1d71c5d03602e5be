/*
 * Moves selected entries of durationList into comboRightList of ExtendedInfo under the busy flag,
 * gated by collectSelected on the pair4 then pair5 fields. Only setChanged and updateButtons
 * follow a successful move, and the collected vector is not passed to applyResults.
 */
package calypso;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

class TransferMAction
implements ActionListener {
    private final ExtendedInfo owner;

    TransferMAction(ExtendedInfo host) {
        this.owner = host;
    }

    public void actionPerformed(ActionEvent evt) {
        ExtendedInfo.setBusy(this.owner, true);

        // Collect selected
        Vector arr = new Vector<>(0);
        boolean okay = SelectionUtils.collectSelected(this.owner.pair4First, this.owner.pair4Second, this.owner.pair5First, this.owner.pair5Second, this.owner.durationList, arr);

        if(okay){
            ListOps.moveSelected(this.owner.durationList, this.owner.comboRightList);
            this.owner.setChanged(true);
            this.owner.updateButtons(true);
        }

        ExtendedInfo.setBusy(this.owner, false);
    }
}
