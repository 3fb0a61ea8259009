package weblogic.application;

/**
 * Stand-in for the application server's view of a deployed application.
 */
public class ApplicationContext {
    private final String _name;

    public ApplicationContext(String name) {
        _name = name;
    }

    public String getApplicationName() {
        return _name;
    }
}
