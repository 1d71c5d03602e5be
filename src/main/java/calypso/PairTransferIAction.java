/*
 * Moves every entry of listTwo into listOne of SelectionDialog2, gated by canSelectAll on the
 * pairTwo fields, then the pairOne fields, and listTwo; this reverses PairTransferCAction.
 */
package calypso;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class PairTransferIAction implements ActionListener{
    private final SelectionDialog2 owner;
        
	PairTransferIAction(SelectionDialog2 host){
            this.owner = host;
        }
        
        @Override
	public void actionPerformed(ActionEvent evt){
            if (SelectionUtils.canSelectAll(this.owner.pairTwoA,this.owner.pairTwoB,this.owner.pairOneA,this.owner.pairOneB,this.owner.listTwo))
                ListOps.moveAll(this.owner.listTwo, this.owner.listOne);
        }
}
