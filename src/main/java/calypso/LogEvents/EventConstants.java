package calypso.LogEvents;

/**
 * The texts of the event log: the names of the event codes (by code, none known yet, so a code shows as its number),
 * the placeholders of a missing side of a pair (102, 103) and the column titles of the event tables (116-132).
 * The senders read the same table as values[] and types[].
 */
public interface EventConstants {
    String[] STRINGS = Table.build();
    String[] LABELS = STRINGS;
    String[] values = STRINGS;
    String[] types = STRINGS;

    class Table {
        static String[] build() {
            String[] t = new String[133];
            java.util.Arrays.fill(t, "");
            t[102] = "(no start)";
            t[103] = "(no end)";
            t[116] = "Event";
            t[117] = "Time";
            t[118] = "Id";
            t[119] = "Text";
            t[120] = "Start";
            t[121] = "End";
            t[122] = "Device";
            t[123] = "Event";
            t[124] = "Minutes";
            t[125] = "Start entry";
            t[126] = "End entry";
            t[127] = "Number";
            t[128] = "Group";
            t[129] = "First text";
            t[130] = "Second text";
            t[131] = "Second id";
            t[132] = "Third text";
            return t;
        }
    }
}
