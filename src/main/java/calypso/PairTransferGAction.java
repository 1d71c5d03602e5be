/*
 * Moves the selected entries of listFour into listFive of SelectionDialog2 when canSelect accepts
 * the pairFour fields, then the pairFive fields, and listFour; this reverses PairTransferDAction.
 */
package calypso;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class PairTransferGAction implements ActionListener{
    private final SelectionDialog2 owner;
        
	PairTransferGAction(SelectionDialog2 host){
            this.owner = host;
        }
        
        @Override
	public void actionPerformed(ActionEvent evt){
            if (SelectionUtils.canSelect(this.owner.pairFourA,this.owner.pairFourB,this.owner.pairFiveA,this.owner.pairFiveB,this.owner.listFour))
                ListOps.moveSelected(this.owner.listFour, this.owner.listFive);
        }
}
