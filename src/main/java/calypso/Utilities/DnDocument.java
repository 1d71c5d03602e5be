package calypso.Utilities;

import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;

/** A text field document for a directory name (attr=value,attr=value): no quotes and no line breaks. */
public class DnDocument extends RestrictedDocument {
    public void insertString(int offset, String text, AttributeSet attributes) throws BadLocationException {
        if (text != null && text.indexOf('"') == -1 && text.indexOf('\'') == -1 && text.indexOf('\n') == -1) {
            super.insertString(offset, text, attributes);
        }
    }
}
