package calypso.tools.reader.listener;

import calypso.tools.reader.event.ReaderEvent;

/** Receives the values a ConfigReader has read from its file. */
public interface ReaderListener {
    void onReaderEvent(ReaderEvent event);

    default void onEvent(ReaderEvent event) {
        onReaderEvent(event);
    }
}
