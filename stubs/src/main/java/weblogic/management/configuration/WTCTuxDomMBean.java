package weblogic.management.configuration;

/**
 * Stand-in for what a gateway's local and remote domains share: an access point and its id.
 */
public class WTCTuxDomMBean extends ConfigurationMBean {
    private String _accessPoint = "";
    private String _accessPointId = "";

    public WTCTuxDomMBean(String name) {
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
}
