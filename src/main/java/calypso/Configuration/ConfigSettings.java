package calypso.Configuration;

import java.io.File;
import java.util.Properties;

/** Remembers the folder the upgrade files were last chosen from (file upgrade.properties). */
public class ConfigSettings extends PersistentConfig
{
	private File directory = new File(System.getProperty("user.home"));

	public ConfigSettings()
	{
		super(System.getProperty("calypso.upgrade.file", "upgrade.properties"), "upgrade", false);
		load();
	}
	protected void populateDefaults(Properties props)
	{
		props.put("directory", directory.toString());
	}
	protected void readFields()
	{
		directory = new File(properties.getProperty("directory"));
	}
	protected void writeFields()
	{
		properties.put("directory", directory.toString());
	}
	public File getDirectory()
	{
		return directory;
	}
	public void setDirectory(String path)
	{
		directory = new File(path);
		save();
	}
}
