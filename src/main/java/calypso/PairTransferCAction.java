/*
 * Moves every entry of listOne into listTwo of SelectionDialog2, gated by
 * SelectionUtils.canSelectAll rather than canSelect on the pairOne and pairTwo fields and listOne;
 * PairTransferIAction reverses it.
 */
package calypso;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class PairTransferCAction implements ActionListener{
    private final SelectionDialog2 owner;
        
	PairTransferCAction(SelectionDialog2 host){
            this.owner = host;
        }
        
        @Override
	public void actionPerformed(ActionEvent evt){
            if (SelectionUtils.canSelectAll(this.owner.pairOneA, this.owner.pairOneB, this.owner.pairTwoA, this.owner.pairTwoB, this.owner.listOne))
                ListOps.moveAll(this.owner.listOne, this.owner.listTwo);
        }
}
