package calypso;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

/**
 * Key handling for the filter field: every released key updates the filter,
 * Enter applies it
 */
class FilterFieldKeyAdapter extends KeyAdapter {
    private final FilterField owner;

    FilterFieldKeyAdapter(FilterField host) {
        this.owner = host;
    }

    public void keyReleased(KeyEvent evt) {
        FilterField.updateFilter(this.owner);
    }

    public void keyPressed(KeyEvent evt) {
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            FilterField.applyFilter(this.owner);
        }
    }
}
