package weblogic.application;

/**
 * Stand-in for the application server's lifecycle event, naming the application.
 */
public class ApplicationLifecycleEvent {
    private final ApplicationContext _context;

    public ApplicationLifecycleEvent(ApplicationContext context) {
        _context = context;
    }

    public ApplicationContext getApplicationContext() {
        return _context;
    }
}
