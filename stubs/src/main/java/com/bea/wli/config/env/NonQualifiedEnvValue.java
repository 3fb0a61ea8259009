package com.bea.wli.config.env;

/**
 * Stand-in for the host's per-deployment environment value: a type and a value (the location is
 * not kept).
 */
public class NonQualifiedEnvValue {
    private final String _type;
    private final Object _value;

    public NonQualifiedEnvValue(String type, String location, Object value) {
        _type = type;
        _value = value;
    }

    public String getEnvValueType() {
        return _type;
    }

    public Object getValue() {
        return _value;
    }
}
