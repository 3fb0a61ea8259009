package weblogic.management.configuration;

/**
 * Stand-in for a gateway's local domain: its access point and access point id.
 */
public class WTCLocalTuxDomMBean extends WTCTuxDomMBean {
    public WTCLocalTuxDomMBean(String name) {
        super(name);
    }
}
