/*
 * Passes each LDAP query result's enabled state and items straight to the frame's onEvent handler.
 */
package calypso.tools.wizard;

class EntryCallback implements calypso.tools.ldap.EntryListener {
  private final AppFlags frame;

  EntryCallback(AppFlags frame) {
    this.frame = frame;
  }

  public void onEntry(calypso.tools.ldap.QueryResultEvent ev) {
    frame.onEvent(ev.isEnabled(), ev.getItems());
  }
}
