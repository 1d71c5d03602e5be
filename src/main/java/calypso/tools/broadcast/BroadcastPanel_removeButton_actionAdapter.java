package calypso.tools.broadcast;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class BroadcastPanel_removeButton_actionAdapter implements ActionListener {
    private final BroadcastPanel adaptee;

    BroadcastPanel_removeButton_actionAdapter(BroadcastPanel adaptee) {
        this.adaptee = adaptee;
    }

    public void actionPerformed(ActionEvent e) {
        adaptee.onRemove(e);
    }
}
