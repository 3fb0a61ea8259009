package weblogic.application;

/**
 * Stand-in for the application server's lifecycle listener: does nothing unless overridden.
 */
public abstract class ApplicationLifecycleListener {
    public void preStart(ApplicationLifecycleEvent evt) {
    }

    public void postStart(ApplicationLifecycleEvent evt) {
    }

    public void preStop(ApplicationLifecycleEvent evt) {
    }

    public void postStop(ApplicationLifecycleEvent evt) {
    }
}
