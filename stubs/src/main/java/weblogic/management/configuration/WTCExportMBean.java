package weblogic.management.configuration;

import javax.management.InvalidAttributeValueException;

/**
 * Stand-in for a gateway export: a local class, in an application, advertised to remote domains
 * under its remote name.
 */
public class WTCExportMBean extends WTCResourceMBean {
    private String _targetClass = "";
    private String _targetJar = "";

    public WTCExportMBean(String name) {
        super(name);
    }

    public String getTargetClass() {
        return _targetClass;
    }

    public void setTargetClass(String targetClass) throws InvalidAttributeValueException {
        _targetClass = targetClass;
    }

    public String getTargetJar() {
        return _targetJar;
    }

    public void setTargetJar(String targetJar) throws InvalidAttributeValueException {
        _targetJar = targetJar;
    }
}
