package com.bea.wli.sb.sources;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the host's transformation options: named values and a character encoding.
 */
public class TransformOptions {
    private final Map<String, Object> _values = new HashMap<String, Object>();
    private String _encoding;

    public void put(String name, Object value) {
        _values.put(name, value);
    }

    public Object get(String name) {
        return _values.get(name);
    }

    public String getCharacterEncoding() {
        return _encoding;
    }

    public void setCharacterEncoding(String encoding) {
        _encoding = encoding;
    }

    public String toString() {
        return "TransformOptions" + _values + (_encoding == null ? "" : " encoding=" + _encoding);
    }
}
