package com.bea.wli.sb.transports.tuxedo;

import com.bea.wli.config.Ref;
import com.bea.wli.sb.context.TransportType;
import com.bea.wli.sb.sources.Source;
import com.bea.wli.sb.sources.TransformOptions;
import com.bea.wli.sb.transports.DefaultResponseMetaData;
import com.bea.wli.sb.transports.EndPointConfiguration;
import com.bea.wli.sb.transports.NoServiceTransportSender;
import com.bea.wli.sb.transports.OutboundTransportMessageContext;
import com.bea.wli.sb.transports.RequestMetaData;
import com.bea.wli.sb.transports.ResponseMetaData;
import com.bea.wli.sb.transports.ServiceTransportSender;
import com.bea.wli.sb.transports.TransportException;
import com.bea.wli.sb.transports.TransportManagerHelper;
import com.bea.wli.sb.transports.TransportOptions;
import com.bea.wli.sb.transports.TransportProvider;
import com.bea.wli.sb.transports.TransportSendListener;
import com.bea.wli.sb.transports.TransportSender;
import com.bea.wli.sb.transports.TuxedoTransportLogger;
import com.bea.wli.sb.util.Guid;

import java.io.InputStream;
import java.net.URI;

import javax.naming.Context;
import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.transaction.TransactionManager;

import weblogic.transaction.TransactionHelper;
import weblogic.wtc.gwt.TuxedoConnection;
import weblogic.wtc.gwt.TuxedoConnectionFactory;
import weblogic.wtc.jatmi.ApplicationToMonitorInterface;
import weblogic.wtc.jatmi.CallDescriptor;
import weblogic.wtc.jatmi.Reply;
import weblogic.wtc.jatmi.TPException;
import weblogic.wtc.jatmi.TPReplyException;
import weblogic.wtc.jatmi.TpacallAsyncReply;
import weblogic.wtc.jatmi.TuxedoReply;
import weblogic.wtc.jatmi.TypedBuffer;
import weblogic.wtc.jatmi.TypedString;

public class TuxedoOutboundMessageContext implements OutboundTransportMessageContext
{
	
	// Members Declaration
	protected TuxedoResponseMetaData _respMetaData;
	protected RequestMetaData _reqMetaData;
	protected String _msgId;
	private Source _reqSrc = null;
	private Source _respSrc = null;
    protected EndPointConfiguration  _config;
    protected TransportType _runtimeParams;
    protected String _dispatchPolicy = null;
    private TransportOptions _options;
    private Ref _ref;
    private TransportSender _sender;
    private TuxedoEndPointConfiguration _tuxedoConfig = null;
    private TuxedoOutboundProperties _outProps = null;
    private boolean _responseRequired = true;



	// Package private and protected static Members declaration
    TransportProvider _provider;
    /**
     * Read once per class load from a system property; defaults to 0 when the property is absent
     * or not an integer.
     */
    protected static int _debugPayload = Integer.getInteger("com.bea.wli.sb.transports.debugPayload", new Integer(0));
    
    

    //////////////////////////////////////////////////////////////////////////
	// Package private Methods
	//////////////////////////////////////////////////////////////////////////

    TuxedoOutboundMessageContext(TransportProvider provider,
                                 TransportSender sender,
                                 TransportOptions options)
			throws TransportException {
        
        this._sender = sender;
        this._provider = provider;
        this._options = options;
        
        // The sender type decides where the configuration comes from. _ref is set only for a
        // ServiceTransportSender and stays null for a NoServiceTransportSender.
        if (sender instanceof ServiceTransportSender) {
            _ref    = ((ServiceTransportSender)sender).getEndPoint().getServiceRef();
            _config = ((ServiceTransportSender)sender).getEndPoint().getConfiguration();
        }
        else if (sender instanceof NoServiceTransportSender) {
            _config = ((NoServiceTransportSender)sender).getEndPointConfiguration();
        }
        else {
            // Every other sender type is rejected before any state beyond the constructor
            // arguments is set.
            throw new IllegalArgumentException("illegal sender type");
        }
        
		// Each context gets its own generated message id.
		_msgId = Guid.generateGuid();
        if (_config != null && _config.isSetProviderSpecific())
          _tuxedoConfig = TuxedoUtil.getTuxedoConfig(_config);
        // The response-required flag is read once here and governs every later send on this
        // context.
        _outProps = _tuxedoConfig.getOutboundProperties();
        _responseRequired = _outProps.getResponseRequired();
	}


