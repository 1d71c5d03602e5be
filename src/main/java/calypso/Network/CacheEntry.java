package calypso.Network;

import java.util.Vector;

/** The server's copy of one folder, as a sync session read it: value, count, settings, history, entries. */
public class CacheEntry {
    private String value = "";
    private Integer count = Integer.valueOf(0);
    private Vector info = new Vector(0);
    private Vector history = new Vector(0);
    /** rows [id, kind, ...] */
    private Vector entries = new Vector(0);

    public CacheEntry() {
    }

    public CacheEntry(int id, String name, String value, Integer count) {
        this.value = value == null ? "" : value;
        this.count = count == null ? Integer.valueOf(0) : count;
    }

    public String getValue() {
        return value;
    }

    public Integer getCount() {
        return count;
    }

    public Vector getInfo() {
        return info;
    }

    public void setInfo(Vector info) {
        this.info = info == null ? new Vector(0) : info;
    }

    public Vector getHistory() {
        return history;
    }

    public void setHistory(Vector history) {
        this.history = history == null ? new Vector(0) : history;
    }

    public Vector getEntries() {
        return entries;
    }

    public void setEntries(Vector entries) {
        this.entries = entries == null ? new Vector(0) : entries;
    }

    /** The ids of the entries of the given kind. */
    public Vector getEntriesOfType(int kind) {
        Vector ids = new Vector(0);
        for (int i = 0; i < entries.size(); i++) {
            Object entry = entries.get(i);
            if (entry instanceof Vector && ((Vector) entry).size() > 1
                    && String.valueOf(((Vector) entry).get(1)).trim().equals(String.valueOf(kind))) {
                ids.add(((Vector) entry).get(0));
            }
        }
        return ids;
    }
}
