package calypso;

import java.util.Vector;

/** The name, lists and status that a record of the local store (LocalRecord) and a profile (ProfileRecord) hold. */
public class RecordFields {
    String name = "";
    Vector groups = new Vector(0);
    Vector members = new Vector(0);
    Vector fields = new Vector(0);
    Vector attributes = new Vector(0);
    int status = 0;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setGroups(Vector groups) {
        this.groups = groups;
    }

    public void setMembers(Vector members) {
        this.members = members;
    }

    public void setFields(Vector fields) {
        this.fields = fields;
    }

    public void setAttributes(Vector attributes) {
        this.attributes = attributes;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
