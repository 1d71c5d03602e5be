package calypso.Utilities;

import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.PlainDocument;

/** A text field document that holds at most a given number of characters. */
public class LimitedDocument extends RestrictedDocument {
    private final int limit;

    public LimitedDocument(int limit) {
        this.limit = limit;
    }

    public void insertString(int offset, String text, AttributeSet attributes) throws BadLocationException {
        if (text != null && getLength() + text.length() <= limit) super.insertString(offset, text, attributes);
    }
}
