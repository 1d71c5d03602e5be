/*
 * Forwards every mouse click on the component it is registered with to the panel's activate
 * method, whatever the button or click count.
 */
package calypso;

import java.awt.event.MouseEvent;

import javax.swing.event.MouseInputAdapter;

/**
 * Triggers activation when the panel is clicked.
 */
class ClickAdapter extends MouseInputAdapter {
    private final ActionPanel panel;

    ClickAdapter(ActionPanel panel) {
        this.panel = panel;
    }

    @Override
    public void mouseClicked(MouseEvent e) {
        panel.activate();
    }
}
