package weblogic.management.configuration;

/**
 * Stand-in for a gateway's local domain: its access point and access point id.
 */
public class WTCLocalTuxDomMBean extends ConfigurationMBean {
    private String _accessPoint = "";
    private String _accessPointId = "";

    public WTCLocalTuxDomMBean(String name) {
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
