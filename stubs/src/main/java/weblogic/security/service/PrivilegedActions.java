package weblogic.security.service;

import java.security.PrivilegedAction;

import weblogic.security.acl.internal.AuthenticatedSubject;

/**
 * Stand-in for the application server's privileged actions: the kernel identity.
 */
public class PrivilegedActions {
    private static final AuthenticatedSubject KERNEL = new AuthenticatedSubject("<kernel>");

    public static PrivilegedAction<AuthenticatedSubject> getKernelIdentityAction() {
        return () -> KERNEL;
    }
}
