package calypso.Utilities.progress;

/** Told when the user asks the progress dialog to cancel. */
public interface ProgressListener {
  void progressChanged();
}
