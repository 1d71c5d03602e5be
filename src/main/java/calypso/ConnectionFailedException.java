package calypso;

public class ConnectionFailedException extends Exception 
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
