package weblogic.wtc.jatmi;

/**
 * Stand-in for the gateway's VIEW32 buffer: the base of generated view classes.
 */
public abstract class TypedView32 extends TypedView {
    private static final long serialVersionUID = 1L;

    protected TypedView32(String subtype) {
        super(subtype);
    }

    public String getType() {
        return "VIEW32";
    }
}
