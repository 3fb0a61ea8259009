/*
 * Carries one inbound Tuxedo service call through the service bus. The constructor captures the
 * endpoint, the call's service information and its asynchronous reply callback. setRequestPayload
 * then wraps the incoming typed buffer as the request source, and the pipeline later supplies
 * response metadata and a response payload. close is the last step and the only method here that
 * answers the caller: it turns the response source into a Tuxedo buffer and reports success or
 * failure through the callback. Request and response encodings are resolved on demand, from
 * endpoint configuration first and then from the request source or the response metadata.
 */
package com.bea.wli.sb.transports.tuxedo;

import com.bea.wli.config.Ref;
import com.bea.wli.sb.sources.Source;
import com.bea.wli.sb.sources.TransformOptions;
import com.bea.wli.sb.transports.DefaultResponseMetaData;
import com.bea.wli.sb.transports.EndPointConfiguration;
import com.bea.wli.sb.transports.InboundTransportMessageContext;
import com.bea.wli.sb.transports.RequestMetaData;
import com.bea.wli.sb.transports.RequestMetaDataXML;
import com.bea.wli.sb.transports.ResponseMetaData;
import com.bea.wli.sb.transports.ResponseMetaDataXML;
import com.bea.wli.sb.transports.TransportEndPoint;
import com.bea.wli.sb.transports.TransportException;
import com.bea.wli.sb.transports.TransportManagerHelper;
import com.bea.wli.sb.transports.TransportOptions;
import com.bea.wli.sb.transports.TransportProvider;
import com.bea.wli.sb.util.Guid;
import com.bea.wli.sb.util.XBeanUtils;

import java.io.InputStream;
import java.net.URI;

import org.apache.xmlbeans.SchemaType;
import org.apache.xmlbeans.XmlObject;

import weblogic.wtc.jatmi.TPException;
import weblogic.wtc.jatmi.TPRequestAsyncReply;
import weblogic.wtc.jatmi.TPServiceInformation;
import weblogic.wtc.jatmi.TypedBuffer;

public class TuxedoInboundMessageContext implements InboundTransportMessageContext {
    private TransportEndPoint _tep;
    /**
     * Built in the constructor; setRequestPayload refreshes its encoding once a request source
     * exists.
     */
    private TuxedoRequestMetaData _reqMetaData = null;
    /**
     * Null until setResponseMetaData is called; close treats null as a failed response when there
     * is no payload.
     */
    private TuxedoResponseMetaData _respMetaData = null;
    private String _msgId;
    private InputStream _reqIs;
    /**
     * Null until setRequestPayload is called, so before then getRequestEncoding can only use the
     * configuration.
     */
    private Source _reqSrc = null;
    /**
     * Set by setResponsePayload; when it is still null at close, the outcome depends only on the
     * response code in _respMetaData.
     */
    private Source _respSrc = null;
    /**
     * Service information of this call; close puts the reply buffer on it and hands it back
     * through the callback.
     */
    private TPServiceInformation _mydata;
    private TypedBuffer _responseBuffer;
    private TuxedoEndPointConfiguration _tuxedoConfig;
    /**
     * Each call to close reports through it exactly once when a response is required, and not at
     * all otherwise.
     */
    private TPRequestAsyncReply _callback;
    private TuxedoInboundProperties _inProps;

    /**
     * Fixed in the constructor; true when no inbound properties are configured or when they ask
     * for a response.
     */
    private boolean _responseRequired;

    /**
     * Builds the context for one incoming call and generates a fresh message id. Request metadata
     * gets its encoding here, before any request source exists, so only a non-empty configured
     * request encoding can be found; otherwise the encoding starts as null.
     */
    public TuxedoInboundMessageContext(TransportEndPoint tep, TPServiceInformation mydata,
                                       TPRequestAsyncReply callback) throws Exception {
        _tep = tep;
        _msgId = Guid.generateGuid();
        _mydata = mydata;
        _callback = callback;

        _tuxedoConfig = TuxedoUtil.getTuxedoConfig(tep.getConfiguration());
        _inProps = _tuxedoConfig.getInboundProperties();
        // For example, inbound properties whose responseRequired is false give false, and close
        // then returns without touching the callback.
        if (_inProps == null || _inProps.getResponseRequired()) {
            _responseRequired = true;
        } else {
            _responseRequired = false;
        }

       _reqMetaData = TuxedoRequestMetaData.Factory.newInstance();
       _reqMetaData.setEncoding(getRequestEncoding());
    }

    public URI getURI()
    {
      // Returns the first of the endpoint's URIs.
      return _tep.getURI()[0];
    }

    public EndPointConfiguration getEndPointConfiguration() {
        return _tep.getConfiguration();
    }

