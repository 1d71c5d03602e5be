/*
 * Sends every button action to FileSelectPanel.openChooser for the panel given at construction,
 * without reading the event itself.
 */
package calypso.tools.wizard;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ApplyActionListener implements ActionListener {

    ApplyActionListener(FileSelectPanel panel) {
        this.owner = panel;
    }

    public void actionPerformed(ActionEvent event) {
        FileSelectPanel.openChooser(this.owner);
    }

    private final FileSelectPanel owner;
}
