package calypso.tools.ldap;

import static org.junit.Assert.assertEquals;

import calypso.TestDatabase;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import org.junit.ClassRule;
import org.junit.Test;

/**
 * The push of the LDAP settings to the servers, with the stand-in server on loopback. The dialog's own path stops
 * before the task (LdapSettingsDialog:419, and MainFrame2.getSettings() in UserSettings.parseServerEntries), so the
 * task is made as submitChanges makes it, its owner giving the servers [id, host].
 */
public class ServerQueryTaskTest {
    @ClassRule
    public static final TestDatabase.Server server = new TestDatabase.Server();

    @Test(timeout = 20000)
    public void theTaskAsksItsOwnerForTheServersAndReportsTheOutcome() throws Exception {
        final List<String> calls = new ArrayList<>();
        LdapSettingsDialog owner = new LdapSettingsDialog(null, null) {
            public Vector getValues() {
                calls.add("servers");
                return TestDatabase.rows(TestDatabase.row("7", "127.0.0.1"));
            }

            void queryFinished(boolean success) {
                calls.add("finished " + success);
                super.queryFinished(success);
            }
        };
        // the settings row as submitChanges hands it on (the ports of the unused kind removed)
        new ServerQueryTask(owner, TestDatabase.row("2", "ldap.example.org", "389", "1", "", "389", "1", "ou=people"))
                .run();
        // no server is known to take LDAP settings (their flags come from the local database: ServerQueryTask:38),
        // so none is sent them and the owner is told all went well
        assertEquals(List.of("servers", "finished true"), calls);
        owner.dispose();
    }
}
