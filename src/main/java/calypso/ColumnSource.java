package calypso;

/** The source of a context table's column settings; the tables only store it. */
public interface ColumnSource {
}
