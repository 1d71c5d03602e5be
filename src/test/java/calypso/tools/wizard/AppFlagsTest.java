package calypso.tools.wizard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.Vector;

import org.junit.Test;

public class AppFlagsTest {

    /** The wizard goes source → (read) → records; Next waits for a chosen source, Back returns to the source's step. */
    @Test
    public void stepsFollowTheChosenSource() {
        AppFlags wizard = new AppFlags(null, null);
        assertEquals(0, wizard.step);
        assertFalse(wizard.nextButton.isEnabled());

        wizard.sourceList.setSelectedIndex(0);
        assertTrue(wizard.nextButton.isEnabled());

        AppFlags.applyResult(wizard, new Vector(Arrays.asList("26", "27")));
        assertEquals(3, wizard.step);
        assertEquals(2, wizard.recordPanel.table.getRowCount());
        assertEquals("1B", wizard.recordPanel.table.getValueAt(1, 0));

        wizard.backButton.doClick();
        assertEquals(1, wizard.step);
        wizard.backButton.doClick();
        assertEquals(0, wizard.step);
        wizard.dispose();
    }
}
