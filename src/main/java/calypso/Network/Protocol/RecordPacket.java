package calypso.Network.Protocol;

import calypso.PacketRecord;

import java.util.Vector;

/** Sends one record of an id (a record set or an account): its id, name, count, then its entries (its own rows unless set). */
public class RecordPacket extends Packet {
    public static final int CODE = 0x57;
    private long recordId = 0L;
    private String name = "";
    private int count = 0;
    private Vector entries = new Vector(0);
    private boolean written = false;

    public RecordPacket(long id, PacketRecord record) {
        super(id, CODE);
        try {
            recordId = Long.parseLong(record.getKey().trim());
        } catch (NumberFormatException e) {
            recordId = 0L;
        }
        name = record.getTitle() == null ? "" : record.getTitle();
        count = record.getPosition();
        entries = record.loadRows();
    }

    public RecordPacket(byte[] received) {
        super(received);
        written = true;
        if (!isError() && hasMore()) {
            recordId = getLong();
            name = getText();
            count = getInt();
            entries = getVector();
        }
    }

    public String getName() {
        return name;
    }

    public long getId() {
        return recordId;
    }

    public int getCount() {
        return count;
    }

    public void setEntries(Vector entries) {
        this.entries = entries;
    }

    public byte[] toBytes() {
        if (!written) {
            written = true;
            putLong(recordId);
            putText(name);
            putInt(count);
            putVector(entries);
        }
        return super.toBytes();
    }
}
