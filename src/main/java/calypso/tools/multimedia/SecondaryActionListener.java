package calypso.tools.multimedia;

/** Marks the settings view changed when its secondary check box is clicked. */
class SecondaryActionListener extends PrimaryActionListener {
    SecondaryActionListener(SettingsPanel panel) {
        super(panel);
    }
}