    //////////////////////////////////////////////////////////////////////////
	// Public Methods
	//////////////////////////////////////////////////////////////////////////
	
	public URI getURI() {
		return _options.getURI(); 
	}


    public EndPointConfiguration getEndPointConfiguration() {
		return _config;
	}


    public Ref getServiceRef() {
        return _ref;
    }
	

    public String getMessageId() {
		return _msgId;
	}


    public void setRequestMetaData(RequestMetaData metaData) throws TransportException {
        debug("TuxedoOutboundMessageContext.setRequestMetaData - data = " +  metaData.toString());                
        _reqMetaData = metaData;
        // The configured request encoding replaces the one in the incoming metadata. If none is
        // configured, the encoding is set to null.
        _reqMetaData.setCharacterEncoding(getRequestEncoding());
        debug("TuxedoOutboundMessageContext.setRequestMetaData - encoding = " + _reqMetaData.getCharacterEncoding());
	}


    private String getRequestEncoding() {
        // If configuration says use a different encoding than the buffer's
        //  then use the configuration's
        if (_tuxedoConfig.isSetRequestEncoding())
          return _tuxedoConfig.getRequestEncoding();
        else
          return null;
    }

    
    public InputStream getRequestInputStream() throws TransportException {
	    // Only the Source-based payload path is supported for the request.
	    throw new UnsupportedOperationException();
	}


    public void setRequestPayload(Source src, TransformOptions options) throws TransportException {

        debug("TuxedoOutboundMessageContext.setRequestPayload");
        try { 
            debug("TuxedoOutboundMessageContext.setRequestPayload - options: " + options.toString());
			// The payload is converted to a TuxedoSource because send casts _reqSrc to that type.
			// Any conversion failure is wrapped in a TransportException.
			_reqSrc = TransportManagerHelper.getTransportManager().getTransformer().transform(src, TuxedoSource.class, options);
		} catch(Exception e) {
			throw new TransportException(e);
		}
	}


    /**
     * _respMetaData is set only by initResponse, initError or the queued-ack path in send, so this
     * method depends on one of them having run.
     */
    public ResponseMetaData getResponseMetaData() throws TransportException {
        debug("TuxedoOutBoundMessageContext.getResponseMetaData - tperrno: " + _respMetaData.getTPErrno());
        return new DefaultResponseMetaData(_provider, _respMetaData);
	}

	
	public Source getResponsePayload() throws TransportException {
        debug("TuxedoOutboundMessageContext.getResponsePayload");
		return _respSrc;
	}


