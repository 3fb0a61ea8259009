package com.bea.wli.sb.transports;

/**
 * Stand-in for the host's response metadata of a provider.
 */
public class DefaultResponseMetaData extends ResponseMetaData {
    private final TransportProvider _provider;

    public DefaultResponseMetaData(TransportProvider provider, ResponseMetaDataXML xml) {
        super(xml);
        _provider = provider;
    }

    public TransportProvider getProvider() {
        return _provider;
    }
}
