package calypso.LogEvents;

import calypso.ConnectionFailedException;
import calypso.Database;
import calypso.DebugLog;
import calypso.LogEvents.Events.AllEvents;
import calypso.LogEvents.Events.ClientEvent;
import calypso.LogEvents.Events.ErrorEvents;
import calypso.LogEvents.Events.EventCallback;
import calypso.LogEvents.Events.LogEvent;
import calypso.LogEvents.Events.LogEventFour;
import calypso.LogEvents.Events.LogEventOne;
import calypso.LogEvents.Events.LogEventTwo;
import calypso.LogEvents.Events.PairEvent;

import java.text.ParseException;
import java.util.Date;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * Reads the stored event packets of the given codes from the local database (table EVENT_LOG: ID, CODE, LABEL and the
 * packet as hexadecimal text), keeps those inside the optional time range and turns each into its event object, in
 * the order of their times.
 */
public class EventFilter {
    static final String SELECT_EVENTS = "SELECT LABEL, PACKET FROM EVENT_LOG WHERE CODE = ? ORDER BY ID";

    public static boolean quickMode = false;

    protected Database database;
    protected Database progress;
    private Date from;
    private Date to;

    public EventFilter() {
    }

    public EventFilter(Database db) {
        database = db;
        progress = db;
    }

    public EventFilter(Database db, String from, String to) {
        this(db);
        this.from = parseDate(from);
        this.to = parseDate(to);
    }

    public Vector parseAndFilter(byte[] codes) {
        Vector events = new Vector(0);
        Vector times = new Vector(0);
        Vector fields = new Vector(0);
        fields.add("LABEL");
        fields.add("PACKET");
        for (int i = 0; i < codes.length; i++) {
            try {
                Vector rows = database.queryWithParams(SELECT_EVENTS, new Object[] {new Integer(codes[i])}, fields);
                for (int r = 0; r < rows.size(); r++) {
                    Vector row = (Vector) rows.get(r);
                    byte[] packet = fromHex((String) row.get(1));
                    Object event = decode((String) row.get(0), codes[i], packet);
                    long time = 0;
                    for (int b = 0; b < 8; b++) {
                        time = (time << 8) | (packet[b] & 0xff);
                    }
                    if (event != null && (from == null || time >= from.getTime()) && (to == null || time <= to.getTime())) {
                        int at = times.size();
                        while (at > 0 && ((Long) times.get(at - 1)).longValue() > time) at--;
                        times.add(at, new Long(time));
                        events.add(at, event);
                    }
                }
            } catch (ConnectionFailedException e) {
                if (DebugLog.isEnabled()) System.err.println("EventFilter " + e.getMessage());
                throw new RuntimeException("EventFilter " + e.getMessage(), e);
            }
        }
        return events;
    }

    /** The event object of a stored packet: decoded from the packet, then built from its fields. */
    static Object decode(String label, byte code, byte[] packet) {
        int c = code & 0xff;
        EventCallback raw;
        if (c >= 17 && c <= 26) raw = new LogEventOne(label, code, packet);
        else if (c == 35) raw = new LogEventFour(label, code, packet);
        else if (c <= 8 || (c >= 80 && c <= 82)) raw = new LogEventTwo(label, code, packet);
        else if (c >= 65 && c <= 81 || c == 0x80 || c == 0x81) raw = new LogEvent(label, code, packet);
        else if (c >= 32 && c <= 34) raw = new ErrorEvents(label, code, packet);
        else if (c == 85 || c == 86) raw = new AllEvents(label, code, packet);
        else if (c == 48) raw = new PairEvent(label, code, packet);
        else if (c == 87 || c == 88) raw = new ClientEvent(label, code, packet);
        else return null;
        String line = raw.toString();
        Vector vector = new Vector(0);
        StringTokenizer tokens = new StringTokenizer(line, EventCallback.separator, true);
        String last = EventCallback.separator;
        while (tokens.hasMoreTokens()) {
            String token = tokens.nextToken();
            if (!token.equals(EventCallback.separator)) vector.add(token);
            else if (last.equals(EventCallback.separator)) vector.add("");
            last = token;
        }
        if (raw instanceof LogEventOne) return new LogEventOne(label, vector, line);
        if (raw instanceof LogEventFour) return new LogEventFour(label, vector, line);
        if (raw instanceof LogEventTwo) return new LogEventTwo(label, vector, line);
        if (raw instanceof LogEvent) return new LogEvent(label, vector, line);
        if (raw instanceof ErrorEvents) return new ErrorEvents(label, vector, line);
        if (raw instanceof AllEvents) return new AllEvents(label, vector, line);
        if (raw instanceof PairEvent) return new PairEvent(label, vector, line);
        return new ClientEvent(label, vector, line);
    }

    static byte[] fromHex(String hex) {
        byte[] bytes = new byte[hex.length() / 2];
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
        }
        return bytes;
    }

    private static Date parseDate(String text) {
        try {
            return text == null || text.trim().length() == 0 ? null : EventCallback.dateFormat.parse(text.trim());
        } catch (ParseException e) {
            throw new IllegalArgumentException("Invalid date: " + text);
        }
    }
}
