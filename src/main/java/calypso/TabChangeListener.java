/*
 * On each change of ExtendedInfo's tabPane, reads the selected component and tests whether it is a
 * SettingsPanel; isDirty is consulted only when that test passes.
 */
package calypso;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * Listens for tab changes on the owner's tab pane
 */
class TabChangeListener
implements ChangeListener {
    private final ExtendedInfo owner;

    TabChangeListener(ExtendedInfo host) {
        this.owner = host;
    }

    public void stateChanged(ChangeEvent evt) {
        this.owner.tabPane.getSelectedComponent();
        if (this.owner.tabPane.getSelectedComponent() instanceof SettingsPanel && this.owner.isDirty()) {
        }
    }
}