    public void send(TransportSendListener listener) throws TransportException {
        debug("+TuxedoOutboundMessageContext.send");
        String service = null;
        try {
          // The service name is the scheme-specific part of the URI up to the first '/', so
          // "TOUPPER/x" gives "TOUPPER". When there is no '/', indexOf returns -1, substring
          // throws, and the catch below uses the whole part instead.
          service = this.getURI().getSchemeSpecificPart().substring(0, this.getURI().getSchemeSpecificPart().indexOf('/'));
        } catch (IndexOutOfBoundsException ioobe) {
          service = this.getURI().getSchemeSpecificPart();
        }
        debug("TuxedoOutboundMessageContext.send - Mode type=" + this._options.getMode());
        debug("TuxedoOutboundMessageContext.send - QoS=" + this._options.getQoS());
        debug("TuxedoOutboundMessageContext.send - Sender ServiceRef=" + this.getServiceRef());
        Context ctx = null;
        TuxedoConnection tux = null;
        // Set once tpacall has returned with a reply callback: AsyncReply then ends the connection.
        boolean replyPending = false;
        try {
            // Get Tuxedo connection from the factory set up in WLS
            ctx = new InitialContext();
            TuxedoConnectionFactory factory = (TuxedoConnectionFactory)ctx.lookup("tuxedo.services.TuxedoConnection");
            tux = factory.getTuxedoConnection();
            debug("TuxedoOutboundMessageContext.send - obtained TuxedoConnection");

            // Prepare the asynchronous reply if needed
            AsyncReply replyCallback = null;
            // Bit 4 (TPNOREPLY) is set by default and is cleared only below, when a reply is both
            // required and expected. While it stays set, no reply callback is passed to tpacall.
            int flags = 4; // TPNOREPLY
            
            // Prepare the request metadata
            String bufferType=this._outProps.getRequestBufferType();
            debug("TuxedoOutboundMessageContext.send - Tuxedo Buffer Type=" + bufferType);
            String bufferSubtype = _outProps.getRequestBufferSubtype();
            debug("TuxedoOutboundMessageContext.send - Tuxedo Buffer Subtype=" + bufferSubtype);
            
            TransformOptions options = new TransformOptions();
            options.put("IS_REQUEST", true);
            options.put("TUX_BUFFER_TYPE", bufferType);
            options.put("TUX_BUFFER_SUBTYPE", bufferSubtype);
            options.put("SERVICE_REF", this.getServiceRef());
            options.put("TUXEDO_CONFIG", this._tuxedoConfig);
            options.put("ENCODING", getRequestEncoding());
            
            debug("TuxedoOutboundMessageContext.send - metadata encoding: " + _sender.getMetaData().getCharacterEncoding());
            // Both the request metadata and the payload are read from the sender on every send.
            // The payload is transformed with the options built above.
            setRequestMetaData(_sender.getMetaData());
            setRequestPayload(_sender.getPayload(), options);

            // The mode defaults to request-response unless the caller's options carry an explicit
            // MODE.
            TransportOptions.ModeEnum mode = TransportOptions.ModeEnum.REQUEST_RESPONSE;
            if (_options.hasOption("MODE")) {
                mode = _options.getMode();
            }

            // A reply is requested only when the configuration requires a response and the mode is
            // request-response. Any other mode leaves replyCallback null.
            if (_responseRequired && mode.equals(TransportOptions.ModeEnum.REQUEST_RESPONSE)) {
                replyCallback = new AsyncReply(listener);
                flags &= ~4; // clear TPNOREPLY
                debug("TuxedoOutboundMessageContext.send - TPNOREPLY unset");
            }
            
          debug("TuxedoOutboundMessageContext.send - mode=" + mode);
          
          // Determine if we being part of a XA transaction
          TransactionManager txManager = TransactionHelper.
                  getTransactionHelper().getTransactionManager();
          // Inside an active transaction, best-effort QoS takes the call out of it with TPNOTRAN
          // (bit 8). Without a QOS option, the call stays in the transaction.
          if (txManager.getTransaction()!=null)
          {
            boolean bestEffortOnly = false;
            if (_options.hasOption("QOS")) 
              bestEffortOnly = _options.getQoS().equals(TransportOptions.QoSEnum.BEST_EFFORT);
            if (bestEffortOnly)
            {
              debug("TuxedoOutboundMessageContext.send - TPNOTRAN");
              flags |= 8; // TPNOTRAN
            }
          }            
          
          // If the transaction is to be suspended then ensure TPNOTRAN is set
          if (_outProps.getSuspendTransaction()) {
              debug("TuxedoOutboundMessageContext.send - TPNOTRAN");
              flags |= 8; // TPNOTRAN
          }
          
          // Invoke the external service
          if (txManager.getTransaction()!=null && (flags & 8)==0)
          {
            // Call Tuxedo as part of the transaction and get reply as needed
            Reply reply = tux.tpcall(service, ((TuxedoSource)_reqSrc).getTuxedoBuffer(), flags);
            // This branch runs only while a transaction is active and TPNOTRAN is clear. The call
            // is synchronous, so the response is built here and the listener is notified later
            // from scheduled work, not on this thread.
            initResponse(reply.getReplyBuffer());
            // Schedule a work item to be executed in a SBKernel thread
            //   once the reply from Tuxedo is received
            TransportManagerHelper.schedule(new PostAckWork(listener, true), _tuxedoConfig.getDispatchPolicy());
            debug("-TuxedoOutboundMessageContext.send(10)");
            return;
          }
          else
          {
            // Invoke Tuxedo without being part of any transaction or
            //  not being part of the transaction due to TPNOTRAN
            tux.tpacall(service, ((TuxedoSource)_reqSrc).getTuxedoBuffer(), flags, replyCallback);
            replyPending = replyCallback != null;
            
            // If Tuxedo ack's based on queuing only then update metadata and 
            //   send onReceiveResponse to listener
            if (replyCallback == null)
            {
                // When no reply is requested, success is reported as soon as tpacall returns.
                // The metadata is built with response code 0 and no payload.
                debug("TuxedoOutboundMessageContext.send - send ack");
                // Set metadata to reflect ack based on queuing
                _respSrc = null;
                _respMetaData = TuxedoResponseMetaData.Factory.newInstance();  
                _respMetaData.setResponseCode(0);
                // Schedule a work item to be executed in a SBKernel thread
                //   to notify the listener
                TransportManagerHelper.schedule(new PostAckWork(listener, true), _tuxedoConfig.getDispatchPolicy());
            }
          }
          debug("-TuxedoOutboundMessageContext.send(20)");
        }
        catch (TPException tpe)
    	{
          // State of listener is undetermined - so send failure notification
          //   once the call to Tuxedo fails
          initError(tpe);
          TransportManagerHelper.schedule(new PostAckWork(listener, false), _tuxedoConfig.getDispatchPolicy());

        }
      	catch (TransportException e)
      	{
      	  // A TransportException is rethrown unchanged. A TPException never reaches here, because
      	  // the catch above turns it into a scheduled failure notification instead of throwing.
      	  debug("-TuxedoOutboundMessageContext.send(40)");
            throw e;
      	}
        catch (Exception e)
    	{
      	  // Any other exception or error is wrapped in a TransportException.
      	  debug("-TuxedoOutboundMessageContext.send(50)");
            throw new TransportException(e);
    	}
    	catch (Throwable t)
    	{
    	  debug("-TuxedoOutboundMessageContext.send(60)");
    		throw new TransportException(t);
    	}
        finally
        {
          if (tux != null && !replyPending) tux.tpterm();
          try {
            if (ctx != null) ctx.close();
          } catch (NamingException ne) {
            debug("TuxedoOutboundMessageContext.send - " + ne);
          }
        }
    }


