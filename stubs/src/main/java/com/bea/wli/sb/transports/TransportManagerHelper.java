package com.bea.wli.sb.transports;

import com.bea.wli.config.Ref;
import com.bea.wli.sb.services.ServiceInfo;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import weblogic.management.provider.ManagementService;

/**
 * Stand-in for the host's static helpers. This host is the admin server.
 */
public class TransportManagerHelper {
    private static final TransportManager MANAGER = new TransportManager();
    private static final ExecutorService WORK = Executors.newCachedThreadPool(r -> {
        Thread t = new Thread(r, "host-work");
        t.setDaemon(true);
        return t;
    });

    public static TransportManager getTransportManager() throws TransportException {
        return MANAGER;
    }

    /**
     * Fixed at true in this stub, unlike the host's helper, which tells whether the running server
     * is the admin server.
     */
    public static boolean isAdmin() {
        return true;
    }

    public static boolean clusterExists() {
        return ManagementService.getRuntimeAccess(null).getDomain().getClusters().length > 0;
    }

    public static ServiceInfo getServiceInfo(Ref ref) throws TransportException {
        ServiceInfo info = MANAGER.findService(ref);
        if (info == null) {
            throw new TransportException("No service " + ref);
        }
        return info;
    }

    /** Runs the work on a host thread; the dispatch policy names no separate pool here. */
    public static void schedule(Runnable work, String dispatchPolicy) {
        WORK.execute(work);
    }
}
