package calypso.tools.broadcast;

class SelectedListListener extends AvailableListListener {
    SelectedListListener(BroadcastPanel owner) {
        super(owner);
    }
}
