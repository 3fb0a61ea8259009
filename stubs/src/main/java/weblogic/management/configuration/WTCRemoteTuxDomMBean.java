package weblogic.management.configuration;

/**
 * Stand-in for a gateway's remote domain: its access point, access point id and the local access
 * point it is reached through.
 */
public class WTCRemoteTuxDomMBean extends ConfigurationMBean {
    private String _accessPoint = "";
    private String _accessPointId = "";
    private String _localAccessPoint = "";

    public WTCRemoteTuxDomMBean(String name) {
        super(name);
    }

    public String getAccessPoint() {
        return _accessPoint;
    }

    public void setAccessPoint(String accessPoint) {
        _accessPoint = accessPoint;
    }

    public String getAccessPointId() {
        return _accessPointId;
    }

    public void setAccessPointId(String accessPointId) {
        _accessPointId = accessPointId;
    }

    public String getLocalAccessPoint() {
        return _localAccessPoint;
    }

    public void setLocalAccessPoint(String localAccessPoint) {
        _localAccessPoint = localAccessPoint;
    }
}
