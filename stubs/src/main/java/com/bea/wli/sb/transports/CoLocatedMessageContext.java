package com.bea.wli.sb.transports;

import com.bea.wli.sb.sources.Source;
import com.bea.wli.sb.util.Guid;

import org.apache.xmlbeans.XmlObject;

/**
 * Stand-in for the host's co-located call: a message handed to a proxy of the same host without
 * leaving the process. It is the proxy's incoming message and the caller's outgoing one.
 */
public abstract class CoLocatedMessageContext implements InboundTransportMessageContext, OutboundTransportMessageContext {
    /** The target endpoint. */
    protected TransportEndPoint _tep;
    protected TransportOptions _options;
    protected ServiceTransportSender _sender;

    private final String _msgId = Guid.generateGuid();
    private ResponseMetaData _rmd;
    private Source _response;

    public CoLocatedMessageContext(ServiceTransportSender sender, TransportOptions options)
        throws TransportException {
        _sender = sender;
        _tep = sender.getEndPoint();
        _options = options;
    }

    public abstract ResponseMetaData createResponseMetaData() throws TransportException;

    public abstract ResponseMetaData createResponseMetaData(XmlObject rmdXML) throws TransportException;

    /**
     * Runs the target proxy's pipeline through the host, then tells the listener: response code 0
     * is a response, any other an error.
     */
    public void send(TransportSendListener listener) throws TransportException {
        TransportManagerHelper.getTransportManager().receiveMessage(this, _options);
        if (_rmd.toXML().getResponseCode() == 0) {
            listener.onReceiveResponse(this);
        } else {
            listener.onError(this, "BEA-380000", _rmd.toXML().getResponseMessage());
        }
    }

    public TransportEndPoint getEndPoint() {
        return _tep;
    }

    public String getMessageId() {
        return _msgId;
    }

    public Source getRequestPayload() {
        return _sender.getPayload();
    }

    public RequestMetaData getRequestMetaData() {
        return _sender.getMetaData();
    }

    /** The metadata is taken as the transport's own type. */
    public void setResponseMetaData(ResponseMetaData rmd) throws TransportException {
        _rmd = createResponseMetaData(rmd.toXML());
    }

    public void setResponsePayload(Source src) {
        _response = src;
    }

    public void close(TransportOptions options) {
    }

    public ResponseMetaData getResponseMetaData() {
        return _rmd;
    }

    public Source getResponsePayload() {
        return _response;
    }
}
