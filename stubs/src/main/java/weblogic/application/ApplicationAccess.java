package weblogic.application;

/**
 * Stand-in for the application server's application registry. Its start and stop are the
 * host's part: the listener is made from its class name, as a deployment descriptor names it.
 */
public class ApplicationAccess {
    private static final ApplicationAccess INSTANCE = new ApplicationAccess();

    private volatile String _current;

    public static ApplicationAccess getApplicationAccess() {
        return INSTANCE;
    }

    /**
     * One name for every thread, null when none is started; the server gives the application the
     * calling thread runs in.
     */
    public String getCurrentApplicationName() {
        return _current;
    }

    public ApplicationLifecycleListener startApplication(String name, String listenerClassName) throws Exception {
        ApplicationLifecycleListener listener = (ApplicationLifecycleListener)
            Class.forName(listenerClassName).getDeclaredConstructor().newInstance();
        ApplicationLifecycleEvent evt = new ApplicationLifecycleEvent(new ApplicationContext(name));
        _current = name;
        listener.preStart(evt);
        listener.postStart(evt);
        return listener;
    }

    public void stopApplication(String name, ApplicationLifecycleListener listener) {
        ApplicationLifecycleEvent evt = new ApplicationLifecycleEvent(new ApplicationContext(name));
        listener.preStop(evt);
        listener.postStop(evt);
        _current = null;
    }
}
