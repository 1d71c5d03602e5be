package calypso.tools.wizard;

/** Told by FileSelectPanel whether its path field holds a path. */
public interface ChangeCallback {
    void stateChanged(boolean valid);
}
