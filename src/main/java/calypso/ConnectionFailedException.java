package calypso;

public class ConnectionFailedException extends DbException
{
    public ConnectionFailedException()
    {
        super();
    }
    
    public ConnectionFailedException(String errorMessage)
    {
        super(errorMessage);
    }
}
