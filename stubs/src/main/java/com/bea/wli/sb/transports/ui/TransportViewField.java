package com.bea.wli.sb.transports.ui;

/**
 * Stand-in for one read-only field of a console view page.
 */
public class TransportViewField {
    private final String _label;
    private final Object _value;
    private boolean _advanced;

    public TransportViewField(String label, Object value) {
        _label = label;
        _value = value;
    }

    public String getLabel() {
        return _label;
    }

    public Object getValue() {
        return _value;
    }

    public boolean isAdvanced() {
        return _advanced;
    }

    public void setAdvanced(boolean advanced) {
        _advanced = advanced;
    }
}
