package weblogic.management.provider;

import weblogic.security.acl.internal.AuthenticatedSubject;

/**
 * Stand-in for the application server's management entry point.
 */
public class ManagementService {
    private static final RuntimeAccess RUNTIME = new RuntimeAccess();

    public static RuntimeAccess getRuntimeAccess(AuthenticatedSubject subject) {
        return RUNTIME;
    }
}