    public TransportEndPoint getEndPoint() {
        return _tep;
    }
    public String getMessageId() {
        return _msgId;
    }

    public Source getRequestPayload() {
        return _reqSrc;
    }

    public RequestMetaData getRequestMetaData() throws TransportException {
        debug("TuxedoInboundMessageContext.getRequestMetaData");
        // Wraps the Tuxedo-specific request metadata in the endpoint's generic form each time it
        // is asked for.
        RequestMetaData reqMetaData = _tep.createRequestMetaData(_reqMetaData);
        debug("TuxedoInboundMessageContext.getRequestMetaData - characterencoding: " + reqMetaData.getCharacterEncoding());
        return reqMetaData;
    }

    public Ref getServiceRef() {
        return _tep.getServiceRef();
    }

    /**
     * Request metadata and the input stream are fixed by this context, so both setters reject any
     * change.
     */
    public void setRequestMetaData(RequestMetaDataXML rmdXML) throws TransportException
    {
      throw new UnsupportedOperationException();
    }

    public InputStream getRequestInputStream() throws TransportException {
        return _reqIs;
    }

    public void setRequestInputStream(InputStream is) throws TransportException {
        throw new UnsupportedOperationException();
    }

    /**
     * Returns null when the provider declares no response metadata schema; otherwise it builds
     * default metadata carrying the currently resolved response encoding.
     */
    public ResponseMetaData createResponseMetaData() throws TransportException {
        TransportProvider provider = _tep.getProvider();
        SchemaType schemaType = provider.getResponseMetaDataSchemaType();
        if (schemaType != null) {
            return new DefaultResponseMetaData(provider, createResponseMetaDataXML());
        } else
        return null;
    }

    public ResponseMetaData createResponseMetaData(XmlObject rmdXML) throws TransportException {
        TransportProvider provider = _tep.getProvider();
        SchemaType schemaType = provider.getResponseMetaDataSchemaType();
        if (schemaType != null) {
            // Metadata of another schema type is re-parsed against the provider's type, and a
            // parse failure becomes a TransportException naming the expected type.
            if (!schemaType.isAssignableFrom(rmdXML.schemaType())) {
                try {
                    rmdXML = (ResponseMetaDataXML) XBeanUtils.parse(rmdXML, schemaType);
                } catch (Exception e) {
                    throw new TransportException("Response metadata XML must be an instance of " + schemaType);
                }
            }
            return new DefaultResponseMetaData(provider, (ResponseMetaDataXML) rmdXML);
        } else {
            return null;
        }
    }

    /**
     * The encoding is whatever getResponseEncoding resolves at this moment, and it can be null.
     */
    private ResponseMetaDataXML createResponseMetaDataXML() throws TransportException {
        debug("TuxedoInboundMessageContext.createResponseMetaDataXML");
        TuxedoResponseMetaData md = TuxedoResponseMetaData.Factory.newInstance();
        debug("TuxedoInboundMessageContext.createResponseMetaDataXML - encoding: " + getResponseEncoding());
        md.setEncoding(getResponseEncoding());
        return md;
    }

    public ResponseMetaDataXML getResponseMetaData() {
        debug("TuxedoInboundMessageContext.getResponseMetaData - tperrno: " + _respMetaData.getTPErrno());
        return _respMetaData;
    }

    public void setResponseMetaData(ResponseMetaData rmd) throws TransportException {
        // The cast assumes metadata built for this provider; any other XML type fails with a
        // ClassCastException.
        TuxedoResponseMetaData xml = (TuxedoResponseMetaData) rmd.toXML();
        debug("TuxedoInboundMessageContext.setResponseMetaData - tperrno: " + xml.getTPErrno());
        _respMetaData = xml;
    }

    /**
     * Wraps the incoming typed buffer as a TuxedoSource whose options mark it as a request and
     * carry the buffer type, the service and the endpoint configuration.
     */
    public void setRequestPayload(TypedBuffer tuxBuffer) throws TransportException {
       TransformOptions options = new TransformOptions();
       options.put("IS_REQUEST", true);
       options.put("TUX_BUFFER_TYPE", tuxBuffer.getType());
       options.put("SERVICE_REF", _tep.getServiceRef());
       options.put("TUXEDO_CONFIG", _tuxedoConfig);
       _reqSrc = new TuxedoSource(tuxBuffer, options);
       debug("TuxedoInboundMessageContext.setRequestPayload - encoding: " + getRequestEncoding());

       // Re-resolved now that _reqSrc is set, so an encoding carried by the source can replace the
       // null set in the constructor when the configuration gives none.
       _reqMetaData.setEncoding(getRequestEncoding());
    }

    public void setResponsePayload(Source src) throws TransportException  {
        _respSrc = src;
    }
    
    @Override
    protected void finalize() throws Throwable {
    }    

