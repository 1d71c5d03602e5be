package calypso;

/** The view of the document a table view belongs to; the views only receive it. */
public interface DocumentView {
}
