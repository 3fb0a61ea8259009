package weblogic.wtc.jatmi;

/**
 * Stand-in for the gateway's X_COMMON buffer: the base of generated view classes.
 */
public abstract class TypedXCommon extends TypedView {
    private static final long serialVersionUID = 1L;

    protected TypedXCommon(String subtype) {
        super(subtype);
    }

    public String getType() {
        return "X_COMMON";
    }
}
