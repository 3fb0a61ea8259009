package weblogic.management.configuration;

import javax.management.InvalidAttributeValueException;

/**
 * Stand-in for a gateway export: a local class advertised to remote domains under its remote
 * name. An unset remote name is "".
 */
public class WTCExportMBean extends ConfigurationMBean {
    private String _resourceName = "";
    private String _localAccessPoint = "";
    private String _targetClass = "";
    private String _targetJar = "";
    private String _remoteName = "";

    public WTCExportMBean(String name) {
        super(name);
    }

    public String getResourceName() {
        return _resourceName;
    }

    public void setResourceName(String resourceName) throws InvalidAttributeValueException {
        _resourceName = resourceName;
    }

    public String getLocalAccessPoint() {
        return _localAccessPoint;
    }

    public void setLocalAccessPoint(String localAccessPoint) throws InvalidAttributeValueException {
        _localAccessPoint = localAccessPoint;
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

    public String getRemoteName() {
        return _remoteName;
    }

    public void setRemoteName(String remoteName) throws InvalidAttributeValueException {
        _remoteName = remoteName;
    }
}
