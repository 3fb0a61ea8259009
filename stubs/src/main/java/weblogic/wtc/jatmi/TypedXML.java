package weblogic.wtc.jatmi;

/**
 * Stand-in for the gateway's XML buffer: the document's bytes.
 */
public class TypedXML implements TypedBuffer {
    private static final long serialVersionUID = 1L;

    public byte[] xmlarray;

    public TypedXML(int size) {
        xmlarray = new byte[size];
    }

    public String getType() {
        return "XML";
    }
}
