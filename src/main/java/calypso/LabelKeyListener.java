package calypso;

/** Escape dismisses the status popup. */
class LabelKeyListener extends PanelKeyListener {
    LabelKeyListener(StatusPopup owner) {
        super(owner);
    }
}
