package calypso.tools.wizard;

/** The wizard's control flag; 0 is the normal path. */
class WizardFlags {
    static int controlFlag = 0;
}
