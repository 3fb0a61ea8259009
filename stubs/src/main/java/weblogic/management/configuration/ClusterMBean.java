package weblogic.management.configuration;

/**
 * Stand-in for a cluster of servers.
 */
public class ClusterMBean extends ConfigurationMBean {
    public ClusterMBean(String name) {
        super(name);
    }
}
