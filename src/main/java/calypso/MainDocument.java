package calypso;

/** The document a table view belongs to; the views only receive it. */
public interface MainDocument {
}
