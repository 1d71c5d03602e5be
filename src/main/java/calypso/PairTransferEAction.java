/*
 * Moves the selected entries of listThree into listFive of SelectionDialog2 when canSelect accepts
 * the pairThree fields, then the pairFive fields, and listThree; PairTransferFAction makes the
 * opposite move.
 */
package calypso;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class PairTransferEAction implements ActionListener{
    private final SelectionDialog2 owner;
        
    PairTransferEAction(SelectionDialog2 host){
            this.owner = host;
        }
        
        @Override
    public void actionPerformed(ActionEvent evt){
            if (SelectionUtils.canSelect(this.owner.pairThreeA,this.owner.pairThreeB,this.owner.pairFiveA,this.owner.pairFiveB,this.owner.listThree))
                ListOps.moveSelected(this.owner.listThree, this.owner.listFive);
        }
}
