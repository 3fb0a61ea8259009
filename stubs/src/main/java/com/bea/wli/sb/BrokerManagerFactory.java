package com.bea.wli.sb;

import com.bea.wli.sb.services.ServiceManager;

/**
 * Stand-in for the host's entry point to its managers.
 */
public class BrokerManagerFactory {
    private static final ServiceManager SERVICE_MANAGER = new ServiceManager();

    public static ServiceManager getServiceManager() {
        return SERVICE_MANAGER;
    }
}
