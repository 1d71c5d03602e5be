/*
 * Moves the selected entries of listFive into listThree of SelectionDialog2 when canSelect accepts
 * the pairFive fields, then the pairThree fields, and listFive; this reverses PairTransferEAction.
 */
package calypso;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class PairTransferFAction implements ActionListener{
    private final SelectionDialog2 owner;
        
	PairTransferFAction(SelectionDialog2 host){
            this.owner = host;
        }
        
        @Override
	public void actionPerformed(ActionEvent evt){
            if (SelectionUtils.canSelect(this.owner.pairFiveA,this.owner.pairFiveB,this.owner.pairThreeA,this.owner.pairThreeB,this.owner.listFive))
                ListOps.moveSelected(this.owner.listFive, this.owner.listThree);
        }
}
