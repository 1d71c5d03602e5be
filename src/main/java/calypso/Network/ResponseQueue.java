package calypso.Network;

/** The replies of a running job, handed with it to the task and the dialogs; no job leaves replies there. */
public class ResponseQueue {
}
