package calypso;

/**
 * The window a grouped-header detail table belongs to (ColumnHeaderTable's owner); ServerSettingsDialog is one.
 */
public interface ServiceDetailPanel {
}
