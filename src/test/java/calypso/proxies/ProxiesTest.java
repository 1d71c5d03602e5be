package calypso.proxies;

import static calypso.TestDatabase.row;
import static calypso.TestDatabase.rows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import calypso.ConfigurationException;
import calypso.TestDatabase;

import java.util.Vector;

import org.junit.Test;

public class ProxiesTest {

    @Test
    public void aListProxyLoadsItsRecordAndCountsItsEntries() throws Exception {
        // the record query asks for three columns, the count query for one
        TestDatabase db = new TestDatabase((sql, columns) -> columns.length == 3 ? rows(row("Alpha", "first", "2")) : rows(row("7")));
        ListProxy proxy = new ListProxy(db.handle());
        assertTrue(proxy.load());
        assertEquals("Alpha", proxy.getName());
        assertEquals("first", proxy.getDescription());
        assertEquals(7, proxy.getCount());
        assertTrue(proxy.hasRecords());
    }

    @Test
    public void aRecordProxyWithoutEntriesHasNoRecordsAndAMissingRowDoesNotLoad() throws Exception {
        TestDatabase db = new TestDatabase((sql, columns) -> columns.length == 3 ? new Vector() : rows(row("0")));
        RecordProxy proxy = new RecordProxy(db.handle());
        assertFalse(proxy.hasRecords());
        assertFalse(proxy.load());
    }

    @Test
    public void aStatusProxyAllowsARequestOnlyWhenBitThreeOfItsOneMaskIsSet() throws ConfigurationException {
        assertTrue(new StatusProxy(new TestDatabase((sql, c) -> rows(row("8"))).handle()).isAllowed("5"));
        assertFalse(new StatusProxy(new TestDatabase((sql, c) -> rows(row("7"))).handle()).isAllowed("5"));
        assertFalse(new StatusProxy(new TestDatabase((sql, c) -> rows(row("8"), row("8"))).handle()).isAllowed("5"));
    }
}
