/*
 * Stores a host name, a port and an enabled flag through PersistentConfig. The constructor calls
 * load(), whose readFields parses the port and flag and, if the flag reads false, forces it to
 * true and saves at once. setHost substitutes a default host for blank input unless
 * PersistentConfig.sharedFlag is non-zero, and every setter saves immediately.
 */
package calypso.Configuration;

import java.util.Properties;

public class ServerConfig extends PersistentConfig
{
	private static final String legacyKey = "";
	private static final String nameKey = "";
	
	private String host = decodeString2("");
	private static final String hostKey = "";

	private int port = 9005;
	private static final String portKey = "";

	/**
	 * Starts as null, so populateDefaults stores the text "null" for this key; Boolean.valueOf of
	 * that text is false, so the first load switches the flag to true and saves.
	 */
	private Boolean enabled = null;
	private static final String enabledKey = "";
	
	public ServerConfig()
	{
		super(decodeString2(""), decodeString2(""));
		load();
	}
	
	protected void readFields()
	{
		try
		{
			host = properties.getProperty(decodeString2(""));
			// A non-numeric port throws here; host is already updated, while port and enabled keep
			// their previous values and only a message is printed.
			port = Integer.parseInt(properties.getProperty(decodeString2("")));
			enabled = Boolean.valueOf(properties.getProperty(decodeString2("")));

			// Boolean.valueOf never returns null, so unboxing here cannot fail.
			if (!enabled)
			{
				enabled = new Boolean(true);
				
				// Runs during load, after properties has been set, so save can write the corrected
				// flag back at once.
				save();
			}
		}
		catch (Exception ex)
		{
			System.err.println(decodeString2("") + ex.getMessage());
		}
	}
	protected void writeFields()
	{
		properties.put(decodeString2(""), host);
		properties.put(decodeString2(""), port + "");
		properties.put(decodeString2(""), "" + enabled);
	}
	protected void populateDefaults(Properties props)
	{
		props.put(decodeString2(""), host);
		props.put(decodeString2(""), port + "");
		props.put(decodeString2(""), "" + enabled);
	}
	
	//getters and setters
	public Boolean getEnabled()
	{
		return enabled;
	}
	public void setEnabled(boolean val)
	{
		enabled = new Boolean(val);
		save();
	}
	public String getHost()
	{
		return host;
	}
	public void setHost(String val)
	{
		// Null, empty or whitespace-only input selects the default host, but when sharedFlag is
		// non-zero the given value is kept as it is.
		if ((val == null) || (val.trim().length() == 0))
		{
			host = decodeString2("");
			
			if (PersistentConfig.sharedFlag != 0)
				host = val;
		}
		else
			host = val;

		// Saves on both branches.
		save();
	}

// XOR-decodes a string literal with a repeating five-value key
private static String decodeString2(String param1)
{
    char[] c = param1.toCharArray();
    int length = c.length;
    int i = 0;
    boolean check = length != 1;
    while (true)
    {
        if (check)
        {
            if (i >= length)
                return new String(c);
        }
        int key;
        switch (i % 5)
        {
            case 0:
                key = 103;
                break;
            case 1:
                key = 88;
                break;
            case 2:
                key = 13;
                break;
            case 3:
                key = 50;
                break;
            default:
                key = 74;
                break;
        }
        c[i] = (char)(c[i] ^ key);
        i++;
        check = true;
    }
}
}
