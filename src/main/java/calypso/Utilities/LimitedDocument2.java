package calypso.Utilities;

/** A text field document for names and passwords: at most 15 characters unless another limit is given. */
public class LimitedDocument2 extends LimitedDocument {
    public LimitedDocument2() {
        this(15);
    }

    public LimitedDocument2(int limit) {
        super(limit);
    }
}
