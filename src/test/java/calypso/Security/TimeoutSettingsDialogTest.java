package calypso.Security;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import calypso.Configuration.UserSettings;

import org.junit.After;
import org.junit.Test;

public class TimeoutSettingsDialogTest {

    @After
    public void restore() {
        UserSettings.idleTimeout = 16 * 60 * 1000;
    }

    @Test(timeout = 30000)
    public void okStoresTheMinutesCancelKeepsThem() {
        TimeoutSettingsDialog dialog = new TimeoutSettingsDialog(null, null, null);
        assertEquals(16, dialog.minutesSpinner.getValue());
        dialog.minutesSpinner.setValue(5);
        dialog.cancelButton.doClick();
        assertEquals(16 * 60 * 1000, UserSettings.idleTimeout);
        dialog.setVisible(false);
        dialog.okButton.doClick();
        assertEquals(5 * 60 * 1000, UserSettings.idleTimeout);
        assertFalse(dialog.isVisible());
        dialog.dispose();
    }
}
