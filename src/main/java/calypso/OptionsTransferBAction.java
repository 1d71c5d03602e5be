/*
 * Moves the selected entries of listB into listA of OptionsDialog2 when SelectionUtils.canSelect
 * accepts the pairTwo fields, then the pairOne fields, and listB; this reverses
 * OptionsTransferAAction.
 */
package calypso;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class OptionsTransferBAction implements ActionListener{
    private final OptionsDialog2 owner;
        
	OptionsTransferBAction(OptionsDialog2 host){
            this.owner = host;
        }
        
        @Override
	public void actionPerformed(ActionEvent evt){
            if (SelectionUtils.canSelect(this.owner.pairTwoA,this.owner.pairTwoB,this.owner.pairOneA,this.owner.pairOneB,this.owner.listB))
                ListOps.moveSelected(this.owner.listB, this.owner.listA);
        }
}
