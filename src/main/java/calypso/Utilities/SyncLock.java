package calypso.Utilities;

import java.text.Collator;
import java.util.Comparator;

/** Compares texts in the order of the user's language (locale collation), used to match menu labels and names. */
public class SyncLock implements Comparator {
    private final Collator collator = Collator.getInstance();

    public int compare(Object first, Object second) {
        return collator.compare(String.valueOf(first), String.valueOf(second));
    }
}
