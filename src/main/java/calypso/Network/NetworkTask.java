package calypso.Network;

/** The link to the server that the dialogs hand on to the records they save (created minimally; the network area fills it). */
public class NetworkTask {
}
