package weblogic.wtc.jatmi;

/**
 * Stand-in for the gateway's STRING buffer.
 */
public class TypedString implements TypedBuffer {
    private static final long serialVersionUID = 1L;

    private String _text;

    public TypedString() {
        this("");
    }

    public TypedString(String text) {
        _text = text;
    }

    public String getType() {
        return "STRING";
    }

    public String toString() {
        return _text;
    }
}
