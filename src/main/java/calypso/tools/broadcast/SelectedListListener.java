package calypso.tools.broadcast;

import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

class SelectedListListener implements ListSelectionListener {
    private final BroadcastPanel owner;

    SelectedListListener(BroadcastPanel owner) {
        this.owner = owner;
    }

    public void valueChanged(ListSelectionEvent e) {
        BroadcastPanel.refreshButtons(owner);
    }
}
