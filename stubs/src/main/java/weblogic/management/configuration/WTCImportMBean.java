package weblogic.management.configuration;

import javax.management.InvalidAttributeValueException;

/**
 * Stand-in for a gateway import: a remote service made callable under its resource name, through
 * a list of remote access points.
 */
public class WTCImportMBean extends WTCResourceMBean {
    private String _remoteAccessPointList = "";

    public WTCImportMBean(String name) {
        super(name);
    }

    public String getRemoteAccessPointList() {
        return _remoteAccessPointList;
    }

    public void setRemoteAccessPointList(String list) throws InvalidAttributeValueException {
        _remoteAccessPointList = list;
    }
}
