/*
 * Moves the selected entries of listFour into listThree of SelectionDialog2 when canSelect accepts
 * the pairFour fields, then the pairThree fields, and listFour; this reverses PairTransferAAction.
 */
package calypso;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class PairTransferHAction implements ActionListener{
    private final SelectionDialog2 owner;
        
    PairTransferHAction(SelectionDialog2 host){
            this.owner = host;
        }
        
        @Override
    public void actionPerformed(ActionEvent evt){
            if (SelectionUtils.canSelect(this.owner.pairFourA,this.owner.pairFourB,this.owner.pairThreeA,this.owner.pairThreeB,this.owner.listFour))
                ListOps.moveSelected(this.owner.listFour, this.owner.listThree);
        }
}
