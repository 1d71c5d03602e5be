/*
 * Holds an event whose fields come only from a Vector passed to the constructor; no byte parsing
 * is done and toString always returns an empty string. The getters read that Vector by index,
 * several of them as aliases of one another. getValues copies the first seven entries in order to
 * pair with the seven STRINGS keys from getKeys.
 */
package calypso.LogEvents.Events;

import calypso.DebugLog;
import calypso.LogEvents.EventConstants;
import calypso.LogEvents.LogEntry;

import java.util.Vector;

public class LogEventThree extends EventCallback implements EventRecord,
		EventConstants, EventSerializable, LogEntry {
	protected byte[] bs;
	private String label;
	private byte code;
	private Vector vector;
	private String description;

	public LogEventThree(String string, byte code, byte[] bs) {
		super(null, bs);
		this.bs = bs;
		label = string;
		this.code = code;
	}

	public LogEventThree(String string, Vector vector, String description) {
		super(null, description);
		this.vector = vector;
		label = string;

	}

	public LogEventThree() {
		super(null, "");

	}

	public byte getCode() {
		try {
			// Any failure, such as a null Vector left by the other constructors, is caught and
			// yields 0.
			return stringToCode((String) vector.get(0));
		} catch (Exception ex) {
			if (DebugLog.isDebugEnabled()) {
				System.out.println(decode("") + ex);
			}
			return (byte) 0;
		}
	}

	public String getSerial() {
		return ((String) vector.get(3)).trim();
	}

	public String getOwner() {
		return ((String) vector.get(5)).trim();
	}

	public String getName() {
		return ((String) vector.get(1)).trim();
	}

	public String getValue() {
		return (String) vector.get(2);
	}

	public String getDescription() {
		return ((String) vector.get(5)).trim();
	}

	public String getDeviceId() {
		return getValue();
	}

	public String getGroupKey() {
		return (String) vector.get(4);
	}

	public int getType() {
		// Masks the signed byte into 0-255, so a code of -1 gives 255.
		return getCode() & 0xff;
	}

	public String getTimestamp() {
		// Returns the same index-0 entry that getCode parses, untrimmed.
		return (String) vector.get(0);
	}

	public String getLabel() {
		return getSerial();
	}

	public String getIndex() {
		return getOwner();
	}

	@Override
	public Vector getKeys() {
		Vector vector = new Vector(0);
		vector.add(EventConstants.STRINGS[120]);
		vector.add(EventConstants.STRINGS[121]);
		vector.add(EventConstants.STRINGS[122]);
		vector.add(EventConstants.STRINGS[123]);
		vector.add(EventConstants.STRINGS[124]);
		vector.add(EventConstants.STRINGS[125]);
		vector.add(EventConstants.STRINGS[126]);
		return vector;
	}

	@Override
	public Vector getValues() {
		// The stored Vector needs at least seven entries, or get(6) throws.
		Vector vector = new Vector(0);
		vector.add(this.vector.get(0));
		vector.add(this.vector.get(1));
		vector.add(this.vector.get(2));
		vector.add(this.vector.get(3));
		vector.add(this.vector.get(4));
		vector.add(this.vector.get(5));
		vector.add(this.vector.get(6));
		return vector;
	}

	@Override
	public String toString() {
		return "";
	}

	// Reverses the XOR masking of embedded strings.
	private static String decode(String string) {
		char[] cs = string.toCharArray();
		int i = cs.length;
		for (int index = 0; index < i; index++) {
			int ch = cs[index];
			switch (index % 5) {
			case 0:
				ch ^= 85;
				break;
			case 1:
				ch ^= 28;
				break;
			case 2:
				ch ^= 84;
				break;
			case 3:
				ch ^= 8;
				break;
			default:
				ch ^= 88;
			}
			cs[index] = (char) ch;
		}
		return new String(cs);
	}
}
