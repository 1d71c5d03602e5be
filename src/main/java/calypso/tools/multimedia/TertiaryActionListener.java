package calypso.tools.multimedia;

/** Marks the settings view changed when its tertiary check box is clicked. */
class TertiaryActionListener extends PrimaryActionListener {
    TertiaryActionListener(SettingsPanel panel) {
        super(panel);
    }
}
