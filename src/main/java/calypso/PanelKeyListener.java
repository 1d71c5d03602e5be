package calypso;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

/** Escape dismisses the status popup. */
class PanelKeyListener extends KeyAdapter {
    private final StatusPopup owner;

    PanelKeyListener(StatusPopup owner) {
        this.owner = owner;
    }

    public void keyPressed(KeyEvent e) {
        if (e.getKeyCode() == KeyEvent.VK_ESCAPE && !owner.getDragging()) owner.dismiss();
    }
}
