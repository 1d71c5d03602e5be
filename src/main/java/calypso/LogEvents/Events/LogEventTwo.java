/*
 * Formats a byte record into a separated line and, as it goes, rebuilds a six-entry Vector that
 * the getters read by index. The second field is the label with its first pattern match replaced
 * by the text at bytes 21-50, built by buildHeader. After it come the date, that same text, the
 * eight bytes 51-58 and the text at bytes 59-88. Several getters are aliases for others, and
 * getValues returns five entries that pair by position with the five STRINGS keys from getKeys.
 */
package calypso.LogEvents.Events;

import calypso.LogEvents.EventConstants;
import calypso.LogEvents.LogEntry;

import java.util.Vector;

public class LogEventTwo extends EventCallback implements EventRecord,
		EventConstants, EventSerializable, LogEntry {
	private String label;
	private byte code;
	protected byte[] bs;
	/**
	 * Indices 0-5 after toString: code text, header, date, text 21-50, bytes 51-58, text 59-88.
	 */
	private Vector vector;
	private String description;

	public LogEventTwo(String string, byte code, byte[] bs) {
		super(null, bs);
		this.bs = bs;
		label = string;
		this.code = code;
	}

	public LogEventTwo(String string, Vector vector, String description) {
		super(null, description);
		this.vector = vector;
		label = string;

	}

	public LogEventTwo() {
		super(null, "");

	}

	public byte getCode() {
		return stringToCode((String) vector.get(0));
	}

	public String getSerial() {
		return ((String) vector.get(3)).trim();
	}

	public String getOwner() {
		return ((String) vector.get(5)).trim();
	}

	public String getName() {
		return (String) vector.get(1);
	}

	public String getValue() {
		return (String) vector.get(2);
	}

	public String getDescription() {
		return (String) vector.get(4);
	}

	public String getDeviceId() {
		return getSerial();
	}

	public String getGroupKey() {
		return getOwner();
	}

	public int getType() {
		return getCode() & 0xff;
	}

	public String getTimestamp() {
		return getValue();
	}

	public String getLabel() {
		return getName();
	}

	public String getIndex() {
		return getDescription();
	}

	@Override
	public Vector getKeys() {
		Vector vector = new Vector(0);
		vector.add(EventConstants.STRINGS[117]);
		vector.add(EventConstants.STRINGS[116]);
		vector.add(EventConstants.STRINGS[122]);
		vector.add(EventConstants.STRINGS[127]);
		vector.add(EventConstants.STRINGS[128]);
		return vector;
	}

	@Override
	public Vector getValues() {
		Vector vector = new Vector(0);
		// Swaps entries 2 and 1 and drops the code text at index 0; entries 3 and 5 are trimmed as
		// in getSerial and getOwner.
		vector.add(this.vector.get(2));
		vector.add(this.vector.get(1));
		vector.add(((String) this.vector.get(3)).trim());
		vector.add(this.vector.get(4));
		vector.add(((String) this.vector.get(5)).trim());
		return vector;
	}

	@Override
	public String toString() {
		if (bs == null)
			return display;
		StringBuffer stringbuffer = new StringBuffer();
		// Reset before parsing, so if a later step throws, vector keeps only the fields added
		// before the failure.
		vector = new Vector(0);
		try {
			String string = codeToString(code);
			stringbuffer.append(string);
			vector.add(string);
			stringbuffer.append(EventCallback.separator);
			stringbuffer.append(buildHeader());
			// buildHeader runs a second time here, copying the bytes and matching the label again.
			vector.add(buildHeader());
			stringbuffer.append(EventCallback.separator);
			stringbuffer.append(EventCallback.dateFormat.format(date));
			vector.add(EventCallback.dateFormat.format(date));
			stringbuffer.append(EventCallback.separator);
			int i = 0;
			byte[] bs = new byte[30];
			String field = decode("");
			// Arrays of 50 bytes or fewer keep the default field and append nothing, but the next
			// loop reads byte 51 and throws, so a full line needs at least 89 bytes.
			if (this.bs.length > 50) {
				for (i = 21; i < 51; i++)
					bs[i - 21] = this.bs[i];
				field = bytesToText(bs);
				stringbuffer.append(field);
			}
			vector.add(field);
			stringbuffer.append(EventCallback.separator);
			i = 0;
			bs = new byte[8];
			for (i = 51; i < 59; i++)
				bs[i - 51] = this.bs[i];
			field = formatBytes(bs);
			stringbuffer.append(field);
			vector.add(field);
			stringbuffer.append(EventCallback.separator);
			i = 0;
			bs = new byte[30];
			for (i = 59; i < 89; i++)
				bs[i - 59] = this.bs[i];
			field = bytesToText(bs);
			stringbuffer.append(field);
			vector.add(field);
			stringbuffer.append(EventCallback.separator);
		} catch (Exception exception) {
			// bs here is the field, since the local array is out of scope in the catch.
			System.err.println(decode("") + bs.length + decode("")
					+ exception.getMessage() + decode("")
					+ stringbuffer.toString());
			stringbuffer.setLength(0);
		}
		return stringbuffer.toString();
	}

	// Puts the text stored at bytes 21-50 into the label.
	private String buildHeader() {
		try {
			byte[] bs = new byte[30];
			System.arraycopy(this.bs, 21, bs, 0, 30);
			String string = bytesToText(bs);
			// replaceFirst treats its first argument as a regular expression and the replacement
			// as a template, so a dollar sign or backslash in the text can throw and fall to the
			// catch.
			return label.replaceFirst(decode(""), string);
		} catch (Exception exception) {
			System.err
					.println(decode("") + exception.getMessage());

			// Also reached when the record is shorter than 51 bytes and arraycopy throws.
			return label;
		}
	}

	// Reverses the XOR masking of embedded strings.
	private static String decode(String string) {
		char[] cs = string.toCharArray();
		int i = cs.length;
		for (int index = 0; index < i; index++) {
			int ch = cs[index];
			switch (index % 5) {
			case 0:
				ch ^= 31;
				break;
			case 1:
				ch ^= 12;
				break;
			case 2:
				ch ^= 28;
				break;
			case 3:
				ch ^= 60;
				break;
			default:
				ch ^= 113;
			}
			cs[index] = (char) ch;
		}
		return new String(cs);
	}
}
