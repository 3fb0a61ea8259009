package weblogic.management.configuration;

import javax.management.InvalidAttributeValueException;

/**
 * Stand-in for what a gateway import and export share: a resource name, the local access point
 * and a remote name. An unset value is "".
 */
public class WTCResourceMBean extends ConfigurationMBean {
    private String _resourceName = "";
    private String _localAccessPoint = "";
    private String _remoteName = "";

    public WTCResourceMBean(String name) {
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

    public String getRemoteName() {
        return _remoteName;
    }

    public void setRemoteName(String remoteName) throws InvalidAttributeValueException {
        _remoteName = remoteName;
    }
}
