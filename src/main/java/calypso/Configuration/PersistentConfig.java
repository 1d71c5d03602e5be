/*
 * Abstract base that keeps one settings object in a properties file. Subclasses supply three
 * hooks: populateDefaults fills a fallback table, readFields copies parsed values into their
 * fields, and writeFields copies fields back into properties. load() layers the file over the
 * defaults, calls readFields and, when the file does not exist, shows an error dialog unless
 * disabled and then saves, so a new file is written from the defaults. save() runs writeFields and
 * overwrites the file. properties stays null until load() runs, so load must come before save or
 * getProperties.
 */
package calypso.Configuration;

import calypso.Diagnostics;
import calypso.Utilities.CoreUtils;

import java.awt.Toolkit;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Properties;

import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.UIManager;

public abstract class PersistentConfig
{
	private boolean verbose = false;
	private String filePath;
	private String comment;
	private boolean showErrorDialog = true;

	protected Properties properties = null;

	protected PersistentConfig(String iniFile, String comments)
	{
		filePath = iniFile;
		comment = comments;
	}
	/**
	 * Passing false for showDialog suppresses the missing-file message box; the two-argument form
	 * leaves it on.
	 */
	protected PersistentConfig(String iniFile, String comments, boolean showDialog)
	{
		filePath = iniFile;
		comment = comments;
		showErrorDialog = showDialog;
	}
	protected abstract void populateDefaults(Properties props);
	protected abstract void writeFields();
	protected abstract void readFields();
	protected void load()
	{
		boolean cfile = false;

		Properties defaults = new Properties();
		FileInputStream in = null;	

		populateDefaults(defaults);
		// Keys absent from the file fall back to this defaults table through getProperty, while
		// values loaded or put later go into the main table.
		properties = new Properties(defaults);

		try
		{
			in = new FileInputStream(filePath);
			properties.load(in);
		}
		catch (FileNotFoundException ex)
		{
			// Marks the file as missing so that load ends by calling save() and creates it.
			cfile = true;
			in = null;
			if (Diagnostics.isDebugEnabled())
				System.out.println(ex.toString());
			try
			{
				// Tries the system look and feel before the dialog is shown; any failure is
				// ignored and the default look is used.
				UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
			}
			catch (Exception luix) {}
			try 
			{
				// A temporary frame serves as the icon-bearing owner of the dialog and is disposed
				// afterwards.
				JFrame frame = new JFrame();
				// The class is loaded only once and kept in cachedClass; later calls reuse it to
				// find the icon resource.
				frame.setIconImage(Toolkit.getDefaultToolkit().createImage((cachedClass == null ? (cachedClass = loadClass(decodeString(""))) : cachedClass).getResource(decodeString(""))));
				if (showErrorDialog)
					JOptionPane.showMessageDialog(frame, decodeString(""), decodeString(""), JOptionPane.ERROR_MESSAGE);
				frame.dispose();
			}
			catch (NoClassDefFoundError cdex)
			{
				System.out.println(decodeString("") + cdex.getMessage());
			}
		}
		catch (IOException ex)
		{
			// Other read errors are printed only in debug mode; cfile stays false, so no save
			// follows and readFields sees only the defaults plus whatever was read.
			if (Diagnostics.isDebugEnabled())
				System.out.println(ex.toString());
		}
		finally
		{
			if (in != null)
			{
				try
				{
					in.close();
				}
				catch (IOException ex)
				{
				}
				in = null;
			}
		}

		// Runs on every path, so the fields always end up holding either file values or defaults.
		readFields();

		if (cfile)
		{
			System.out.println(decodeString("") + CoreUtils.timestamp());
			save();
		}
	}
	public void save()
	{
		// Copies the current fields into properties first, so the file reflects the latest setter
		// values.
		writeFields();

		if (verbose && Diagnostics.isDebugEnabled())
		{
			//the comment will be delimited with newlines by the Properties.store() call.
			System.out.println(decodeString("") + comment);
			System.out.println(toString());
		}
		//Java file output streams will overwrite by default.
		FileOutputStream out = null;
		try
		{
			// Opening the stream truncates the existing file.
			out = new FileOutputStream(filePath);
			// store writes only the main table, not the defaults, so keys that writeFields does
			// not put are left out.
			properties.store(out, comment);

		}
		catch (IOException ex)
		{
			// Write failures are printed only in debug mode; the caller is not told.
			if (Diagnostics.isDebugEnabled())
				System.out.println(decodeString("") + ex.toString());
		}
		finally
		{
			if (out != null)
			{
				try
				{
					out.close();
				}
				catch (IOException ex)
				{
				}
				out = null;
			}
		}
	}
	public Properties getProperties()
	{
		return properties;
	}
	/**
	 * Shared counter read by ServerConfig.setHost and UserSettings, and possibly incremented in
	 * UserSettings.populateDefaults.
	 */
	public static int sharedFlag;
	static Class cachedClass;

	static Class loadClass(String name)
	{
		try
		{
			return Class.forName(name);
		}
		catch (ClassNotFoundException cnf)
		{
			// Rethrowing as an unchecked error lets the inline expression in load call this
			// without a try block; load catches it and prints the message.
			throw new NoClassDefFoundError(cnf.getMessage());
		}
	}
	// XOR-decodes a string literal with a repeating five-value key
	private static String decodeString(String param1)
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
					key = 20;
					break;
				case 1:
					key = 29;
					break;
				case 2:
					key = 88;
					break;
				case 3:
					key = 43;
					break;
				default:
					key = 108;
					break;
			}
			c[i] = (char)(c[i] ^ key);
			i++;
			check = true;
		}
	}
}
