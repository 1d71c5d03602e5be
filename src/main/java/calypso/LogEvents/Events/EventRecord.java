package calypso.LogEvents.Events;

import java.util.Vector;

/** An event shown as one table row: its column titles (getKeys), its cells (getValues) and its fields (getFields). */
public interface EventRecord {
    Vector getValues();

    Vector getFields();

    Vector getKeys();
}
