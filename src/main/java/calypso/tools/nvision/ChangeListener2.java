package calypso.tools.nvision;

/**
 * A listener told when an editor panel's unsaved state changes.
 */
public interface ChangeListener2
{
    /**
     * @param hint the enabled state of the panel's apply button
     */
    void stateChanged(boolean hint);
}
