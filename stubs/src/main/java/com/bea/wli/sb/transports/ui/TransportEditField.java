package com.bea.wli.sb.transports.ui;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stand-in for one field of a console edit page.
 */
public class TransportEditField {
    private final String _name;
    private final String _label;
    private final TransportUIFactory.TransportUIObject _object;
    private boolean _disabled;
    private boolean _required;

    /**
     * The info argument is dropped in this stub, while the console's own edit field keeps it as
     * the field's help text.
     */
    public TransportEditField(String name, String label, String info, TransportUIFactory.TransportUIObject object) {
        _name = name;
        _label = label;
        _object = object;
    }

    public String getName() {
        return _name;
    }

    public String getLabel() {
        return _label;
    }

    public TransportUIFactory.TransportUIObject getObject() {
        return _object;
    }

    public boolean isDisabled() {
        return _disabled;
    }

    public void setDisabled(boolean disabled) {
        _disabled = disabled;
    }

    public boolean isRequired() {
        return _required;
    }

    public void setRequired(boolean required) {
        _required = required;
    }

    public static Map<String, TransportUIFactory.TransportUIObject> getObjectMap(TransportEditField[] fields) {
        Map<String, TransportUIFactory.TransportUIObject> map = new LinkedHashMap<String, TransportUIFactory.TransportUIObject>();
        for (TransportEditField f : fields) {
            map.put(f.getName(), f.getObject());
        }
        return map;
    }

    public static Map<String, TransportEditField> getFieldMap(TransportEditField[] fields) {
        Map<String, TransportEditField> map = new LinkedHashMap<String, TransportEditField>();
        for (TransportEditField f : fields) {
            map.put(f.getName(), f);
        }
        return map;
    }
}
