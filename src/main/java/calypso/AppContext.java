package calypso;

/** The local database under the name its callers use; JdbcDatabase implements it. */
public interface AppContext extends DataSource {
}
