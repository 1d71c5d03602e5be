package calypso.Utilities;

/** Told how a MessageDialog was closed. */
public interface SelectionHandler {
    /**
     * @param accepted true when the OK button closed the message, false when its window was closed
     */
    void selectionMade(boolean accepted);
}
