package calypso.Utilities;

import javax.swing.text.PlainDocument;

/** Base of the text field documents that restrict what may be typed. */
public class RestrictedDocument extends PlainDocument {
}
