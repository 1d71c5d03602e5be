package calypso.LogEvents.Events;

/** An event that LogEventQuery pairs by device and group: open and close events of one device. */
public interface EventSerializable {
    String getDeviceId();

    String getGroupKey();

    int getType();

    String getTimestamp();

    String getLabel();

    String getIndex();
}
