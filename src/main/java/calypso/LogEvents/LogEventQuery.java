/*
 * Reads device log events through the inherited parseAndFilter, keeps only those whose device id
 * belongs to the devices in scope, and turns them into display records. The constructors fix that
 * scope: the grouped ones load rows from SyncSession2.listEntries and read element 0 of each row
 * as a device id, while the single-device ones store one id string in rows. selectByTypes splits
 * each device's events into buckets by group key, then pairs an opening event with a following
 * closing event into one LogEventThree built by buildRecord, which also computes the elapsed
 * minutes. The get*Events helpers only choose which type codes are passed on.
 */
package calypso.LogEvents;

import calypso.ConfigurationException;
import calypso.Database;
import calypso.DebugLog;
import calypso.SyncSession2;
import calypso.LogEvents.Events.EventSerializable;
import calypso.LogEvents.Events.LogEventThree;
import calypso.LogEvents.Events.LogEventTwo;

import java.io.UnsupportedEncodingException;
import java.text.DateFormat;
import java.util.Date;
import java.util.Vector;

/**
 * parseAndFilter and the database field come from EventFilter, since neither is declared here.
 */
public class LogEventQuery extends EventFilter implements EventConstants{

    /**
     * Holds the device id being matched, and is overwritten inside the loops of buildGroups and
     * selectByTypes, so after a call it holds the last device processed.
     */
    private String current;
    /**
     * In grouped mode each element is a Vector whose element 0 is a device id; in single-device
     * mode it holds one String, which the non-grouped branches read at index 0.
     */
    private Vector rows;
    private byte code;
    private String header;
    private boolean grouped;
    /**
     * getCode reads element 0 of this as a String.
     */
    private Vector values;
    private Vector extra;

    public LogEventQuery(Database db, boolean grouped) throws ConfigurationException{
	super(db);
	this.grouped=grouped;
	rows=new Vector(0);
	// Device rows come from a SyncSession2 opened on the inherited database.
	this.rows =(new SyncSession2(database)).listEntries();
    }
    public LogEventQuery(Database db, boolean grouped, String beg, String end)throws ConfigurationException{
	// beg and end go to EventFilter as the range bounds used when filtering.
	super(db, beg, end);
	this.grouped=grouped;
	rows=new Vector(0);
	this.rows =(new SyncSession2(database)).listEntries();
    }
    /**
     * getAllEvents and getDefaultEvents use no fields of this class.
     */
    public LogEventQuery(){
	super();
    }
    public LogEventQuery(Database db, String current){
	super(db);
	grouped=false;
	this.current=current;
	rows=new Vector(0);
	// Storing the single id at index 0 is what the non-grouped branches of buildGroups and
	// selectByTypes expect.
	this.rows.add(current);
    }
    public LogEventQuery(Database db, String current, String beg, String end){
	super(db, beg, end);
	grouped=false;
	this.current=current;
	rows=new Vector(0);
	this.rows.add(current);
    }
    public byte getCode(){
	// The one-element array means that if the encoding is not supported, the method returns 0.
	byte code[]=new byte[1];
	try{
	    // The charset name comes from decrypt, and only the first byte of the encoded string is
	    // returned.
	    code=((String)values.get(0)).getBytes(decrypt(""));
	    return code[0];
	}
	catch(UnsupportedEncodingException uee){
	    if(DebugLog.isDebug())System.out.println(decrypt("")+uee);
	}
	return code[0];
    }

