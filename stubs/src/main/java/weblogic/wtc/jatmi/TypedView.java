package weblogic.wtc.jatmi;

/**
 * Stand-in for the gateway's VIEW buffer: the base of generated view classes, named by their
 * view (the subtype).
 */
public abstract class TypedView implements TypedBuffer {
    private static final long serialVersionUID = 1L;

    private final String _subtype;

    protected TypedView(String subtype) {
        _subtype = subtype;
    }

    public String getType() {
        return "VIEW";
    }

    public String getSubtype() {
        return _subtype;
    }
}
