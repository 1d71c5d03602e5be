package calypso;

/** An Item under the name its lookups use: found by id, or made on a plain connection to list all items. */
public class ItemRecord extends Item {
    public ItemRecord(DataContext database, String id) {
        super(database, id);
    }

    public ItemRecord(DataConnection database) {
        super(null);
        this.database = database;
    }
}
