/*
 * Stores per-user settings (name, server name, idle timeout, verbose flag, last sync id, several
 * on/off options, region, two accounts and a serialized list of server entries) through
 * PersistentConfig. Most values are static fields, so all instances share them and each load()
 * overwrites them. Both constructors call load() and then getToken(), which derives token from
 * userName and serverName. Each setter changes one value and saves the whole file.
 * setServerEntries stores a Vector as text, and parseServerEntries splits that text back into
 * rows. populateDefaults and writeFields also read and bump the shared counters sharedFlag and
 * ListDialog.sortOrder.
 */
package calypso.Configuration;

import calypso.ListDialog;
import calypso.Utilities.CoreUtils;

import java.util.Properties;
import java.util.StringTokenizer;
import java.util.Vector;

public class UserSettings extends PersistentConfig
{
	public static String userName = decodeString4("");
	private String userNameKey = decodeString4("");

	public static String token = decodeString4("");
	public static String tokenKey = decodeString4("");
	
	public static String serverName = decodeString4("");
	public static String serverNameKey = decodeString4("");

	/**
	 * 16 * 60 * 1000 = 960000 milliseconds, that is 16 minutes.
	 */
	public static long idleTimeout = 16 * 60 * 1000;
	private String idleTimeoutKey = decodeString4("");
	
	public static boolean verbose2 = false;
	private String verboseKey = decodeString4("");
	
	/**
	 * Written through CoreUtils.toUpperHex and read back in readFields with radix 16.
	 */
	public static long lastSyncId = 72057594037971616l;
	private String lastSyncIdKey = decodeString4("");
	
	public static boolean autoConnect = false;
	private String autoConnectKey = decodeString4("");

	public static String region = decodeString4("");
	private String regionKey = decodeString4("");

	public static boolean showNotifications = true;
	private String showNotificationsKey = decodeString4("");

	private String primaryAccountKey = decodeString4("");
	private static String primaryAccount = "";

	private String secondaryAccountKey = decodeString4("");
	private static String secondaryAccount = "";

	private String serverEntriesKey = decodeString4("");
	private String serverEntries = decodeString4("");

	private String startupEnabledKey = decodeString4("");
	private static boolean startupEnabled = true;

	private String proxyEnabledKey = decodeString4("");
	private static boolean proxyEnabled = false;

	private String compressionEnabledKey = decodeString4("");
	private static boolean compressionEnabled = false;

	private String loggingEnabledKey = decodeString4("");
	private static boolean loggingEnabled = false;

	private String tlsEnabledKey = decodeString4("");
	private static boolean tlsEnabled = false;

