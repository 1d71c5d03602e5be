package calypso;

import javax.swing.JMenu;

/** One entry of ActionDispatcher's menu tables: the menu it goes in, its label, keys and command, or its sub-entries. */
class MenuEntry {
    JMenu menu;
    String label;
    char mnemonic;
    int keyCode;
    int modifiers;
    boolean separator;
    int command;
    Object[] subEntries;

    MenuEntry(JMenu menu, String label, char mnemonic, int keyCode, int modifiers, boolean separator, int command,
            Object[] subEntries) {
        this.menu = menu;
        this.label = label;
        this.mnemonic = mnemonic;
        this.keyCode = keyCode;
        this.modifiers = modifiers;
        this.separator = separator;
        this.command = command;
        this.subEntries = subEntries;
    }
}
