package com.bea.wli.sb.services;

import com.bea.wli.sb.transports.EndPointConfiguration;

/**
 * Stand-in for the host's record of a deployed service: its endpoint configuration and its
 * definition.
 */
public class ServiceInfo {
    private final EndPointConfiguration _config;
    private final ServiceDefinition _definition;

    public ServiceInfo(EndPointConfiguration config, ServiceDefinition definition) {
        _config = config;
        _definition = definition;
    }

    public EndPointConfiguration getEndPointConfiguration() {
        return _config;
    }

    public ServiceDefinition getServiceDefinition() {
        return _definition;
    }
}
