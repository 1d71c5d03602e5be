/*
 * Stores three cache tuning values (an entry capacity, an expiry span in milliseconds and a
 * timeout in milliseconds) through the load/save cycle of PersistentConfig. The constructor calls
 * load(), which asks populateDefaults for fallbacks, reads the file and then calls readFields to
 * parse the values into the fields. Each setter changes one field and calls save(), which runs
 * writeFields and rewrites the whole file.
 */
package calypso.Configuration;

import calypso.LogEvents.EventConstants;

import java.util.Properties;

public class CacheConfig extends PersistentConfig implements EventConstants
{
	/**
	 * These initial values become the defaults, so a key missing from the file reads back as the
	 * value set here.
	 */
	private int capacity = 1000;
	// 14 days in milliseconds
	private long expiryMillis = 1209600000L;
	private int timeoutMillis = 20000;
	
	private String capacityKey = decodeString3("");
	private String expiryKey = decodeString3("");
	private String timeoutKey = decodeString3("");

	public CacheConfig()
	{
		super(decodeString3(""), decodeString3(""));
		// Field initializers, including the three keys, run after super() returns and before this
		// call, so populateDefaults already sees the keys set.
		load();
	}
	protected void populateDefaults(Properties props)
	{
		props.put(capacityKey, new Long(capacity).toString());
		props.put(expiryKey, new Long(expiryMillis).toString());
		props.put(timeoutKey, new Long(timeoutMillis).toString());
	}
	protected void readFields()
	{
		try
		{
			// Fields are parsed in order and a failure stops the rest: if the expiry text is not a
			// number, capacity is already updated while expiry and timeout keep their previous
			// values.
			capacity = Integer.parseInt(properties.getProperty(capacityKey));
			expiryMillis = Long.parseLong(properties.getProperty(expiryKey));
			timeoutMillis = Integer.parseInt(properties.getProperty(timeoutKey));
		}
		catch (NumberFormatException nfx)
		{
		}
	}
	protected void writeFields()
	{
		properties.put(capacityKey, new Long(capacity).toString());
		properties.put(expiryKey, new Long(expiryMillis).toString());
		properties.put(timeoutKey, new Long(timeoutMillis).toString());
	}
	public String toString()
	{
		return decodeString3("") + capacity + decodeString3("") + expiryMillis
		+ decodeString3("") + timeoutMillis;
	}

// XOR-decodes a string literal with a repeating five-value key
private static String decodeString3(String param1)
{
    char[] c = param1.toCharArray();
    int length = c.length;
    int i = 0;
    // A one-character input skips the bound test on the first pass only, so index 0 is still
    // transformed before the test applies.
    boolean check = length != 1;
    while (true)
    {
        if (check)
        {
            if (i >= length)
                return new String(c);
        }
        int key;
        // The key depends on the position modulo 5, so the pattern repeats every five characters;
        // index 7, for example, uses the case-2 key.
        switch (i % 5)
        {
            case 0:
                key = 73;
                break;
            case 1:
                key = 116;
                break;
            case 2:
                key = 35;
                break;
            case 3:
                key = 117;
                break;
            default:
                key = 75;
                break;
        }
        c[i] = (char)(c[i] ^ key);
        i++;
        check = true;
    }
}
	//getters and setters
	public void setCapacity(int val)
	{
		capacity = val;
		// save() writes all three fields, not only this one.
		save();
	}
	public int getCapacity()
	{
		return capacity;
	}
	public void setExpiryMillis(long val)
	{
		expiryMillis = val;
		save();
	}
	public long getExpiryMillis()
	{
		return expiryMillis;
	}
	public void setTimeoutMillis(int val)
	{
		timeoutMillis = val;
		save();
	}
	public int getTimeoutMillis()
	{
		return timeoutMillis;
	}
}
