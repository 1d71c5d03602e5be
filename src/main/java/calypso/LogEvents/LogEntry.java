package calypso.LogEvents;

/** Marks the event classes that are rows of the event log. */
public interface LogEntry {
}
