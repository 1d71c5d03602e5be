package calypso.tools.multimedia;

/** Enables the panel's OK button while at least one of its options is set. */
class ThirdOptionListener extends FirstOptionListener {
    ThirdOptionListener(SelectionPanel panel) {
        super(panel);
    }
}
