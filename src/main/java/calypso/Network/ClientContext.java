package calypso.Network;

import java.util.Vector;

/** What an upgrade run asks of the program that started it (NetworkTask). */
public interface ClientContext {
    /** For each source: [[[id, host, name]], description]. */
    Vector getServerLists(Vector sources);

    /** For each source: [[[id, host, name]], files]. */
    Vector fetchUpgrades(Vector sources);

    boolean isCancelled();

    void finishUpgrade(Vector messages, int code);

    void finish(Vector messages, int code);

    void reportFailure();

    void reportError();

    void updateMessages(Vector messages);

    void showMessages(Vector messages);

    void refresh();
}
