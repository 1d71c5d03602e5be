package calypso;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/** Pressing on the status popup's panel starts a drag from that point; releasing ends it. */
class PanelMouseListener extends MouseAdapter {
    private final StatusPopup owner;

    PanelMouseListener(StatusPopup owner) {
        this.owner = owner;
    }

    public void mousePressed(MouseEvent e) {
        StatusPopup.setDragStartX(owner, e.getXOnScreen());
        StatusPopup.setDragStartY(owner, e.getYOnScreen());
        StatusPopup.setDragOffsetX(owner, e.getX());
        StatusPopup.setDragOffsetY(owner, e.getY());
        StatusPopup.setDragging(owner, true);
    }

    public void mouseReleased(MouseEvent e) {
        StatusPopup.setDragging(owner, false);
    }
}
