package weblogic.wtc.jatmi;

/**
 * Stand-in for the gateway's X_OCTET buffer, read like a CARRAY.
 */
public class TypedXOctet extends TypedCArray {
    private static final long serialVersionUID = 1L;

    public String getType() {
        return "X_OCTET";
    }
}
