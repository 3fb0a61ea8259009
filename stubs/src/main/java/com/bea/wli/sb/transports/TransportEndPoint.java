package com.bea.wli.sb.transports;

import com.bea.wli.config.Ref;

import java.net.URI;

/**
 * Stand-in for the transport SPI's endpoint: one deployed service of a provider.
 */
public interface TransportEndPoint {
    Ref getServiceRef();

    TransportProvider getProvider();

    EndPointConfiguration getConfiguration();

    URI[] getURI();

    boolean isInbound();

    RequestMetaData createRequestMetaData(RequestMetaDataXML rmdXML) throws TransportException;
}