    /**
     * Fetches events of types 7 and 8, then concatenates them device by device in scope order,
     * keeping the order parseAndFilter gave within each device; for scope [A, B] and events a1,
     * b1, a2 the result is a1, a2, b1. Events of devices outside the scope are dropped, and a
     * device listed twice contributes its events twice.
     */
    public Vector buildGroups(){
        Vector v = new Vector(0);
        Vector tmpvec = new Vector(0);
        Vector groups = new Vector(0);
        Vector events = new Vector(0);
        byte typeArray[] = new byte[2];
        typeArray[0] = 7;
        typeArray[1] = 8;
        events=this.parseAndFilter(typeArray);
        if (grouped){
            Vector vTmp = new Vector(0);
            for (int i=0; i <this.rows.size(); i++){
                groups.add(((Vector)this.rows.get(i)).get(0));
            }
        }
        else{
            groups.add(this.rows.get(0));
        }
        for (int i=0; i<groups.size(); i++){
            // tmpvec is reused for every device, so it must be emptied before collecting the next
            // one.
            tmpvec.removeAllElements();
            this.current=(String)groups.get(i);
            for (int j=0; j <events.size(); j++){
                EventSerializable e = (EventSerializable)events.get(j);
                if (this.current.equals(e.getDeviceId())){
                    tmpvec.add(e);
                }
            }//Every j
            for (int k=0; k < tmpvec.size(); k++){
                v.add(tmpvec.get(k));
            }
        }
        return v;
    }

