/*
 * Key listener that runs ListPanelN.applyFilter on its owner when Enter is pressed; every other
 * key is ignored here.
 */
package calypso;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

class SearchFieldEnterKeyAdapter extends KeyAdapter {
    private final ListPanelN owner;

    SearchFieldEnterKeyAdapter(ListPanelN host) {
        this.owner = host;
    }

    public void keyPressed(KeyEvent evt) {
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            ListPanelN.applyFilter(this.owner);
        }
    }
}
