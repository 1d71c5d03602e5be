/*
 * Enables InputPanel2's removeButton only while listBox has a selected index above -1, updating
 * once each selection change settles rather than while it is still adjusting.
 */
package calypso;

import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

class SelectionEnabler
implements ListSelectionListener {
    private final InputPanel2 owner;

    SelectionEnabler(InputPanel2 host) {
       this.owner = host;
    }

    public void valueChanged(ListSelectionEvent evt) {
        if (!evt.getValueIsAdjusting()) {
            this.owner.removeButton.setEnabled(this.owner.listBox.getSelectedIndex() > -1);
        }
    }
}
