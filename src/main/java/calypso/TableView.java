package calypso;

/** A context table shown for a document view; its model is built from the data source alone. */
public abstract class TableView extends AbstractContextTable {

    public TableView(MainDocument document, DocumentView view, DataSource source, ViewOptions options) {
        super(source, null, null, options);
    }

    public void loadModel(AppContext context) {
        loadModel(dataSource);
    }

    public abstract void loadModel(DataSource source);
}
