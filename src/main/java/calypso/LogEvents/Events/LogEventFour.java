/*
 * Turns a raw byte record into a separated text line and, along the way, an eight-entry Vector of
 * its fields, which the getters and getValues then read by fixed index. The Vector comes either
 * from the Vector constructor or from a toString call on an object built from bytes, so on a
 * byte-built object toString must run before the Vector getters are used. toString reads five
 * fixed slices between byte 21 and byte 126. getKeys lists seven STRINGS entries that pair by
 * position with the seven values getValues returns.
 */
package calypso.LogEvents.Events;

import calypso.LogEvents.EventConstants;
import calypso.LogEvents.LogEntry;

import java.util.Vector;

public class LogEventFour extends EventCallback implements EventRecord, Action,
		EventConstants, LogEntry {
	private byte[] bs;
	private String label;
	private byte code;
	/**
	 * Indexed 0 to 7: code text, label, formatted date, bytes 21-28, text 29-58, text 59-88, bytes
	 * 89-96, text 97-126; each getter below relies on this order.
	 */
	private Vector vector;
	private String description;

	public LogEventFour(String string, byte code, byte[] bs) {
		super(null, bs);
		this.bs = bs;
		label = string;
		this.code = code;
	}

	public LogEventFour(String string, Vector vector, String description) {
		super(null, description);
		this.vector = vector;
		label = string;

	}

	public LogEventFour() {
		super(null, "");

	}

	@Override
	public byte getCode() {
		return stringToCode((String) vector.get(0));
	}

	public String getExtra() {
		return ((String) vector.get(7)).trim();
	}

	@Override
	public String getSerial() {
		return ((String) vector.get(4)).trim();
	}

	@Override
	public String getDescription() {
		return ((String) vector.get(5)).trim();
	}

	@Override
	public String getName() {
		return (String) vector.get(1);
	}

	@Override
	public String getValue() {
		return (String) vector.get(2);
	}

	@Override
	public String getKind() {
		return (String) vector.get(3);
	}

	@Override
	public String getOwner() {
		return (String) vector.get(6);
	}

	public String getRecordId() {
		// Reads the same element as getKind, which toString fills from bytes 21-28, but trims
		// surrounding blanks.
		return getKind().trim();
	}

	@Override
	public Vector getKeys() {
		Vector vector = new Vector(0);
		vector.add(EventConstants.STRINGS[117]);
		vector.add(EventConstants.STRINGS[116]);
		vector.add(EventConstants.STRINGS[118]);
		vector.add(EventConstants.STRINGS[129]);
		vector.add(EventConstants.STRINGS[130]);
		vector.add(EventConstants.STRINGS[131]);
		vector.add(EventConstants.STRINGS[132]);
		return vector;
	}

	@Override
	public Vector getValues() {
		Vector vector = new Vector(0);
		// The order differs from the stored Vector: entries 2 and 1 swap and the code text at
		// index 0 is left out, so the seven values line up with the seven keys from getKeys.
		vector.add(this.vector.get(2));
		vector.add(this.vector.get(1));
		vector.add(this.vector.get(3));
		vector.add(((String) this.vector.get(4)).trim());
		vector.add(((String) this.vector.get(5)).trim());
		vector.add(this.vector.get(6));
		vector.add(((String) this.vector.get(7)).trim());
		return vector;
	}

	@Override
	public String toString() {
		if (bs == null)
			return display;
		// The last slice ends at byte 126, so any shorter array returns an empty string and prints
		// the length to stderr, and vector keeps whatever it held before.
		if (bs.length < 127) {
			System.err.println(decode("") + bs.length);
			return "";
		}
		int labelStart = 0;
		int labelEnd = 0;
		vector = new Vector(0);
		String string = codeToString(code);
		StringBuffer stringbuffer = new StringBuffer();
		stringbuffer.append(string);
		vector.add(string);
		stringbuffer.append(EventCallback.separator);
		// Records where the label starts and ends in the buffer so it can be swapped out later;
		// measuring after the separator is appended keeps the span correct for a separator of any
		// length.
		labelStart = stringbuffer.length();
		stringbuffer.append(label);
		labelEnd = stringbuffer.length();
		vector.add(label);
		stringbuffer.append(EventCallback.separator);
		stringbuffer.append(EventCallback.dateFormat.format(date));
		vector.add(EventCallback.dateFormat.format(date));
		stringbuffer.append(EventCallback.separator);
		int index = 0;
		// Reused for both eight-byte slices; each copy loop fills every slot, so nothing from the
		// earlier slice survives.
		byte[] bs = new byte[8];
		for (index = 21; index < 29; index++)
			bs[index - 21] = this.bs[index];
		String numberField = formatBytes(bs);
		vector.add(numberField);
		stringbuffer.append(numberField);
		stringbuffer.append(EventCallback.separator);
		index = 0;
		byte[] textBytes = new byte[30];
		for (index = 29; index < 59; index++)
			textBytes[index - 29] = this.bs[index];
		String textField = bytesToText(textBytes);
		stringbuffer.append(textField);
		vector.add(textField);
		stringbuffer.append(EventCallback.separator);
		index = 0;
		for (index = 59; index < 89; index++)
			textBytes[index - 59] = this.bs[index];
		String nextText = bytesToText(textBytes);
		stringbuffer.append(nextText);
		vector.add(nextText);
		stringbuffer.append(EventCallback.separator);
		// both texts are the same: the label is replaced by a fixed text
		if (nextText.trim().equals(textField.trim()))
			stringbuffer.replace(labelStart, labelEnd, EventConstants.STRINGS[34]);
		// The swap above changes only the buffer; vector entry 1 keeps the original label.
		index = 0;
		for (index = 89; index < 97; index++)
			bs[index - 89] = this.bs[index];
		numberField = formatBytes(bs);
		stringbuffer.append(numberField);
		vector.add(numberField);
		stringbuffer.append(EventCallback.separator);
		index = 0;
		// Final slice, bytes 97-126, becomes vector entry 7, which getExtra reads.
		for (index = 97; index < 127; index++)
			textBytes[index - 97] = this.bs[index];
		textField = bytesToText(textBytes);
		stringbuffer.append(textField);
		vector.add(textField);
		stringbuffer.append(EventCallback.separator);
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
				ch ^= 36;
				break;
			case 1:
				ch ^= 60;
				break;
			case 2:
				ch ^= 86;
				break;
			case 3:
				ch ^= 65;
				break;
			default:
				ch ^= 117;
			}
			cs[index] = (char) ch;
		}
		return new String(cs);
	}
}
