/*
 * Moves the selected entries of listThree into listFour of SelectionDialog2 when
 * SelectionUtils.canSelect accepts the pairThree fields, then the pairFour fields, and listThree;
 * PairTransferHAction is the reverse.
 */
package calypso;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class PairTransferAAction implements ActionListener{
    private final SelectionDialog2 owner;
        
	PairTransferAAction(SelectionDialog2 host){
            this.owner = host;
        }
        
        @Override
	public void actionPerformed(ActionEvent evt){
            if (SelectionUtils.canSelect(this.owner.pairThreeA, this.owner.pairThreeB,this.owner.pairFourA, this.owner.pairFourB, this.owner.listThree))
                ListOps.moveSelected(this.owner.listThree, this.owner.listFour);
        }
}
