package calypso;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/** A click on the status popup's label dismisses the popup. */
class ClickListener extends MouseAdapter {
    private final StatusPopup owner;

    ClickListener(StatusPopup owner) {
        this.owner = owner;
    }

    public void mouseClicked(MouseEvent e) {
        owner.dismiss();
    }
}
