package calypso.tools.wizard;

/** Told by the wizard window when its action may be enabled and when its busy state changes. */
interface WizardStateListener {
    void onEnabled();

    void onBusyChanged(boolean busy);
}
