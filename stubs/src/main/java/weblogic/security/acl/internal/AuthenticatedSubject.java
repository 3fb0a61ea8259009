package weblogic.security.acl.internal;

/**
 * Stand-in for the application server's authenticated identity.
 */
public class AuthenticatedSubject {
    private final String _name;

    public AuthenticatedSubject(String name) {
        _name = name;
    }

    public String getName() {
        return _name;
    }
}