    /**
     * Finishes the call in this order. If no response is required, it returns silently. If there
     * is a response source, it is transformed into a TuxedoSource using the configured reply
     * buffer type, subtype and response encoding, then sent with success. With no source, it
     * reports success with no data only when response metadata exists with code 0, and failure
     * otherwise.
     */
    public void close(TransportOptions transportOptions) {
        debug("+TuxedoInboundMessageContext.close");
        if (!_responseRequired) {
            debug("-TuxedoInboundMessageContext.close - No Response Required");
            return;
        }

        if (_respSrc != null) {

            try {
                // Empty type and subtype are used when no inbound properties exist.
                String bufferType = "";
                String bufferSubtype = "";
                if (_inProps != null) {
                    bufferType = _inProps.getReplyBufferType();
                    bufferSubtype = _inProps.getReplyBufferSubtype();
                }

                TransformOptions options = new TransformOptions();
                options.put("IS_REQUEST", false);
                options.put("TUX_BUFFER_TYPE", bufferType);
                options.put("TUX_BUFFER_SUBTYPE", bufferSubtype);
                options.put("SERVICE_REF", getServiceRef());
                options.put("TUXEDO_CONFIG", _tuxedoConfig);
                options.put("ENCODING", getResponseEncoding());
                TuxedoSource respSrc = (TuxedoSource)  TransportManagerHelper.getTransportManager().getTransformer().
                    transform(_respSrc, TuxedoSource.class, options);
                _responseBuffer = respSrc.getTuxedoBuffer();
            } catch (TransportException te) {
                debug("TuxedoInboundMessageContext.close - got TransportException: " + te.toString());
                if (_responseRequired) {
                    _callback.failure(new TPException(10, ""));
                }
                return;
            } catch (Exception e) {
                debug("TuxedoInboundMessageContext.close - got Exception: " + e.toString());
                if (_responseRequired) {
                    _callback.failure(new TPException(10, ""));
                }
                return;
            }

            // The reply must be on the service information before success hands it back.
            _mydata.setReplyBuffer(_responseBuffer);

            _callback.success(_mydata);
            debug("-TuxedoInboundMessageContext.close");
            return;
        }

        // Logs 1 as the response code when no metadata was set.
        debug("TuxedoInboundMessageContext.close - response source is null, response code == " +
                (_respMetaData == null ? 1 : _respMetaData.getResponseCode()));

        // Null response case
        if (_respMetaData!=null && _respMetaData.getResponseCode()==0) {
            // For example, metadata with response code 0 and no payload yields success(null),
            // while code 1 or missing metadata yields failure.
            _callback.success(null);
        }
        else
            _callback.failure(new TPException(10, ""));
    }

    public TypedBuffer getResponseBuffer() {
        return _responseBuffer;
    }

    /**
     * Resolves the request encoding: a non-empty configured value first, then a non-empty encoding
     * from a TuxedoSource request, and otherwise null.
     */
    private String getRequestEncoding() {

        debug("+TuxedoInboundMessageContext.getRequestEncoding");

        // First, get it from end point configuration
        if (_tuxedoConfig.getRequestEncoding() != null && !_tuxedoConfig.getRequestEncoding().equals("")) {
            return _tuxedoConfig.getRequestEncoding();
        }

        // Second, get the encoding from the request source (saved from the request buffer)
        if (_reqSrc != null) {
            String encoding = "";
            // This will normally be called after _reqSrc set from request buffer
            if (_reqSrc instanceof TuxedoSource) {
                encoding = ((TuxedoSource) _reqSrc).getEncoding();
                debug("TuxedoInboundMessageContext.getRequestEncoding - encoding: " + encoding);
            }

            if (encoding != null && !encoding.equals("")) {
                debug("-TuxedoInboundMessageContext.getRequestEncoding(10)");
                return encoding;
            }
        }

        // Request encoding is null, so targets will have to determine encoding on their own.
        debug("-TuxedoInboundMessageContext.getRequestEncoding(20)");
        return null;

    }

    /**
     * Uses the same order as the request side, but the metadata encoding is returned whenever it
     * is non-null, even if it is empty.
     */
    private String getResponseEncoding() {
        // First,  get it from end point configuration
        if ((_tuxedoConfig.getResponseEncoding() != null) && !_tuxedoConfig.getResponseEncoding().equals("")) {
            return _tuxedoConfig.getResponseEncoding();
        }

        // Second, check the responsemetadata
        if (_respMetaData != null) {
            String enc = _respMetaData.getEncoding();
            if (enc != null) {
                return enc;
            }
        }

        // In desperation, return null - use defaults downstream
        return null;

    }


    private void debug(String message) {
      TuxedoTransportProvider.debug(message);
    }

}
