package calypso.Network.Protocol;

import calypso.RecordSet;

import java.util.Vector;

/** Sends the record sets of an id, each as [id, name, count, value]; success when the server took them. */
public class AccountPacket extends Packet {
    public static final int CODE = 0x4B;

    public AccountPacket(long id, Vector records) {
        super(id, CODE);
        Vector rows = new Vector(records.size());
        for (int i = 0; i < records.size(); i++) {
            Object o = records.get(i);
            Vector row = new Vector(4);
            if (o instanceof RecordSet) {
                RecordSet r = (RecordSet) o;
                row.add(r.getKey());
                row.add(r.getTitle());
                row.add(Integer.valueOf(r.getPosition()));
                row.add(r.getNote());
            } else {
                row.add(String.valueOf(o));
            }
            rows.add(row);
        }
        putVector(rows);
    }

    public AccountPacket(byte[] received) {
        super(received);
    }
}
