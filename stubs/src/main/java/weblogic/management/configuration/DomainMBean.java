package weblogic.management.configuration;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.naming.InitialContext;
import javax.naming.NamingException;

import weblogic.wtc.gwt.TuxedoConnectionFactory;

/**
 * Stand-in for the application server's domain: its admin server name, clusters and gateway
 * servers.
 */
public class DomainMBean extends ConfigurationMBean {
    private final String _adminServerName;
    private final List<ClusterMBean> _clusters = new CopyOnWriteArrayList<ClusterMBean>();
    private final List<WTCServerMBean> _wtcServers = new CopyOnWriteArrayList<WTCServerMBean>();

    public DomainMBean(String name, String adminServerName) {
        super(name);
        _adminServerName = adminServerName;
    }

    public String getAdminServerName() {
        return _adminServerName;
    }

    public ClusterMBean[] getClusters() {
        return _clusters.toArray(new ClusterMBean[0]);
    }

    public ClusterMBean createCluster(String name) {
        return create(_clusters, new ClusterMBean(name));
    }

    public WTCServerMBean[] getWTCServers() {
        return _wtcServers.toArray(new WTCServerMBean[0]);
    }

    /** The gateway binds its connection factory in JNDI once a gateway server is configured. */
    public WTCServerMBean createWTCServer(String name) {
        try {
            // WebLogic binds this factory when the gateway service starts on a target server; this
            // stub binds it as soon as the bean is created, whatever its targets.
            new InitialContext().rebind("tuxedo.services.TuxedoConnection", new TuxedoConnectionFactory());
        } catch (NamingException e) {
            throw new IllegalStateException(e);
        }
        return create(_wtcServers, new WTCServerMBean(name));
    }

    public void destroyWTCServer(WTCServerMBean server) {
        _wtcServers.remove(server);
    }
}