    public Vector getOpenEvents(){
        // These codes only filter; selectByTypes decides pairing itself, treating 1, 2, 3, 80 as
        // openers and 4, 5, 6, 81 as closers, so here 6 acts as a closer.
        byte[] typeArray = new byte[3];
        typeArray[0]=6;
        typeArray[1]=2;
        typeArray[2]=3;
        return selectByTypes(typeArray);
    }
    public Vector getCloseEvents(){
        byte[] typeArray = new byte[3];
        // Under the pairing rules type 1 opens a pair and 4 or 5 closes it.
        typeArray[0]=1;
        typeArray[1]=4;
        typeArray[2]=5;
        return selectByTypes(typeArray);
    }
    public Vector getStartEvents(){
        byte[] typeArray = new byte[2];
        // Type 80 opens a pair and 81 closes it.
        typeArray[0]=80;
        typeArray[1]=81;
        return selectByTypes(typeArray);
    }
    public Vector getRefEvents(){
        byte typeArray[] = new byte[1];
        // Type 82 events are returned as filtered, with no pairing into records.
        typeArray[0]=82;
        return parseAndFilter(typeArray);
    }
    public Vector getAllEvents(){
        // Returns only the keys of a fresh LogEventThree and runs no query.
        return (new LogEventThree()).getKeys();
    }
    public Vector getDefaultEvents(){
        return (new LogEventTwo()).getKeys();
    }
    /**
     * Returns an empty Vector when no event passes the filter, and null if any exception is
     * raised. Records come out per device in scope order, per bucket in order of each key's first
     * appearance, and per event in order within a bucket.
     */
    public Vector selectByTypes(byte[] typeArray){
	try{
            Vector groups = new Vector(0);
            Vector tmpvec = new Vector(0);
            Vector events = this.parseAndFilter(typeArray);
            Vector names = new Vector(0);
            boolean isOpenEnabled = false;
            if (events.size() == 0){
                return groups;
            }
            if (grouped){
                Vector vTmp = new Vector(0);
                for (int i=0; i <this.rows.size(); i++){
                    names.add(((Vector)this.rows.get(i)).get(0));
                }
            }
            else{
                names.add(this.rows.get(0));
            }
            Vector p = new Vector(0);
            Vector v = new Vector(0);
            for (int i=0; i<names.size(); i++){
                tmpvec.removeAllElements();
                this.current=(String)names.get(i);
                for (int j=0; j <events.size(); j++){
                    EventSerializable e = (EventSerializable)events.get(j);
                    if (this.current.equals(e.getDeviceId())){
                        tmpvec.add(e);
                    }
                }
                v.removeAllElements();
                // split this device's events into runs sharing the same group key
                while (tmpvec.size() > 0){
                    EventSerializable e = (EventSerializable)tmpvec.get(0);
                    Vector p2 = new Vector(0);
                    p2.add(e);
                    tmpvec.remove(0);
                    String d = e.getGroupKey();
                    // After a removal, k-- keeps the index on the element that shifted into place.
                    // Keys x, y, x, y give the buckets [e0, e2] and [e1, e3].
                    for (int k = 0; k < tmpvec.size(); k++){
                        EventSerializable e2 = (EventSerializable)tmpvec.get(k);
                        String d2 = e2.getGroupKey();
                        if (d.equals(d2)){
                            p2.add(e2);
                            tmpvec.remove(k);
                            k--;
                        }
                    }
                    v.add(p2);
                }
                // This flushes an unfinished record left by the previous device, so no record
                // spans two devices.
                if (p.size() > 0) {
                    groups.add(buildRecord(p));
                }
                p.removeAllElements();
                for (int ii=0; ii<v.size(); ii++){
                    int count = 0;
                    // This flushes the leftover of the previous bucket, so no record spans two
                    // buckets.
                    if (p.size() > 0) {
                        groups.add(buildRecord(p));
                    }
                    p.removeAllElements();
                    Vector p2 = (Vector)v.get(ii);
                        for (int j = 0; j < p2.size(); j++){
                            EventSerializable ev = (EventSerializable)p2.get(j);
                            // The first event of each bucket always starts a new record, and an
                            // opener there arms pairing.
                            if (count == 0)
                            {
                                if (ev.getType() == 3 || ev.getType() == 1 ||
                                    ev.getType() == 2 || ev.getType() == 80)
                                {
                                    p.add(ev);
                                    isOpenEnabled = true;
                                }
                                else
                                {
                                    p.add(ev);
                                    isOpenEnabled = false;
                                }
                            }
                            else if (isOpenEnabled  && (
                                     ev.getType() == 4 || ev.getType() == 5||
                                     ev.getType() == 6 || ev.getType() == 81))
                            {
                                // A closer that arrives while an opener is pending completes a
                                // two-event record. For types [3, 4, 6], 3 opens, 4 closes to give
                                // the record (3, 4), and 6 then falls to the else branch and ends
                                // up as a single record.
                                p.add(ev);
                                groups.add(buildRecord(p));
                                p.removeAllElements();
                                isOpenEnabled = false;
                            }
                            else
                            {
                                // Any other event flushes the pending record as a single and
                                // starts a new one, so an opener followed by another opener leaves
                                // the first unpaired.
                                if (p.size() > 0) {
                                    groups.add(buildRecord(p));
                                }
                                p.removeAllElements();
                                p.add(ev);
                                if (ev.getType() == 3 ||
                                    ev.getType() == 1 || ev.getType() ==2 ||
                                    ev.getType() == 80)
                                {
                                    isOpenEnabled = true;
                                }
                            }
                            // count is local to the bucket, so only the first event of each bucket
                            // takes the first branch.
                            count++;
                        }


                    }
                }

            // This emits whatever is still pending after the last device.
            if (p.size() > 0) {
                groups.add(buildRecord(p));
            }
            return groups;
       }catch(Exception e){
           if(DebugLog.isDebug())System.out.println(decrypt("")+e);
       }
       return null;
    }

