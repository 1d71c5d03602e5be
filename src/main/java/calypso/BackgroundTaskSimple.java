/*
 * Runs the same user lookup and incoming-then-outgoing sync as the progress-reporting task, but
 * silently. It shows no progress or error dialog and keeps no success flag. It also ignores the
 * boolean results of the sync calls and does no commit or refresh. Exceptions are logged and
 * swallowed inside the labelled block, after which owner.syncRunning is cleared.
 */
package calypso;

import calypso.Utilities.CoreUtils;
import java.util.Vector;

class BackgroundTaskSimple
    implements Runnable {
  /**
   * The parent component this object belongs to.
   */
  private final ServerDialog owner;

  BackgroundTaskSimple(ServerDialog parent) {
    this.owner = parent;
  }

  public void run() {
    Vector v;
    Vector q = new Vector(2);
    int dx = -1;
    q.add(unscramble(""));
    q.add(unscramble(""));
    // A break sync from inside the try jumps past the catch straight to the syncRunning reset.
    sync:
    {
      try {
        v = new Vector(1);
        v.add(unscramble(""));
        v = owner.session.database.query(
            unscramble("") +
            owner.session.getUserName() + unscramble(""), v);
        // A placeholder row keeps the read of row 0, cell 0 below from throwing when the first
        // query finds nothing.
        if (v.size() == 0) {
          Vector row = new Vector(0);
          row.add("");
          v.add(row);
        }
        v = owner.session.database.query(
            unscramble("")
            + ((Vector) v.get(0)).get(0) +
            "",
            q);
        RecordSyncer ss = new RecordSyncer(owner.session.database,
                                            ( (
                                   (Vector) v.get(0)).get(1)).
                                            toString().trim());
        // An empty location skips both sync directions without logging anything.
        if (!ss.getLocation().equals("")) {
          if (ss.isAvailable()) {
            if (owner.session.isIncomingSyncEnabled()) {
              try {
                // The returned boolean is discarded; only an exception is logged, and outgoing
                // sync still follows.
                CoreUtils.syncIncoming(owner.session.getUserName()
                            , ss, (JdbcDatabase)owner.session.database, null, 20000);
              }
              catch (Exception rs) {
                ServerDialog.getLog(owner).info(
                    unscramble("") +
                    CoreUtils.displayName(owner.session.getUserName()) +
                    unscramble("") +
                    rs.getMessage());
              }
            }
            if (!owner.session.isOutgoingSyncEnabled()) {
              break sync;
            }
            try {
              CoreUtils.syncOutgoing(owner.session.getUserName()
                          , ss, (JdbcDatabase)owner.session.database, null, 20000);
              // Once outgoing sync returns normally, the block is left without the location log.
              break sync;
            }
            catch (Exception rs) {
              owner.logInfo(
                  unscramble("") +
                  CoreUtils.displayName(owner.session.getUserName()) +
                  unscramble("") +
                  ss.getDetails() +
                  unscramble("") +
                  rs.getMessage());
              // testMode 0 ends the block after an outgoing exception; other values fall through
              // to the location log.
              if (BaseAccount.testMode == 0) {
                break sync;
              }
            }
          }
          owner.logInfo(
              unscramble("") +
              ss.getLocation());
        }
      }
      catch (Exception rs) {
        owner.logInfo(
            unscramble("") +
            owner.session.getUserName() +
            unscramble("") + rs.getMessage());
      }
    }
    // This sits after the labelled block, so both normal completion and a caught exception reach
    // it.
    owner.syncRunning = false;
  }

  /**
   * Uses the same XOR scheme as the other background task but with its own five-value key; index i
   * uses slot i % 5.
   */
  private static String unscramble(String input) {
    char[] msg = input.toCharArray();
    int origin = 0;
    int limit = msg.length;
    boolean go = true;
    for (; ; ) {
      if (go) {
        if (origin >= limit) {
          return new String
              (msg);
        }
        go = false;
        continue;
      }
      // XOR each character with a repeating five-value key
      msg[origin] = ( char ) (msg[origin] ^
                          ( (origin % 5) == (0) ?
                           45 : ((origin % 5) == (1) ?
                                 117 : ( (origin % 5) == (2) ?
                                       2 : ((origin % 5) == (3) ?
                                            47 : 17)))));
      origin++;
      go = true;
    }
  }
}
