package calypso;

/** Sorts a context table by the column whose header is clicked; a second click reverses the order. */
class RecordColumnClickAdapter extends TableColumnClickAdapter {
    RecordColumnClickAdapter(AbstractContextTable table) {
        super(table);
    }
}
