package weblogic.diagnostics.debug;

/**
 * Stand-in for the application server's debug logger. A logger named N prints to standard error
 * when the system property N is "true".
 */
public class DebugLogger {
    private final String _name;

    private DebugLogger(String name) {
        _name = name;
    }

    public static DebugLogger getDebugLogger(String name) {
        return new DebugLogger(name);
    }

    public boolean isDebugEnabled() {
        return Boolean.getBoolean(_name);
    }

    public void debug(String msg) {
        if (isDebugEnabled()) {
            System.err.println("<" + _name + "> " + msg);
        }
    }
}
