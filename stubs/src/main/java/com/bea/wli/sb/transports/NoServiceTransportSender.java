package com.bea.wli.sb.transports;

import com.bea.wli.sb.sources.Source;

/**
 * Stand-in for the host's sender of a message given only an endpoint configuration.
 */
public class NoServiceTransportSender extends TransportSender {
    private final EndPointConfiguration _config;

    public NoServiceTransportSender(EndPointConfiguration config, RequestMetaData metaData, Source payload) {
        super(metaData, payload);
        _config = config;
    }

    public EndPointConfiguration getEndPointConfiguration() {
        return _config;
    }
}
