/*
 * Moves the selected entries of listA into listB of OptionsDialog2 when SelectionUtils.canSelect
 * accepts the pairOne fields, then the pairTwo fields, and listA; OptionsTransferBAction moves
 * them back.
 */
package calypso;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class OptionsTransferAAction implements ActionListener{
    private final OptionsDialog2 owner;
        
	OptionsTransferAAction(OptionsDialog2 host){
            this.owner = host;
        }
        
        @Override
	public void actionPerformed(ActionEvent evt){
            if (SelectionUtils.canSelect(this.owner.pairOneA,this.owner.pairOneB,this.owner.pairTwoA,this.owner.pairTwoB,this.owner.listA))
                ListOps.moveSelected(this.owner.listA, this.owner.listB);
        }
}
