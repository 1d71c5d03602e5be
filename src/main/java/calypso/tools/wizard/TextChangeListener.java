/*
 * Watches a text document and, on every insert, removal or attribute change, tells the
 * FileSelectPanel's listeners whether the text holds anything besides whitespace. Reading the full
 * text can throw BadLocationException, which is reported to standard error with a decoded prefix.
 */
package calypso.tools.wizard;

import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

class TextChangeListener implements DocumentListener {
  TextChangeListener(FileSelectPanel p) {
    this.p = p;
  }

  public void insertUpdate(DocumentEvent ev) {
    try {
      // Reads the whole document, from offset 0 for its full length, so the check reflects the
      // text after the edit: "  " gives false and " a " gives true.
      FileSelectPanel.notifyListenersFor(p, ev.getDocument().getText(0, ev.getDocument().getLength()).trim().length() > 0);
    } catch (javax.swing.text.BadLocationException e) {
      System.err.println(decode("") + e.getMessage());
    }
  }

  public void removeUpdate(DocumentEvent ev) {
    try {
      FileSelectPanel.notifyListenersFor(p, ev.getDocument().getText(0, ev.getDocument().getLength()).trim().length() > 0);
    } catch (javax.swing.text.BadLocationException e) {
      System.err.println(decode("") + e.getMessage());
    }
  }

  /**
   * Attribute changes trigger the same full-text check as inserts and removals.
   */
  public void changedUpdate(DocumentEvent ev) {
    try {
      FileSelectPanel.notifyListenersFor(p, ev.getDocument().getText(0, ev.getDocument().getLength()).trim().length() > 0);
    } catch (javax.swing.text.BadLocationException e) {
      System.err.println(decode("") + e.getMessage());
    }
  }

  // XOR-decodes a string with a repeating five-value key
  private static String decode(String s) {
    // Each char is XORed with the key for its position modulo 5, so decoding twice gives back the
    // input.
    char[] chars = s.toCharArray();
    int i = 0;
    while (i < chars.length) {
      int key;
      switch (i % 5) {
        case 0:
          key = 20;
          break;
        case 1:
          key = 46;
          break;
        case 2:
          key = 65;
          break;
        case 3:
          key = 70;
          break;
        default:
          key = 8;
          break;
      }
      chars[i] ^= key;
      i++;
    }
    return new String(chars);
  }

  private final FileSelectPanel p;
}