    // Intialize the response from a TuxedoBuffer
    public void initResponse(TypedBuffer buffer) {
        
        // A null reply buffer becomes an empty TypedString, so the response source always has a
        // buffer type.
        if (buffer == null) {
            // Set an empty string if no buffer
            buffer = new TypedString();
        } 
        String bufferType = buffer.getType();
        TransformOptions options = new TransformOptions();
        options.put("IS_REQUEST", false);
        options.put("TUX_BUFFER_TYPE", bufferType);
        options.put("SERVICE_REF", getServiceRef());
        options.put("TUXEDO_CONFIG", _tuxedoConfig);
        _respSrc = new TuxedoSource(buffer, options);    
        _respMetaData = TuxedoResponseMetaData.Factory.newInstance();
        String encoding = getResponseEncoding(_respSrc);
        // An empty encoding string is treated the same as no encoding.
        if (encoding!=null && !encoding.equals(""))
            _respMetaData.setEncoding(encoding);    
        // Response code 0 marks success; the initError methods set 1.
        _respMetaData.setResponseCode(0);
    }


    // Intialize the error response from a TuxedoSource
    public void initError(Source src, TPException exception) {
        _respSrc = src;
        _respMetaData = TuxedoResponseMetaData.Factory.newInstance();
        String encoding = getResponseEncoding(src);
        if (encoding!=null && !encoding.equals(""))
            _respMetaData.setEncoding(encoding);
        _respMetaData.setResponseCode(1);
        _respMetaData.setResponseMessage(exception.toString());
        _respMetaData.setTPErrno(exception.gettperrno());
    }


