package com.bea.wli.sb.transports;

import com.bea.wli.sb.sources.Source;

/**
 * Stand-in for the transport SPI's incoming message, as the host's pipeline uses it.
 */
public interface InboundTransportMessageContext {
    TransportEndPoint getEndPoint();

    Source getRequestPayload() throws TransportException;

    RequestMetaData getRequestMetaData() throws TransportException;

    ResponseMetaData createResponseMetaData() throws TransportException;

    void setResponseMetaData(ResponseMetaData rmd) throws TransportException;

    void setResponsePayload(Source src) throws TransportException;

    void close(TransportOptions options);
}
