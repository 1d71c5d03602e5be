package calypso.Network;

import java.util.Vector;

/** Replies handed from a running job to whoever waits for them, in arrival order. */
public class ResponseQueue {
    private final Vector replies = new Vector();

    public synchronized void add(Object reply) {
        replies.add(reply);
    }
}
