package com.bea.wli.sb.transports;

import com.bea.wli.sb.sources.Source;

import org.apache.xmlbeans.XmlObject;

/**
 * Stand-in for the host's co-located call: a message from a business service handed to a proxy
 * of the same host without leaving the process.
 */
public abstract class CoLocatedMessageContext {
    /** The target endpoint. */
    protected TransportEndPoint _tep;
    protected TransportOptions _options;
    protected ServiceTransportSender _sender;

    public CoLocatedMessageContext(ServiceTransportSender sender, TransportOptions options)
        throws TransportException {
        _sender = sender;
        _tep = sender.getEndPoint();
        _options = options;
    }

    public abstract ResponseMetaData createResponseMetaData() throws TransportException;

    public abstract ResponseMetaData createResponseMetaData(XmlObject rmdXML) throws TransportException;

    public void send(TransportSendListener listener) throws TransportException {
        throw new UnsupportedOperationException("co-located send");
    }
}
