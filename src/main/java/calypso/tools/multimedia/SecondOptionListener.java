package calypso.tools.multimedia;

/** Enables the panel's OK button while at least one of its options is set. */
class SecondOptionListener extends FirstOptionListener {
    SecondOptionListener(SelectionPanel panel) {
        super(panel);
    }
}
