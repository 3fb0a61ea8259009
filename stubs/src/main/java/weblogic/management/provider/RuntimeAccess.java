package weblogic.management.provider;

import weblogic.management.configuration.DomainMBean;

/**
 * Stand-in for the running server's access to its domain configuration. Setting the domain is
 * the host's part.
 */
public class RuntimeAccess {
    private volatile DomainMBean _domain = new DomainMBean("domain", "AdminServer");

    public DomainMBean getDomain() {
        return _domain;
    }

    public void setDomain(DomainMBean domain) {
        _domain = domain;
    }
}
