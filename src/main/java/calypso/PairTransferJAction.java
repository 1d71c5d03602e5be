/*
 * Moves the selected entries of listTwo into listOne of SelectionDialog2 when canSelect accepts
 * the pairTwo fields, then the pairOne fields, and listTwo; this reverses PairTransferBAction.
 */
package calypso;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class PairTransferJAction implements ActionListener{
    private final SelectionDialog2 owner;
        
	PairTransferJAction(SelectionDialog2 host){
            this.owner = host;
        }
        
        @Override
	public void actionPerformed(ActionEvent evt){
            if (SelectionUtils.canSelect(this.owner.pairTwoA,this.owner.pairTwoB,this.owner.pairOneA,this.owner.pairOneB,this.owner.listTwo))
                ListOps.moveSelected(this.owner.listTwo, this.owner.listOne);
        }
}
