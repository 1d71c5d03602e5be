package calypso.Network.Protocol;

import java.util.Vector;

/** The records of an id: name, description, status, level, then the fields, groups, members and attributes. */
public class ProtocolRecords extends Packet {
    private String name = "";
    private String description = "";
    private int status = 0;
    private int level = 0;
    private Vector fields = new Vector(0);
    private Vector groups = new Vector(0);
    private Vector members = new Vector(0);
    private Vector attributes = new Vector(0);
    private boolean empty = true;

    public ProtocolRecords(byte[] received) {
        super(received);
        if (!isError() && hasMore()) {
            name = getText();
            description = getText();
            status = getInt();
            level = getInt();
            fields = getVector();
            groups = getVector();
            members = getVector();
            attributes = getVector();
            empty = false;
        }
    }

    public boolean isEmpty() {
        return empty;
    }

    public String getName() {
        return name;
    }

    public String getDescription() {
        return description;
    }

    public int getStatus() {
        return status;
    }

    public int getLevel() {
        return level;
    }

    public Vector getFields() {
        return fields;
    }

    public Vector getGroups() {
        return groups;
    }

    public Vector getMembers() {
        return members;
    }

    public Vector getAttributes() {
        return attributes;
    }
}
