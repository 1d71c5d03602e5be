/*
 * Carries an enabled flag and a Vector of items from a source object to its listeners. toString
 * joins the class name and both values, using separators produced by decodeSeparator.
 */
package calypso.tools.ldap;

import java.util.EventObject;
import java.util.Vector;

public class QueryResultEvent extends EventObject
{
	private boolean enabled;
	private Vector items;

	public QueryResultEvent(Object source, boolean enabled, Vector items)
	{
		super(source);

		this.enabled = enabled;
		// The Vector is stored as given, so later changes made by the sender show through
		// getItems.
		this.items = items;
	}

	public boolean isEnabled()
	{
		return this.enabled;
	}

	public Vector getItems() {
		return this.items;
	}

	public String toString()
	{
		StringBuffer sb = new StringBuffer();
		sb.append(getClass().getName());
		sb.append(decodeSeparator("")).append(new Boolean(this.enabled)).append("");
		// items must be non-null here, or toString throws NullPointerException.
		sb.append(decodeSeparator("")).append(this.items.toString()).append("");

		return sb.toString();
	}

	// XOR with a repeating five-value key
	private static String decodeSeparator(String text)
	{
		char[] input = text.toCharArray();
		int inputLen = input.length;
		int offset = 0;
		while (offset < inputLen)
		{
			// Uses the same position-modulo-5 XOR as above, except that position 4 keeps the
			// default 69.
			int mask = 69;
			switch (offset % 5)
			{
				case 0:
					mask = 50;
					break;
				case 1:
					mask = 69;
					break;
				case 2:
					mask = 26;
					break;
				case 3:
					mask = 77;
			}

			input[offset] = (char)(input[offset] ^ mask);
			offset++;
		}
		return new String(input);
	}
}
