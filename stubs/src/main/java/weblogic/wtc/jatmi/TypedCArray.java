package weblogic.wtc.jatmi;

/**
 * Stand-in for the gateway's CARRAY buffer: bytes and the count of them to send.
 */
public class TypedCArray implements TypedBuffer {
    private static final long serialVersionUID = 1L;

    public byte[] carray = new byte[0];

    private int _sendSize;

    public String getType() {
        return "CARRAY";
    }

    public int getSendSize() {
        return _sendSize;
    }

    public void setSendSize(int sendSize) {
        _sendSize = sendSize;
    }
}