	public UserSettings(boolean notificationsDefault)
	{
		// Passing false keeps the missing-file dialog from showing.
		super(decodeString4(""), decodeString4(""), false);
		
		// Set before load() so that populateDefaults uses the given value as the default; a value
		// stored in the file still overrides it.
		showNotifications = notificationsDefault;

		load();
		// Called after load so that the token is built from the loaded name and server name.
		getToken();
	}
	public UserSettings()
	{ 
		super(decodeString4(""), decodeString4(""));
		load();
		getToken();
	}
	protected void populateDefaults(Properties props)
	{
		int obuscatorHack = sharedFlag;

		// Defaults are taken from the current static values, so a second instance falls back to
		// whatever the first one loaded or set.
		props.put(userNameKey, userName);
		props.put(idleTimeoutKey, "" + idleTimeout);
		props.put(verboseKey, "" + verbose2);
		props.put(lastSyncIdKey, CoreUtils.toUpperHex("" + lastSyncId));
		props.put(serverNameKey, serverName);
		props.put(autoConnectKey, "" + autoConnect);
		props.put(showNotificationsKey, "" + showNotifications);
		props.put(startupEnabledKey, "" + startupEnabled);
		props.put(loggingEnabledKey, "" + loggingEnabled);
		props.put(tlsEnabledKey, "" + tlsEnabled);
		props.put(proxyEnabledKey, "" + proxyEnabled);
		props.put(regionKey, region);
		props.put(primaryAccountKey, primaryAccount);
		props.put(secondaryAccountKey, secondaryAccount);
		props.put(compressionEnabledKey, "" + compressionEnabled);
		props.put(serverEntriesKey, serverEntries);

		// When ListDialog.sortOrder is non-zero, sharedFlag becomes its value from the start of
		// this method plus one, for example 0 becomes 1; this changes how setHost in ServerConfig
		// and parseServerEntries behave.
		if (ListDialog.sortOrder != 0)
			sharedFlag = ++obuscatorHack;
	}
	protected void readFields()
	{
		try
		{
			// Any exception stops reading at that point: if the last sync id is not valid hex, the
			// name, timeout and verbose flag are already updated, while the server name and all
			// later fields keep their prior values.
			userName = properties.getProperty(userNameKey);
			idleTimeout = Long.parseLong(properties.getProperty(idleTimeoutKey));
			verbose2 = Boolean.valueOf(properties.getProperty(verboseKey)).booleanValue();
			// Radix 16 matches the text written through toUpperHex in writeFields.
			lastSyncId = Long.parseLong(properties.getProperty(lastSyncIdKey), 16);
			serverName = properties.getProperty(serverNameKey);
			autoConnect = Boolean.valueOf(properties.getProperty(autoConnectKey)).booleanValue();
			showNotifications = Boolean.valueOf(properties.getProperty(showNotificationsKey)).booleanValue();
			startupEnabled = Boolean.valueOf(properties.getProperty(startupEnabledKey)).booleanValue();
			loggingEnabled = Boolean.valueOf(properties.getProperty(loggingEnabledKey)).booleanValue();
			tlsEnabled = Boolean.valueOf(properties.getProperty(tlsEnabledKey)).booleanValue();
			proxyEnabled = Boolean.valueOf(properties.getProperty(proxyEnabledKey)).booleanValue();
			// The second argument applies only if the key is in neither the file nor the defaults
			// table.
			region = properties.getProperty(regionKey, decodeString4(""));
			primaryAccount = properties.getProperty(primaryAccountKey, "");
			secondaryAccount = properties.getProperty(secondaryAccountKey, "");
			compressionEnabled = Boolean.valueOf(properties.getProperty(compressionEnabledKey)).booleanValue();
			serverEntries = properties.getProperty(serverEntriesKey, decodeString4(""));
		}
		catch (Exception ex)
		{  
			// Writes the current fields back over the file, so a value that failed to parse is
			// replaced by the one still held in memory.
			save();
		}
	}
	protected void writeFields()
	{
		int obfuscatorHack = sharedFlag;
		properties.put(userNameKey, userName);
		properties.put(idleTimeoutKey, "" + idleTimeout);
		properties.put(verboseKey, "" + verbose2);
		properties.put(lastSyncIdKey, CoreUtils.toUpperHex("" + lastSyncId));
		properties.put(serverNameKey, serverName);
		properties.put(autoConnectKey, "" + autoConnect);
		properties.put(showNotificationsKey, "" + showNotifications);
		properties.put(startupEnabledKey, "" + startupEnabled);
		properties.put(loggingEnabledKey, "" + loggingEnabled);
		properties.put(tlsEnabledKey, "" + tlsEnabled);
		properties.put(proxyEnabledKey, "" + proxyEnabled);
		properties.put(regionKey, region);
		properties.put(primaryAccountKey, primaryAccount);
		properties.put(secondaryAccountKey, secondaryAccount);
		properties.put(compressionEnabledKey, "" + compressionEnabled);
		properties.put(serverEntriesKey, serverEntries);

		// While sharedFlag is non-zero, every save also increments ListDialog.sortOrder.
		if (obfuscatorHack != 0)
			ListDialog.sortOrder++;
	}
	public String toString()
	{
		return decodeString4("") + userName + decodeString4("") + idleTimeout + decodeString4("") 
		+ verbose2 + decodeString4("") + serverName + decodeString4("") + autoConnect + decodeString4("") + region + "";
	}
	//getters and setters
	public void setName(String val)
	{
		userName = val;
		save();
	}
	public String getName()
	{
		return userName;
	}
	public void setVerbose(boolean val)
	{
		verbose2 = val;
		save();
	}
	public boolean isVerbose()
	{
		return verbose2;
	}
	public void setLegacyName(String val)
	{
		// no-op
	}
	public String getToken()
	{
		// The new instance is not kept; only the static hashPair call produces the result.
		new CoreUtils();

		// The token is recomputed only here: setName and setServerName do not refresh it until
		// getToken is called again.
		token = CoreUtils.hashPair(userName, serverName);
		return token;
	}
	public void setIdleTimeout(long val)
	{
		idleTimeout = val;
		save();
	}
	public long getIdleTimeout()
	{
		return idleTimeout;
	}
	public long getLastSyncId()
	{
		return lastSyncId;
	}
	public void setLastSyncId(long val)
	{
		lastSyncId = val;
		save();
	}
	public String getServerName()
	{
		return serverName;
	}
	public void setServerName(String val)
	{
		serverName = val;
		save();
	}
	public boolean isAutoConnect()
	{
		return autoConnect;
	}
	public void setAutoConnect(boolean val)
	{
		autoConnect = val;
		save();
	}

