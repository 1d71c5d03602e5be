/*
 * Moves the selected entries of listC into listB of OptionsDialog2 when SelectionUtils.canSelect
 * accepts the pairThree fields, then the pairTwo fields, and listC, so the source's fields come
 * first.
 */
package calypso;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class OptionsTransferCAction implements ActionListener{
    private final OptionsDialog2 owner;
        
	OptionsTransferCAction(OptionsDialog2 host){
            this.owner = host;
        }
        
        @Override
	public void actionPerformed(ActionEvent evt){
            if (SelectionUtils.canSelect(this.owner.pairThreeA,this.owner.pairThreeB,this.owner.pairTwoA,this.owner.pairTwoB,this.owner.listC))
                ListOps.moveSelected(this.owner.listC, this.owner.listB);
        }
}
