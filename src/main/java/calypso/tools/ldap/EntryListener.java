package calypso.tools.ldap;

/** Receives the result of a directory query of LdapQueryPanel. */
public interface EntryListener {
    void onEntry(QueryResultEvent event);

    default void onQueryResult(QueryResultEvent event) {
        onEntry(event);
    }
}
