package calypso;

public class ConfigurationException extends Exception
{
    public ConfigurationException()
    {
        super();
    }
    
    public ConfigurationException(String errorMessage)
    {
        super(errorMessage);
    }
}
