package weblogic.management.configuration;

import javax.management.InvalidAttributeValueException;

/**
 * Stand-in for a gateway import: a remote service made callable under its resource name. An
 * unset remote name is "".
 */
public class WTCImportMBean extends ConfigurationMBean {
    private String _resourceName = "";
    private String _remoteAccessPointList = "";
    private String _localAccessPoint = "";
    private String _remoteName = "";

    public WTCImportMBean(String name) {
        super(name);
    }

    public String getResourceName() {
        return _resourceName;
    }

    public void setResourceName(String resourceName) throws InvalidAttributeValueException {
        _resourceName = resourceName;
    }

    public String getRemoteAccessPointList() {
        return _remoteAccessPointList;
    }

    public void setRemoteAccessPointList(String list) throws InvalidAttributeValueException {
        _remoteAccessPointList = list;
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
