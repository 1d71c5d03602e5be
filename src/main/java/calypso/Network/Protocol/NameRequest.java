package calypso.Network.Protocol;

/** Asks for (or sets) the name of a file id; the reply holds the name. */
public class NameRequest extends Packet {
    public static final int CODE = 0x58;
    private String name = "";

    public NameRequest(long id, String name) {
        super(id, CODE);
        putText(name);
        this.name = name;
    }

    public NameRequest(byte[] received) {
        super(received);
        if (!isError()) name = getText();
    }

    public String getName() {
        return name;
    }
}
