package calypso;

import calypso.Utilities.CoreUtils;

import java.util.LinkedHashMap;
import java.util.Vector;

/**
 * A record item of the local database (table ITEMS: ID, NAME, TITLE2) with its listed values (table ITEM_VALUE:
 * ITEM_ID, KIND 1/2/3 for primary/secondary/tertiary, VALUE) and its detail rows (table ITEM_DETAIL: ITEM_ID,
 * C1, C2, C3, TYPE). An item is found by its id, or by its name when made with byName set.
 */
public class Item {
    protected Database database;
    String id = "";
    String name = "";
    String title2 = "";
    boolean byName;
    Vector primaryValues = new Vector(0);
    Vector secondaryValues = new Vector(0);
    Vector tertiaryValues = new Vector(0);
    Vector detailRows = new Vector(0);

    public Item(DataContext database) {
        this.database = database;
    }

    public Item(Database database) {
        this.database = database;
    }

    /**
     * The items that refer to the given entries (a detail row of the item whose C1 is the entry's id), each as
     * [sources, references]: sources holds the item's row [ID, NAME (the peer's host), TITLE2], references the ids.
     */
    public Vector collectItems(Vector entryIds) throws ConfigurationException {
        LinkedHashMap references = new LinkedHashMap();
        Vector items = new Vector();
        try {
            for (int i = 0; i < entryIds.size(); i++) {
                Vector rows = database.queryWithParams("SELECT ITEM_ID, C1 FROM ITEM_DETAIL WHERE C1 = ?",
                        new Object[] {entryIds.get(i)}, fields("ITEM_ID", "C1"));
                for (int r = 0; r < rows.size(); r++) {
                    String itemId = ((Vector) rows.get(r)).get(0).toString();
                    if (!references.containsKey(itemId)) references.put(itemId, new Vector());
                    Vector refs = (Vector) references.get(itemId);
                    if (!refs.contains(entryIds.get(i))) refs.add(entryIds.get(i));
                }
            }
            for (Object itemId : references.keySet()) {
                Vector item = new Vector(2);
                item.add(database.queryWithParams("SELECT ID, NAME, TITLE2 FROM ITEMS WHERE ID = ?", new Object[] {itemId},
                        fields("ID", "NAME", "TITLE2")));
                item.add(references.get(itemId));
                items.add(item);
            }
        } catch (ConnectionFailedException e) {
            throw new ConfigurationException(Messages.getErrorText(21));
        }
        return items;
    }

    public Item(DataContext database, String id) {
        this.database = database;
        this.id = id;
    }

    public Item(DataContext database, String key, boolean byName) {
        this.database = database;
        this.byName = byName;
        if (byName) {
            name = key;
        } else {
            id = key;
        }
    }

    /** All items as rows [name, id]. */
    public Vector loadList() throws ConfigurationException {
        try {
            return database.queryWithParams("SELECT NAME, ID FROM ITEMS ORDER BY NAME", new Object[0], fields("NAME", "ID"));
        } catch (ConnectionFailedException e) {
            throw new ConfigurationException(Messages.getErrorText(21));
        }
    }

    /** Reads the item's name, title, values and detail rows. */
    public void loadDetails() throws ConfigurationException {
        try {
            Vector rows = byName
                    ? database.queryWithParams("SELECT ID, NAME, TITLE2 FROM ITEMS WHERE NAME = ?", new Object[] {name},
                            fields("ID", "NAME", "TITLE2"))
                    : database.queryWithParams("SELECT ID, NAME, TITLE2 FROM ITEMS WHERE ID = ?", new Object[] {id},
                            fields("ID", "NAME", "TITLE2"));
            if (rows.size() == 0) {
                return;
            }
            Vector row = (Vector) rows.get(0);
            id = (String) row.get(0);
            name = (String) row.get(1);
            title2 = (String) row.get(2);
            Vector values = database.queryWithParams("SELECT KIND, VALUE FROM ITEM_VALUE WHERE ITEM_ID = ? ORDER BY VALUE",
                    new Object[] {id}, fields("KIND", "VALUE"));
            for (int i = 0; i < values.size(); i++) {
                Vector value = (Vector) values.get(i);
                int kind = Integer.parseInt((String) value.get(0));
                (kind == 1 ? primaryValues : kind == 2 ? secondaryValues : tertiaryValues).add(value.get(1));
            }
            detailRows = database.queryWithParams("SELECT C1, C2, C3, TYPE FROM ITEM_DETAIL WHERE ITEM_ID = ?",
                    new Object[] {id}, fields("C1", "C2", "C3", "TYPE"));
        } catch (ConnectionFailedException e) {
            throw new ConfigurationException(Messages.getErrorText(21));
        }
    }

    /** The item's row [ID, NAME (the peer's host), TITLE2] as the only row; none when there is no such item. */
    public Vector loadRows() throws ConfigurationException {
        try {
            return database.queryWithParams(byName ? "SELECT ID, NAME, TITLE2 FROM ITEMS WHERE NAME = ?"
                    : "SELECT ID, NAME, TITLE2 FROM ITEMS WHERE ID = ?", new Object[] {byName ? name : id},
                    fields("ID", "NAME", "TITLE2"));
        } catch (ConnectionFailedException e) {
            throw new ConfigurationException(Messages.getErrorText(21));
        }
    }

    static Vector fields(String first, String second) {
        Vector fields = new Vector(0);
        fields.add(first);
        fields.add(second);
        return fields;
    }

    static Vector fields(String first, String second, String third) {
        Vector fields = fields(first, second);
        fields.add(third);
        return fields;
    }

    static Vector fields(String first, String second, String third, String fourth) {
        Vector fields = fields(first, second, third);
        fields.add(fourth);
        return fields;
    }

    public String getName() {
        return name;
    }

    public String getTitle2() {
        return title2;
    }

    public Vector getPrimaryValues() {
        return primaryValues;
    }

    public Vector getSecondaryValues() {
        return secondaryValues;
    }

    public Vector getTertiaryValues() {
        return tertiaryValues;
    }

    /** Two columns: the titles and the item's name and title2 (in hexadecimal), as the item list shows them. */
    public Vector getSummaryColumns() {
        Vector titles = new Vector(0);
        Vector values = new Vector(0);
        titles.add(MessageBundle.getString(4));
        values.add(name);
        titles.add(MessageBundle.getString(5));
        values.add(CoreUtils.toUpperHex(title2));
        Vector columns = new Vector(0);
        columns.add(titles);
        columns.add(values);
        return columns;
    }

    /** The detail rows [c1, c2, c3, type]. */
    public Vector getDetailRows() {
        return detailRows;
    }
}
