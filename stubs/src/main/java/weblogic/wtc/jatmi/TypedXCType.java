package weblogic.wtc.jatmi;

/**
 * Stand-in for the gateway's X_C_TYPE buffer: the base of generated view classes.
 */
public abstract class TypedXCType extends TypedView {
    private static final long serialVersionUID = 1L;

    protected TypedXCType(String subtype) {
        super(subtype);
    }

    public String getType() {
        return "X_C_TYPE";
    }
}
