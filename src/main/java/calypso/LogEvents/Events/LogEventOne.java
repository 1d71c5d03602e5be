/*
 * Formats a byte record into a separated line of code text, label, date, one eight-byte field and
 * one thirty-byte text, and offers getters that read a separately supplied Vector by index. Unlike
 * toString in LogEventFour and LogEventTwo, toString here never fills the Vector, so the getters
 * work only on objects made with the Vector constructor. getKeys lists four STRINGS entries that
 * pair by position with the four values from getValues.
 */
package calypso.LogEvents.Events;

import calypso.DebugLog;
import calypso.LogEvents.EventConstants;
import calypso.LogEvents.LogEntry;
import calypso.Utilities.CoreUtils;

import java.util.Vector;

public class LogEventOne extends EventCallback implements EventRecord,
		EventConstants, LogEntry {
	private byte[] bs;
	private String label;
	private byte code;
	private Vector vector;
	private String description;

	public LogEventOne(String string, byte code, byte[] bs) {
		super(null, bs);
		this.bs = bs;
		label = string;
		this.code = code;
	}

	public LogEventOne(String string, Vector vector, String description) {
		super(null, description);
		this.vector = vector;
		label = string;

	}

	public LogEventOne() {
		super(null, "");

	}

	public byte getCode() {
		try {
			// Converts the index-0 text to bytes in the named charset and returns the first byte;
			// a missing Vector, empty text or unknown charset all end in the catch and yield 0.
			return ((String) vector.get(0)).getBytes(decode(""))[0];
		} catch (Exception ex) {
			if (DebugLog.isDebugEnabled()) {
				System.out.println(decode("") + ex);
			}
			return (byte) 0;
		}
	}

	public String getSerial() {
		return ((String) vector.get(4)).trim();
	}

	public String getDescription() {
		return CoreUtils.toUpperHex((String) vector.get(3));
	}

	public String getName() {
		return ((String) vector.get(1)).trim();
	}

	public String getValue() {
		return (String) vector.get(2);
	}

	@Override
	public Vector getKeys() {
		Vector vector = new Vector(0);
		vector.add(EventConstants.STRINGS[117]);
		vector.add(EventConstants.STRINGS[116]);
		vector.add(EventConstants.STRINGS[118]);
		vector.add(EventConstants.STRINGS[119]);
		return vector;
	}

	@Override
	public Vector getValues() {
		Vector vector = new Vector(0);
		// Swaps entries 2 and 1 and drops the code text at index 0, so the values match the four
		// keys in order.
		vector.add(this.vector.get(2));
		vector.add(this.vector.get(1));
		vector.add(this.vector.get(3));
		vector.add(((String) this.vector.get(4)).trim());
		return vector;
	}

	@Override
	public String toString() {
		if (bs == null)
			return display;
		String string = codeToString(code);
		StringBuffer stringbuffer = new StringBuffer();
		// Reading stops at byte 58, so an array shorter than 59 bytes throws inside this block.
		try {
			stringbuffer.append(string);
			stringbuffer.append(EventCallback.separator);
			stringbuffer.append(label);
			stringbuffer.append(EventCallback.separator);
			stringbuffer.append(EventCallback.dateFormat.format(date));
			stringbuffer.append(EventCallback.separator);
			int i = 0;
			byte[] bs = new byte[8];
			for (i = 21; i < 29; i++)
				bs[i - 21] = this.bs[i];
			stringbuffer.append(formatBytes(bs));
			stringbuffer.append(EventCallback.separator);
			i = 0;
			byte[] textBytes = new byte[30];
			for (i = 29; i < 59; i++)
				textBytes[i - 29] = this.bs[i];
			stringbuffer.append(bytesToText(textBytes));
			stringbuffer.append(EventCallback.separator);
		} catch (Exception exception) {
			// The local bs is out of scope here, so this reports the length of the whole record;
			// the buffer is then cleared and an empty string is returned.
			System.err.println(decode("") + bs.length + decode("")
					+ exception.getMessage() + decode("")
					+ stringbuffer.toString());
			stringbuffer.setLength(0);
		}
		return stringbuffer.toString();
	}

	// Reverses the XOR masking of embedded strings.
	private static String decode(String string) {
		char[] cs = string.toCharArray();
		int i = cs.length;
		for (int index = 0; index < i; index++) {
			int ch = cs[index];
			switch (index % 5) {
			case 0:
				ch ^= 4;
				break;
			case 1:
				ch ^= 51;
				break;
			case 2:
				ch ^= 45;
				break;
			case 3:
				ch ^= 58;
				break;
			default:
				ch ^= 17;
			}
			cs[index] = (char) ch;
		}
		return new String(cs);
	}
}
