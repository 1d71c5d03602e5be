/*
 * Moves selected entries of optionsList into durationList in ExtendedInfo, and shows a message
 * instead when exceedsSelectionLimit reports the selection as too large. Otherwise
 * SelectionUtils.collectSelected, given the pair3 and pair4 fields, the list and an empty vector,
 * decides whether the move goes ahead. On success the vector goes to settingsPanel.applyResults
 * and the owner is marked changed.
 */
package calypso;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

class CheckedTransferAAction implements ActionListener{
    private final ExtendedInfo owner;

    CheckedTransferAAction(ExtendedInfo host){
        this.owner = host;
    }

    @Override
    public void actionPerformed(ActionEvent evt){
        ExtendedInfo.setBusy(this.owner, true);

        // Continue only if allowed
        int length = this.owner.optionsList.getSelectedValues().length;
        // Only the count of selected values is checked here; on refusal the busy flag is cleared
        // before the early return, just as on the normal path.
        if (ExtendedInfo.exceedsSelectionLimit(this.owner, length)){
            ExtendedInfo.showMessage(this.owner,
              this.owner.messages.getString(decodeString("")),
              this.owner.messages.getString(decodeString(""))
            );

            ExtendedInfo.setBusy(this.owner, false);
            return;
        }

        // Collect selected
        Vector arr = new Vector<>(0);
        boolean okay = SelectionUtils.collectSelected(
                this.owner.pair3First,
                this.owner.pair3Second,
                this.owner.pair4First,
                this.owner.pair4Second,
                this.owner.optionsList,
                arr
        );

        if (okay){
            ListOps.moveSelected(this.owner.optionsList, this.owner.durationList);
            // The flag is true here and false in RemoveSelectedIndicesBAction, which moves
            // durationList back to optionsList with the same 0.
            this.owner.settingsPanel.applyResults(arr, true, 0);
            this.owner.setChanged(true);
            this.owner.updateButtons(true);
        }

        ExtendedInfo.setBusy(this.owner, false);
    }

    // Decodes a string that was XOR-encoded with a five-character key
    private static String decodeString(String arg0){
        // Each char is XORed with a key char picked by its index modulo 5; an empty argument
        // returns an empty string, and decoding the result a second time restores the input.
        char[] str = arg0.toCharArray();
        int length = str.length;
        int charIdx = 0;

        boolean checkBounds = true;

        while (true){
            if (checkBounds && charIdx >= length){
                return (new String(str));
            }
            checkBounds = true;

            char ckar = str[charIdx];
            char letter;

            switch (charIdx % 5){
                case 0:
                    letter = '_';
                    break;
                case 1:
                    letter = '3';
                    break;
                case 2:
                    letter = 'z';
                    break;
                case 3:
                    letter = '8';
                    break;
                default:
                    letter = '\u001e';
            }

            str[charIdx] = (char)(ckar ^ letter);
            charIdx++;
        }
    }
}