	public void setRegion(String val)
	{
		if ((val == null) || (val.trim().length() == 0))
			region = decodeString4("");
		else
			region = val.trim().toUpperCase();
		save();
	}
	public String getRegion()
	{
		return region;
	}
	public boolean isShowNotifications()
	{
		return showNotifications;
	}
	public void setShowNotifications(boolean val)
	{
		showNotifications = val;
		save();
	}
	public boolean isStartupEnabled()
	{
		return startupEnabled;
	}
	public void setStartupEnabled(boolean val)
	{
		startupEnabled = val;
		save();
	}
	public boolean isLoggingEnabled()
	{
		return loggingEnabled;
	}
	public void setLoggingEnabled(boolean val)
	{
		loggingEnabled = val;
		save();
	}
	public boolean isTlsEnabled()
	{
		return tlsEnabled;
	}
	public void setTlsEnabled(boolean val)
	{
		tlsEnabled = val;
		save();
	}
	public boolean isProxyEnabled()
	{
		return proxyEnabled;
	}
	public void setProxyEnabled(boolean val)
	{
		proxyEnabled = val;
		save();
	}
	public boolean isCompressionEnabled()
	{
		return compressionEnabled;
	}
	public void setCompressionEnabled(boolean val)
	{
		compressionEnabled = val;
		save();
	}
	public String getPrimaryAccount()
	{
		// Reads the properties table rather than the static field; the two agree after
		// setPrimaryAccount, because its save() puts the field back into properties.
		return properties.getProperty(primaryAccountKey, "");
	}
	public void setPrimaryAccount(String val)
	{
		// A null value leaves the old account in place, but the file is still saved.
		if (val != null)
			primaryAccount = val;
		save();
	}
	public String getSecondaryAccount()
	{
		return properties.getProperty(secondaryAccountKey, "");
	}
	public void setSecondaryAccount(String val)
	{
		if (val != null)
			secondaryAccount = val;
		save();
	}
	public void setServerEntries(Vector data) 
	{
		System.out.println(decodeString4("") + data);
		// Stores the Vector's toString form, which parseServerEntries later splits back into rows.
		serverEntries = data.toString();
		System.out.println(decodeString4("") + serverEntries);
		save();
	}
	public Vector parseServerEntries()
	{
		int obfuscatorHack2 = sharedFlag;

		Vector entries = new Vector(0);
		// Reads the saved text from properties, so it reflects the last save or load rather than
		// the serverEntries field.
		String str = properties.getProperty(serverEntriesKey, decodeString4(""));
		StringTokenizer st = new StringTokenizer(str.substring(1), "");   //toss the starting square
		
		// When sharedFlag is zero, the loop checks for another token before each read and returns
		// the collected rows once none remain; otherwise the first read happens without that
		// check.
		boolean flag = (obfuscatorHack2 == 0);

		do
		{
			if (flag)
			{
				if (!st.hasMoreTokens())
					return entries;
				flag = false;
				continue;
			}

			String val = st.nextToken();

			StringTokenizer st2 = new StringTokenizer(val, "");

			// Only entries that split into at least four parts become rows; shorter ones are
			// skipped.
			if (st2.countTokens() > 3)
			{
				int i = 0;
				Vector row = new Vector(4);

				// With sharedFlag zero, exactly four values are taken per row, i running from 0 to
				// 3.
				boolean flag2 = (obfuscatorHack2 == 0);
				
				do
				{
					if (flag2)
					{
						if (i >= 4)
							break;
						flag2 = false;
						continue;
					}

					if (i == 3)
					{
						val = st2.nextToken();
						// Bracket characters in the fourth value become spaces and are trimmed, so
						// "x]" becomes "x".
						row.add(val.replace(']', ' ').trim());
						
						// When sharedFlag is non-zero, an extra token is appended, giving the row
						// a fifth value.
						if (obfuscatorHack2 != 0)
							row.add(st2.nextToken());
					}
					else
						row.add(st2.nextToken());
					
					i++;
					flag2 = true;
				} while (true);
				entries.add(row);
			}
			flag = true;
		}
		while (true);
	}
// XOR-decodes a string literal with a repeating five-value key
private static String decodeString4(String param1)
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
                key = 86;
                break;
            case 1:
                key = 80;
                break;
            case 2:
                key = 73;
                break;
            case 3:
                key = 113;
                break;
            default:
                key = 44;
                break;
        }
        c[i] = (char)(c[i] ^ key);
        i++;
        check = true;
    }
}
}
