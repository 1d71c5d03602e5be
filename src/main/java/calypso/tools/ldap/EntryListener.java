package calypso.tools.ldap;

import java.util.EventListener;

/**
 * A listener for the results of an LdapQueryPanel search. The panel calls onQueryResult;
 * implementations that name the method onEntry receive the same event.
 */
public interface EntryListener extends EventListener
{
	void onEntry(QueryResultEvent event);

	default void onQueryResult(QueryResultEvent event)
	{
		onEntry(event);
	}
}
