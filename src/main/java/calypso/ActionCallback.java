package calypso;

/** Receives the number of a menu command (ActionDispatcher.COMMAND_n). */
public interface ActionCallback {
    void actionPerformed(int command);
}
