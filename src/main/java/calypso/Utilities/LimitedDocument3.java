package calypso.Utilities;

import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;

/** A text field document for a number: digits only, at most the given count of them. */
public class LimitedDocument3 extends LimitedDocument {
    public LimitedDocument3(int limit) {
        super(limit);
    }

    public void insertString(int offset, String text, AttributeSet attributes) throws BadLocationException {
        if (text != null && text.matches("[0-9]*")) super.insertString(offset, text, attributes);
    }
}
