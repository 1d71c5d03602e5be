package calypso.tools.database;

/** Told by DatabaseFileCopier when its copy has finished, with the error message on failure. */
public interface ProgressListener {
    void operationFinished(boolean success, String message);
}
