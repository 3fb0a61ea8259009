/*
 * Holds one deployed Tuxedo endpoint for the host. The constructor copies the configuration and
 * parses its URIs once, and the getters then hand back those stored values, so nothing here reads
 * the host's configuration again after deployment.
 */
package com.bea.wli.sb.transports.tuxedo;

import com.bea.wli.config.Ref;
import com.bea.wli.sb.transports.EndPointConfiguration;
import com.bea.wli.sb.transports.RequestMetaData;
import com.bea.wli.sb.transports.RequestMetaDataXML;
import com.bea.wli.sb.transports.TransportEndPoint;
import com.bea.wli.sb.transports.TransportException;
import com.bea.wli.sb.transports.TransportProvider;
import com.bea.wli.sb.transports.URIType;

import java.net.URI;
import java.net.URISyntaxException;

/**
 * One deployed Tuxedo service. It keeps its own copy of the endpoint configuration, since the
 * host's copy may change after deployment.
 */
public class TuxedoEndPoint implements TransportEndPoint
{
    private final TransportProvider _provider;
    private final Ref _ref;
    private final EndPointConfiguration _config;
    /**
     * Holds the URIs in the order the copied configuration lists them; an endpoint with no URIs
     * gets an empty array.
     */
    private final URI[] _uris;

    TuxedoEndPoint(TransportProvider provider, Ref ref, EndPointConfiguration config) throws TransportException
    {
        _provider = provider;
        _ref = ref;
        // The copy is taken before anything else is read, so _uris and isInbound come from the
        // same snapshot.
        _config = (EndPointConfiguration) config.copy();
        URIType[] uris = _config.getURIArray();
        _uris = new URI[uris.length];
        try {
            for (int i = 0; i < uris.length; i++)
                _uris[i] = new URI(uris[i].getValue());
        }
        catch (URISyntaxException e) {
            // A single malformed URI aborts construction, so no partly filled endpoint is ever
            // returned.
            throw new TransportException(e);
        }
    }

    public Ref getServiceRef()
    {
        return _ref;
    }

    public TransportProvider getProvider()
    {
        return _provider;
    }

    public EndPointConfiguration getConfiguration()
    {
        return _config;
    }

    public URI[] getURI()
    {
        return _uris;
    }

    public boolean isInbound()
    {
        // Read from the copy, so a later change to the host's configuration cannot switch the
        // endpoint's direction.
        return _config.getInbound();
    }

    public RequestMetaData createRequestMetaData(RequestMetaDataXML rmdXML)
    {
        // Builds the metadata from the XML alone, without using this endpoint's state.
        return new RequestMetaData(rmdXML);
    }
}
