/*
 * Moves the selected entries of listOne into listTwo of SelectionDialog2 when
 * SelectionUtils.canSelect accepts the pairOne fields, then the pairTwo fields, and listOne;
 * PairTransferJAction moves them back.
 */
package calypso;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class PairTransferBAction implements ActionListener{
    private final SelectionDialog2 owner;
        
	PairTransferBAction(SelectionDialog2 host){
            this.owner = host;
        }
        
        @Override
	public void actionPerformed(ActionEvent evt){
            if (SelectionUtils.canSelect(this.owner.pairOneA, this.owner.pairOneB, this.owner.pairTwoA, this.owner.pairTwoB, this.owner.listOne))
                ListOps.moveSelected(this.owner.listOne, this.owner.listTwo);
        }
}
