package calypso.Utilities;

import static org.junit.Assert.assertEquals;

import javax.swing.JTextField;

import org.junit.Test;

/** The text field documents of the account dialogs: names and passwords up to 15 characters, numbers of digits only. */
public class LimitedDocumentsTest {

    @Test
    public void namesStopAtFifteenCharacters() {
        JTextField field = new JTextField(new LimitedDocument2(), "", 8);
        field.setText("123456789012345");
        field.replaceSelection("x");
        assertEquals("123456789012345", field.getText());
    }

    @Test
    public void numbersTakeDigitsOnlyUpToTheLimit() {
        JTextField field = new JTextField(new LimitedDocument3(5), "", 8);
        field.setText("12a");
        assertEquals("", field.getText());
        field.setText("123456");
        assertEquals("", field.getText());
        field.setText("12345");
        assertEquals("12345", field.getText());
    }
}
