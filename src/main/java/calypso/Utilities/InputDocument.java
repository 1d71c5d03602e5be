package calypso.Utilities;

import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;

/** A text field document for an IPv4 address: digits and dots, at most 15 characters. */
public class InputDocument extends RestrictedDocument {
    public void insertString(int offset, String text, AttributeSet attributes) throws BadLocationException {
        if (text != null && text.matches("[0-9.]*") && getLength() + text.length() <= 15) {
            super.insertString(offset, text, attributes);
        }
    }
}
