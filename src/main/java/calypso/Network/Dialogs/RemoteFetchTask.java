package calypso.Network.Dialogs;

import calypso.Network.Sockets.SocketConnection;

/**
 * Sends a request to a server and hands the reply to the result dialog.
 */
class RemoteFetchTask implements Runnable
{
    private final ResultDialog owner;
    private final int operation;
    private final byte[] request;
    private final int timeout;
    private final String host;

    RemoteFetchTask(ResultDialog owner, int operation, byte[] request, int timeout, String host)
    {
        this.owner = owner;
        this.operation = operation;
        this.request = request;
        this.timeout = timeout;
        this.host = host;
    }

    public void run()
    {
        try
        {
            ResultDialog.setResponse(owner, new SocketConnection().sendAndReceive(operation, request, timeout, host, 9734));
        }
        catch (Exception e)
        {
            ResultDialog.setResponse(owner, null);
        }
        finally
        {
            ResultDialog.setDone(owner, true);
        }
    }
}
