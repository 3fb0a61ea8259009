package com.bea.wli.sb.transports;

import com.bea.wli.sb.sources.Source;

/**
 * Stand-in for the host's sender of a message to a deployed service's endpoint.
 */
public class ServiceTransportSender implements TransportSender {
    private final TransportEndPoint _endPoint;
    private final RequestMetaData _metaData;
    private final Source _payload;

    public ServiceTransportSender(TransportEndPoint endPoint, RequestMetaData metaData, Source payload) {
        _endPoint = endPoint;
        _metaData = metaData;
        _payload = payload;
    }

    public TransportEndPoint getEndPoint() {
        return _endPoint;
    }

    public RequestMetaData getMetaData() {
        return _metaData;
    }

    public Source getPayload() {
        return _payload;
    }
}
