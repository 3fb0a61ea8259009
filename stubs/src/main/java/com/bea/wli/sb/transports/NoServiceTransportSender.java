package com.bea.wli.sb.transports;

import com.bea.wli.sb.sources.Source;

/**
 * Stand-in for the host's sender of a message given only an endpoint configuration.
 */
public class NoServiceTransportSender implements TransportSender {
    private final EndPointConfiguration _config;
    private final RequestMetaData _metaData;
    private final Source _payload;

    public NoServiceTransportSender(EndPointConfiguration config, RequestMetaData metaData, Source payload) {
        _config = config;
        _metaData = metaData;
        _payload = payload;
    }

    public EndPointConfiguration getEndPointConfiguration() {
        return _config;
    }

    public RequestMetaData getMetaData() {
        return _metaData;
    }

    public Source getPayload() {
        return _payload;
    }
}
