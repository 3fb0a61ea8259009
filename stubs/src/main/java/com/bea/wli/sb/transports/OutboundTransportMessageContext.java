package com.bea.wli.sb.transports;

import com.bea.wli.sb.sources.Source;

/**
 * Stand-in for the transport SPI's outgoing message, as its listener reads it.
 */
public interface OutboundTransportMessageContext {
    String getMessageId();

    ResponseMetaData getResponseMetaData() throws TransportException;

    Source getResponsePayload() throws TransportException;
}
