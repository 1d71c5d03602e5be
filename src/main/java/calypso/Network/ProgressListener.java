package calypso.Network;

import java.util.Vector;

/**
 * Receives the progress of a job that a NetworkTask runs.
 * LoadingRunner's names; NetworkTaskDialog knows them as showResult(Vector) / advanceStep / completeStep /
 * showResult(Vector, int) / showErrorAndReset, UpgradeDialog as onStatusMessage / advanceProgress /
 * cancelDownloadRequested / onDownloadFinished / onDownloadError.
 */
public interface ProgressListener {
    /** New messages or partial results; the last element is the newest. */
    void onProgress(Vector results);

    /** One step of the job begins. */
    void onStart();

    /** The current step ends. */
    void onEnd();

    /** The job ends with its results; code 0 done, 1 cancelled, 2 failed. */
    void onComplete(Vector results, int code);

    /** The job could not run. */
    void onAbort();
}
