package com.bea.wli.sb.transports;

/**
 * Stand-in for the host's response metadata of a provider.
 */
public class DefaultResponseMetaData extends ResponseMetaData {
    public DefaultResponseMetaData(TransportProvider provider, ResponseMetaDataXML xml) {
        super(xml);
    }
}
