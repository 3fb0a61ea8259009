package com.bea.wli.sb.transports;

import com.bea.wli.sb.sources.Source;

/**
 * Stand-in for the host's sender of a message to a deployed service's endpoint.
 */
public class ServiceTransportSender extends TransportSender {
    private final TransportEndPoint _endPoint;

    public ServiceTransportSender(TransportEndPoint endPoint, RequestMetaData metaData, Source payload) {
        super(metaData, payload);
        _endPoint = endPoint;
    }

    public TransportEndPoint getEndPoint() {
        return _endPoint;
    }
}