    // Intialize the error response without having a buffer
    public void initError(TPException exception) {
        _respMetaData = TuxedoResponseMetaData.Factory.newInstance();
        _respMetaData.setResponseCode(1);
        _respMetaData.setResponseMessage(exception.toString());
        _respMetaData.setTPErrno(exception.gettperrno());
    }
    
    
	public void close() {
		// Nothing to do
	}    



    //////////////////////////////////////////////////////////////////////////
	// Private Methods
	//////////////////////////////////////////////////////////////////////////

    // Get the response encoding from the configuration if it is set,
    //   otherwise from the Tuxedo source
    private String getResponseEncoding(Source src) {
        
        // If configuration says use a different encoding than the buffer's
        //  then use the configuration's
        if (_tuxedoConfig.isSetResponseEncoding())
         {
          // A configured response encoding takes precedence over the encoding carried by the
          // buffer.
          debug("TuxedoOutboundMessageContext.getResponseEncoding - Return configuration encoding: " + _tuxedoConfig.getResponseEncoding());
          return _tuxedoConfig.getResponseEncoding();
        }
        else
          // Respond with the buffer's encoding if the source is a Tuxedo source
          if (src instanceof TuxedoSource) {
            debug("TuxedoOutboundMessageContext.getResponseEncoding - Return buffer encoding: " + ((TuxedoSource)src).getEncoding());
            return ((TuxedoSource)src).getEncoding();
          }
          else {
            debug("TuxedoOutboundMessageContext.getResponseEncoding - No encoding specified");
            // Sources that are not TuxedoSource carry no encoding here, so the caller leaves the
            // metadata encoding unset.
            return null;
          }
      }

    
	//////////////////////////////////////////////////////////////////////////
	// Member Classes
	//////////////////////////////////////////////////////////////////////////


    // Asynchronous (TPacall) Callback methods for Tuxedo
    class AsyncReply implements TpacallAsyncReply {

        private TransportSendListener _listener;
        
        public AsyncReply(TransportSendListener listener) {
            this._listener = listener;
        }

        // Callback processing for a successful reply from Tuxedo
        public void success(ApplicationToMonitorInterface atmi, 
                            CallDescriptor cd, Reply successReply) {
            // Callbacks can arrive on a thread whose context class loader is not the provider's,
            // so it is switched before the response is built. If reading the current loader fails,
            // prevCl stays null and nothing is restored.
            ClassLoader prevCl = null;
            try {
              prevCl = Thread.currentThread().getContextClassLoader();
              Thread.currentThread().setContextClassLoader(_provider.getClass().getClassLoader()); // use the provider's class loader
            } catch (Exception e) {
              e.printStackTrace();
            }
            debug("+TuxedoOutboundMessageContext.AsyncReply.success - buffer=" + (successReply.getReplyBuffer() == null ? null : successReply.getReplyBuffer().getType()));
            // The reply has come: send left the connection open for it.
            atmi.tpterm();
            debug("TuxedoOutboundMessageContext.AsyncReply.success - calls onReceiveResponse");
            // set the response buffer for the message context
            initResponse(successReply.getReplyBuffer());
            this._listener.onReceiveResponse(TuxedoOutboundMessageContext.this);
            debug("-TuxedoOutboundMessageContext.AsyncReply.success");
            // The previous loader is restored only after the listener has been notified.
            if (prevCl != null) Thread.currentThread().setContextClassLoader(prevCl);

        }

