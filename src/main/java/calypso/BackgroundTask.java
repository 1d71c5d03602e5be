/*
 * Runs one sync pass for the owning ServerDialog's session and reports the outcome through that
 * dialog. A first query keyed on the session's user name yields a value that is spliced into a
 * second query. The second column of that query's first row builds a RecordSyncer. If the syncer
 * has a location and is available, incoming and then outgoing sync run as the session allows. Any
 * failure clears owner.succeeded, which the finally block reads to decide whether to show an error
 * dialog.
 */
package calypso;

import calypso.Utilities.CoreUtils;
import java.util.Vector;

class BackgroundTask
    implements Runnable {
  /**
   * The parent component this thread belongs to.
   */
  private final ServerDialog owner;

  BackgroundTask(ServerDialog parent) {
    this.owner = parent;
  }

  public void run() {
    Vector v;
    // q is the two-entry argument list handed to the second query; the row that query returns must
    // have at least two cells, since cell 0 and cell 1 are read from it.
    Vector q = new Vector(2);
    // succeeded starts true so that only the failure paths below need to touch it; the finally
    // block reads it on every exit.
    owner.succeeded = true;
    int dx = -1;
    q.add(unscramble(""));
    q.add(unscramble(""));
    try {
      ServerDialog.showProgress(owner, owner.getLocalized(
          unscramble(""),
          unscramble("")),
                              owner.getLocalized(
          unscramble(""),
          unscramble(""))
                              );
      v = new Vector(1);
      v.add(unscramble(""));
      v = owner.session.database.query(
          unscramble("") +
          owner.session.getUserName() +
          unscramble(""),
          v);
      // When the first query finds no row, a one-cell placeholder row is added so that reading row
      // 0, cell 0 below does not throw.
      if (v.size() == 0) {
        Vector row = new Vector(0);
        row.add("");
        v.add(row);
      }
      // If this second query returns no rows, v.get(0) throws, the outer catch logs it and the run
      // is marked failed.
      v = owner.session.database.query(
          unscramble("")
          + ((Vector) v.get(0)).get(0) +
          "", q);
      RecordSyncer
          ss = new RecordSyncer(owner
                                                      .session.database,
                                 ( (
          (Vector) v.get(0)).get(1)).toString().trim());
      // The labelled block lets each branch stop syncing with break sync and still go on to the
      // commit and refresh after it.
      sync:
      {
        // A syncer with an empty location skips sync entirely without marking failure.
        if (!ss.getLocation().equals("")) {
          if (ss.isAvailable()) {
            if (owner.session.isIncomingSyncEnabled()) {
              try {
                // A false result or an exception from incoming sync marks the run failed but does
                // not stop the outgoing step.
                if (!CoreUtils.syncIncoming(owner.session.getUserName(),
                    ss, (JdbcDatabase) owner.session.database,
                                 null, 20000)) {
                  owner.succeeded = false;
                }
              }
              catch (Exception rs) {
                owner.succeeded = false;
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
            owner.updateProgress(
                owner.getLocalized(
                unscramble(""),
                unscramble("")));
            try {
              if (!CoreUtils.syncOutgoing(owner.session.getUserName(),
                  ss, (JdbcDatabase) owner.session.database,
                               null, 20000)) {
                owner.succeeded = false;
              }
              // Leaving here after outgoing sync returns, true or false, skips the location log
              // below.
              break sync;
            }
            catch (Exception rs) {
              owner.succeeded = false;
              owner.logInfo(
                  unscramble("") +
                  CoreUtils.displayName(owner.session.getUserName()) +
                  unscramble("") +
                  ss.getDetails() +
                  unscramble("") +
                  rs.getMessage());
              // With testMode 0 an outgoing failure leaves the block; any other value falls
              // through to the location log.
              if (BaseAccount.testMode == 0) {
                break sync;
              }
            }
          }
          // Reached when the syncer is not available, or after an outgoing exception with a
          // non-zero testMode.
          owner.logInfo(
              unscramble("") +
              ss.getLocation());
        }
      }
      // Commit and refresh follow every break out of the sync block; an exception from them lands
      // in the catch below and marks failure.
      owner.session.database.commit();
      ServerDialog.refreshView(owner);
      owner.multimediaTab.update();
      if (owner.session.shouldStartEmulation()) {
        owner.startEmulation();
      }
    }
    catch (Exception rs) {
      owner.logInfo(
                             unscramble("") +
                             owner.session.getUserName() +
                             unscramble("") + rs.getMessage());
      owner.succeeded = false;
    }
    finally {
      // These run on every exit, so the progress display is removed and the window re-enabled even
      // after an exception.
      owner.dismissProgress();
      owner.enableWindow();
      if (!owner.succeeded) {
        owner.showError(
            owner.getLocalized(
            unscramble(""),
            unscramble("")),
            owner.getLocalized(
            unscramble(""),
            unscramble(""))
            );
      }
    }
  }

  /**
   * XORs each character at index i with key slot i % 5 and returns a new string of the same
   * length. For example, index 7 uses slot 2. The go flag alternates between the end-of-input
   * check and one XOR step.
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
                           110 : ((origin % 5) == (1) ?
                                  75 : ( (origin % 5) == (2) ? 10 :
                                        ((origin % 5) == (3) ? 52 : 93)
                                    ))));
      origin++;
      go = true;
    }
  }
}
