package weblogic.management.configuration;

/**
 * Stand-in for a server that a configuration bean is deployed on.
 */
public class TargetMBean extends ConfigurationMBean {
    public TargetMBean(String name) {
        super(name);
    }
}
