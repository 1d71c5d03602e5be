/*
 * Forwards every reader event to the frame's onEvent, passing its success flag and its values.
 */
package calypso.tools.wizard;

class ReaderEventRelay implements calypso.tools.reader.listener.ReaderListener {
  private final AppFlags frame;

  ReaderEventRelay(AppFlags frame) {
    this.frame = frame;
  }

  public void onReaderEvent(calypso.tools.reader.event.ReaderEvent ev) {
    frame.onEvent(ev.getSuccess(), ev.getValues());
  }
}
