package weblogic.wtc.jatmi;

import java.nio.charset.Charset;

/**
 * Stand-in for the gateway's MBSTRING buffer: text and the multibyte encoding it travels in.
 */
public class TypedMBString implements TypedBuffer {
    private static final long serialVersionUID = 1L;

    private final String _text;
    private String _encoding;

    public TypedMBString(String text) {
        _text = text;
    }

    public String getType() {
        return "MBSTRING";
    }

    public String getMBEncoding() {
        return _encoding;
    }

    public void setMBEncoding(String encoding) {
        _encoding = encoding;
    }

    /** The text in its encoding; the default charset when none is set. */
    public byte[] getBytes() {
        return _encoding == null ? _text.getBytes() : _text.getBytes(Charset.forName(_encoding));
    }

    public String toString() {
        return _text;
    }
}
