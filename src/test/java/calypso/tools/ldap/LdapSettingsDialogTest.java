package calypso.tools.ldap;

import static org.junit.Assert.assertTrue;

import calypso.ActionDispatcher;
import calypso.MainFrame2;
import calypso.tools.connection.ConnectionDialogTest;

import org.junit.Test;

public class LdapSettingsDialogTest {

    @Test(timeout = 20000)
    public void toolsCommandOpensTheLdapSettings() throws Exception {
        LdapSettingsDialog dialog = ConnectionDialogTest.openFromMenu(ActionDispatcher.COMMAND_81, LdapSettingsDialog.class);
        assertTrue(dialog.frame instanceof MainFrame2); // the servers to push to come from the main window
        dialog.dispose();
    }
}
