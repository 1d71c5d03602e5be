package calypso;

/** Escape dismisses the status popup. */
class DialogKeyListener extends PanelKeyListener {
    DialogKeyListener(StatusPopup owner) {
        super(owner);
    }
}
