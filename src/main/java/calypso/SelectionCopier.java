package calypso;

import javax.swing.JList;

/** The move of shown rows between two lists under the names the search and export dialogs use. */
class SelectionCopier {
    static void copySelection(JList from, JList to) {
        ListOps.moveSelected(from, to);
    }

    static void copyAll(JList from, JList to) {
        ListOps.moveAll(from, to);
    }
}
