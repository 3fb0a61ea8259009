package com.bea.wli.sb.transports;

import com.bea.wli.sb.sources.Source;

/**
 * Stand-in for the host's outgoing message: its metadata and payload.
 */
public abstract class TransportSender {
    private final RequestMetaData _metaData;
    private final Source _payload;

    protected TransportSender(RequestMetaData metaData, Source payload) {
        _metaData = metaData;
        _payload = payload;
    }

    public RequestMetaData getMetaData() {
        return _metaData;
    }

    public Source getPayload() {
        return _payload;
    }
}
