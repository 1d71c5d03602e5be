package calypso.LogEvents.Events;

import calypso.LogEvents.EventConstants;
import calypso.LogEvents.LogEntry;

import java.util.Vector;

/**
 * A start and an end record event merged into one row: start, end, source, profile name, minutes, key, group and
 * the two details; a missing side shows a placeholder.
 */
public class MergedEvent extends EventCallback implements EventConstants, LogEntry {
    private String label;
    private Vector values;

    public MergedEvent() {
        super(null, "");
    }

    public MergedEvent(String label, Vector values, String display) {
        super(null, display);
        this.label = label;
        this.values = values;
    }

    public Vector getKeys() {
        Vector keys = new Vector(0);
        int[] titles = {120, 121, 122, 116, 124, 118, 128, 129, 130};
        for (int i = 0; i < titles.length; i++) {
            keys.add(EventConstants.STRINGS[titles[i]]);
        }
        return keys;
    }

    public Vector getValues() {
        return values;
    }

    public String toString() {
        return display;
    }
}
