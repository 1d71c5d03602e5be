package calypso;

import javax.swing.JPopupMenu;

/** Gives a context table the popup menu for its menu type (the menu command number of the view). */
public interface ViewOptions {
    JPopupMenu getMenu(int menuType);
}
