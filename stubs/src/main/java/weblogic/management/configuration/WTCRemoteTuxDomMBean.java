package weblogic.management.configuration;

/**
 * Stand-in for a gateway's remote domain: its access point, access point id and the local access
 * point it is reached through.
 */
public class WTCRemoteTuxDomMBean extends WTCTuxDomMBean {
    private String _localAccessPoint = "";

    public WTCRemoteTuxDomMBean(String name) {
        super(name);
    }

    public String getLocalAccessPoint() {
        return _localAccessPoint;
    }

    public void setLocalAccessPoint(String localAccessPoint) {
        _localAccessPoint = localAccessPoint;
    }
}
