package calypso.Configuration;

import java.util.Properties;

/** Stores whether this installation has been registered (file registration.properties). */
public class ConfigFile extends PersistentConfig
{
	private boolean registered = false;

	public ConfigFile()
	{
		super(System.getProperty("calypso.registration.file", "registration.properties"), "registration", false);
		load();
	}
	protected void populateDefaults(Properties props)
	{
		props.put("registered", "false");
	}
	protected void readFields()
	{
		registered = Boolean.valueOf(properties.getProperty("registered")).booleanValue();
	}
	protected void writeFields()
	{
		properties.put("registered", String.valueOf(registered));
	}
	public void setRegistered(boolean registered)
	{
		this.registered = registered;
		save();
	}
}
