package calypso;

import java.util.Vector;
import javax.swing.JList;

/** The transfer of rows between (data, model) Vector pairs under the names the search and export dialogs use. */
class ListTransferHelper {
    static boolean transfer(Vector fromData, Vector fromModel, Vector toData, Vector toModel, JList list) {
        return SelectionUtils.canSelect(fromData, fromModel, toData, toModel, list);
    }

    static boolean transferAll(Vector fromData, Vector fromModel, Vector toData, Vector toModel, JList list) {
        return SelectionUtils.canSelectAll(fromData, fromModel, toData, toModel, list);
    }

    static boolean transferTracked(Vector fromData, Vector fromModel, Vector toData, Vector toModel, JList list,
            Vector changed) {
        return SelectionUtils.collectSelected(fromData, fromModel, toData, toModel, list, changed);
    }

    static boolean transferAllTracked(Vector fromData, Vector fromModel, Vector toData, Vector toModel, JList list,
            Vector changed) {
        return SelectionUtils.collectAll(fromData, fromModel, toData, toModel, list, changed);
    }
}
