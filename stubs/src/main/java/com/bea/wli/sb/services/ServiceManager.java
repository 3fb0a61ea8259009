package com.bea.wli.sb.services;

import com.bea.wli.config.Ref;
import com.bea.wli.config.component.NotFoundException;
import com.bea.wli.sb.transports.TransportException;
import com.bea.wli.sb.transports.TransportManagerHelper;

/**
 * Stand-in for the host's service registry, read from the transport manager's deployed services.
 */
public class ServiceManager {
    public ServiceDefinition getServiceDefinition(Ref ref, boolean forUpdate) throws NotFoundException {
        try {
            return TransportManagerHelper.getServiceInfo(ref).getServiceDefinition();
        } catch (TransportException e) {
            throw new NotFoundException(e.getMessage());
        }
    }
}