        // Callback processing when a bad reply is received from Tuxedo
        public void failure(ApplicationToMonitorInterface atmi, CallDescriptor cd, TPException failureReply) {
          debug("+TuxedoOutboundMessageContext.AsyncReply.failure");
          atmi.tpterm();
          try {
          // On the failure path the provider's loader covers only the logging; the listener is
          // notified under the thread's own loader.
          ClassLoader prevCl = Thread.currentThread().getContextClassLoader();
          Thread.currentThread().setContextClassLoader(_provider.getClass().getClassLoader()); // use the provider's class loader
          TuxedoTransportLogger.replyFailure(failureReply.toString());
          Thread.currentThread().setContextClassLoader(prevCl);
          } catch (Exception e) {
            e.printStackTrace();
          }
          try {
            // Call failure with the reply buffer when possible
            if (failureReply instanceof TPReplyException) {
                // For a reply exception that carries a reply, the error response keeps the
                // returned buffer as its payload. Its metadata gets the encoding, message and
                // tperrno.
                TPReplyException tre = (TPReplyException)failureReply;
                Reply reply = tre.getExceptionReply();
                if (reply != null) {
                    // Set the reply buffer to be a TypedString if no buffer is set
                    if (reply.getReplyBuffer() == null) {
                        ((TuxedoReply)reply).setReplyBuffer(new TypedString());
                    }
                    String bufferType = reply.getReplyBuffer().getType();
                    TransformOptions options = new TransformOptions();
                    options.put("IS_REQUEST", false);
                    options.put("TUX_BUFFER_TYPE", bufferType);
                    options.put("SERVICE_REF", TuxedoOutboundMessageContext.this.getServiceRef());
                    options.put("TUXEDO_CONFIG", TuxedoOutboundMessageContext.this._tuxedoConfig);
                    TuxedoSource respSrc = new TuxedoSource(reply.getReplyBuffer(), options);
                    initError(respSrc, failureReply);
                }
                else
                    initError(failureReply);
            } 
            // Call failure without the reply buffer 
            if (!(failureReply instanceof TPReplyException)) {
              initError(failureReply);
            }
            this._listener.onError(TuxedoOutboundMessageContext.this, "BEA-380000", failureReply.toString());
            debug("-TuxedoOutboundMessageContext.AsyncReply.failure(10)");
          }
          catch (Exception e)
          {
            // Any failure while building the error response is still reported to the listener with
            // the same error code, so it always receives one notification.
            initError(new TPException(12, "Exception processing AsyncReply.failure"));
            this._listener.onError(TuxedoOutboundMessageContext.this, "BEA-380000",  "Exception processing AsyncReply.failure");
            debug("-TuxedoOutboundMessageContext.AsyncReply.failure(20)");
          }
        }
    }

    
    // Work item to be scheduled to update the listener
    //  after a call to Tuxedo.  The ensures that either success or failure
    //  is returned to the listener
    private class PostAckWork implements Runnable {
        private TransportSendListener _listener;
        private boolean _success;
        
        PostAckWork(TransportSendListener listener, boolean success) {
            this._listener = listener;
            this._success = success;
        }
        public void run()
        {
            TuxedoOutboundMessageContext.debug("TuxedoOutboundMessageContext.PostAckWork.run - success=" + this._success);
        if(_success) 
          _listener.onReceiveResponse(TuxedoOutboundMessageContext.this);
        else 
          _listener.onError(TuxedoOutboundMessageContext.this, "BEA-380000", "Error while invoking Tuxedo service");        
        }
    }
    
    /**
     * Debug output is delegated to the provider so that a single switch controls it.
     */
    private static void debug(String message) {
        TuxedoTransportProvider.debug(message);
    }

    
    private static boolean isDebugEnabled() {
        return TuxedoTransportProvider.isDebugEnabled();
    }    
}
