package calypso.LogEvents.Events;

/** A stored record event (codes 65-81, 0x80, 0x81) that LogEventGrouper groups and pairs. */
public interface LogRecord extends EventRecord {
    String getKey();

    int getLevel();

    int getType();

    String getGroupId();

    String getSource();

    String getTime();

    String getProfileId();

    String getDetail();
}
