/*
 * Handles wizard state callbacks for an AppFlags instance: enabling turns on its finish button,
 * and a busy change reaches AppFlags.setBusy only when the current mode matches a fixed string,
 * ignoring case.
 */
package calypso.tools.wizard;

class EnabledStateListener implements WizardStateListener {

    EnabledStateListener(AppFlags app) {
        this.owner = app;
    }

    public void onEnabled() {
        this.owner.finishButton.setEnabled(true);
    }

    public void onBusyChanged(boolean busy) {
        // In any other mode the busy change is dropped, and this listener leaves the busy state as
        // it was.
        if (AppFlags.getMode(this.owner).equalsIgnoreCase(xorDecode(""))) {
            AppFlags.setBusy(this.owner, busy);
        }
    }

    // Decodes an XOR-obfuscated string literal with a repeating five-value key.
    private static String xorDecode(String input) {
        char[] chars = input.toCharArray();
        int length = chars.length;
        int xorValue = 0;
        int i = 0;
        while (i < length) {
            switch (i % 5) {
                case 0: xorValue = 88; break;
                case 1: xorValue = 53; break;
                case 2: xorValue = 115; break;
                case 3: xorValue = 62; break;
                default: xorValue = 104;
            }
            // XOR undoes itself, so running the same key over the output restores the input.
            chars[i] = (char) (chars[i] ^ xorValue);
            i++;
        }
        return new String(chars);
    }

    private final AppFlags owner;
}