    /**
     * Callers pass one or two events. The LogEventThree is keyed by the first event's index, and
     * its display string repeats the values stored in dvec.
     */
    private LogEventThree buildRecord(Vector p){
	
        StringBuffer strbuf = new StringBuffer("");
        Vector dvec = new Vector(0);
        EventSerializable es = null;
	
        if (p.size() == 1){
            es = (EventSerializable)p.get(0);
            // A lone closer stores its timestamp as both start and end, then the device and label,
            // two filler slots, and its index at position 6.
            if (es.getType() == 4 ||
		    es.getType() == 5 ||
		    es.getType() == 6 ||
		    es.getType() == 81)
	    {
                dvec.add(es.getTimestamp());
                strbuf.append("").append(dvec.get(0)+"").append("");
                dvec.add(es.getTimestamp());
                strbuf.append("").append(dvec.get(1)+"").append("");
                dvec.add(es.getDeviceId());
                strbuf.append(dvec.get(2)+"").append("");
                dvec.add(es.getLabel());
                strbuf.append(dvec.get(3)+"").append("");
                dvec.add(" ");
                strbuf.append(decrypt(""));
                dvec.add(decrypt(""));
                strbuf.append(decrypt(""));
                dvec.add(es.getIndex());
                strbuf.append(dvec.get(6)+"").append("");
                return new LogEventThree(es.getIndex(), dvec, strbuf.toString());
            }
            // A lone event of any other type stores its timestamp at slot 0 and its index at slot
            // 5, with filler in slots 1, 4 and 6.
            dvec.add(es.getTimestamp());
            strbuf.append("").append(dvec.get(0)+"").append("");
            dvec.add(" ");
            strbuf.append(decrypt(""));
            dvec.add(es.getDeviceId());
            strbuf.append(dvec.get(2)+"").append("");
            dvec.add(es.getLabel());
            strbuf.append(dvec.get(3)+"").append("");
            dvec.add(decrypt(""));
            strbuf.append(decrypt(""));
            dvec.add(es.getIndex());
            strbuf.append(dvec.get(5)+"").append("");
            dvec.add(decrypt(""));
            strbuf.append(decrypt(""));
            return new LogEventThree(es.getIndex(), dvec, strbuf.toString());
            
        }
        EventSerializable e = (EventSerializable)p.get(0);
        EventSerializable e2 = (EventSerializable)p.get(1);
        // A pair stores the start and end timestamps, device, label, elapsed minutes, and both
        // indices in slots 5 and 6.
        String limit = minutesBetween(e.getTimestamp(), e2.getTimestamp());
        dvec.add(e.getTimestamp());
        strbuf.append("").append(dvec.get(0)+"").append("");
        dvec.add(e2.getTimestamp());
        strbuf.append("").append(dvec.get(1)+"").append("");
        dvec.add(e.getDeviceId());
        strbuf.append(dvec.get(2)+"").append("");
        dvec.add(e.getLabel());
        strbuf.append(dvec.get(3)+"").append("");
        dvec.add(limit);
        strbuf.append(dvec.get(4)+"").append("");
        dvec.add(e.getIndex());
        strbuf.append(dvec.get(5)+"").append("");
        dvec.add(e2.getIndex());
        strbuf.append(dvec.get(6)+"");
	return new LogEventThree(e.getIndex(), dvec, strbuf.toString());
    }
    private String minutesBetween(String before, String after){
        try{

            // Both timestamps must parse with the shared DebugLog.en format.
            DateFormat sdf = DebugLog.en ;
            Date date = sdf.parse(before);
            Date date2 = sdf.parse(after);
            long millis = date2.getTime()-date.getTime();
            date = new Date(millis);
            // Integer division truncates toward zero, so a gap of 2,730,000 ms gives 45, and an
            // end before the start gives a negative count. Any parse failure returns an empty
            // string instead.
            millis /= 60000L;
            return new Long(millis).toString();
        }catch(Exception e){}
        return "";
    }

	// XOR-decodes an obfuscated string with a repeating five-character key
	private static String decrypt(String in) {
		char p[] = in.toCharArray();
		for (int i = 0, l = p.length; i < l; i ++) {
			int key;
			// The key character is chosen by position modulo 5, so the sixth character reuses the
			// first key. Because XOR is its own inverse, applying the method twice restores the
			// input.
			switch (i % 5) {
				case 0:
					key = 'V';
					break;
				case 1:
					key = 'i';
					break;
				case 2:
					key = 'C';
					break;
				case 3:
					key = 'P';
					break;
				default:
					key = 's';
					break;
			}
			p[i] ^= key;
		}
		return new String(p);
	}
}
