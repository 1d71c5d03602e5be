package calypso.LogEvents.Events;

/** A recorded user action (event code 35): its fields and the id of the record it acted on. */
public interface Action {
    byte getCode();

    String getSerial();

    String getDescription();

    String getName();

    String getValue();

    String getKind();

    String getOwner();

    String getRecordId();
}
