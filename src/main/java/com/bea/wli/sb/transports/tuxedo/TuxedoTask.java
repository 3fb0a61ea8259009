/*
 * Handles one inbound Tuxedo service call: the service name is looked up in the provider's URI map
 * to find an endpoint, the request buffer is wrapped in an inbound message context and passed to
 * the transport manager, and the outcome is reported through the asynchronous reply callback. The
 * thread's context class loader is switched for the call and restored in the finally block.
 */
package com.bea.wli.sb.transports.tuxedo;

import com.bea.wli.config.Ref;
import com.bea.wli.debug.WLIDebugLogger;
import com.bea.wli.sb.transports.TransportManager;
import com.bea.wli.sb.transports.TransportManagerHelper;
import com.bea.wli.sb.transports.TransportOptions;
import com.bea.wli.sb.transports.TuxedoTransportLogger;

import java.util.Map;

import javax.transaction.TransactionManager;

import weblogic.diagnostics.debug.DebugLogger;
import weblogic.transaction.TransactionHelper;
import weblogic.wtc.jatmi.TPException;
import weblogic.wtc.jatmi.TPRequestAsyncReply;
import weblogic.wtc.jatmi.TPServiceInformation;
import weblogic.wtc.jatmi.TypedBuffer;

public class TuxedoTask {

  private static DebugLogger _debugLogger = WLIDebugLogger.getInstance()
      .getLogger("WliSbTransportsDebug");
  
  public static void debug(String msg)
  {
    _debugLogger.debug(msg);
  }
  
  public static boolean isDebugEnabled()
  {
    return _debugLogger.isDebugEnabled();
  }
  
  /**
   * Every failure path ends in callback.failure and a return; success is signalled here only when
   * the endpoint's inbound properties say no response is required.
   */
  public void service(TPServiceInformation mydata, TPRequestAsyncReply callback)
  {
    TuxedoEndPoint ep = null;
    TuxedoEndPointConfiguration tuxedoConfig;
    
    ClassLoader prevCl = null;
    
    try {
      TypedBuffer data = mydata.getServiceData();
      try {   
          prevCl = Thread.currentThread().getContextClassLoader();
          // If this fails it is only printed; when prevCl was never captured, the finally block
          // restores nothing.
          Thread.currentThread().setContextClassLoader(TransportManagerHelper.class.getClassLoader());      
      } catch (Exception e) {
          e.printStackTrace();
      }  
      
      // find the ALSB endpoint with this URI
      TransportManager theMan  = TransportManagerHelper.getTransportManager();
      Map uriMap = TuxedoTransportProvider.getInstance(theMan).getUriMap();
      
          Ref serviceRef = (Ref)uriMap.get(mydata.getServiceName());
          ep = (TuxedoEndPoint)TuxedoTransportProvider.getInstance(theMan).getEndPoint(serviceRef);
          
          // No endpoint for the service name means a failure reply with code 6 and the name in its
          // message.
          if (ep == null) {
             debug("TuxedoTask - Couldn't find endpoint configuration");
             callback.failure(new TPException(6, "ALSB EndPoint with URI " + mydata.getServiceName() + " could not be found"));
             return;
          }
          
          
      // get the tuxedo config of the endpoint
      tuxedoConfig =TuxedoUtil.getTuxedoConfig(ep.getConfiguration());
      //create tuxedo inbound message context and put data inside
      TuxedoInboundMessageContext messageContext = new TuxedoInboundMessageContext(ep, mydata, callback);
      messageContext.setRequestPayload(data);    
      TransportOptions options = new TransportOptions();
   
      //check if we are in a transaction
      TransactionManager txManager  =TransactionHelper.getTransactionHelper().getTransactionManager();
      // A transaction active on this thread selects EXACTLY_ONCE delivery; otherwise BEST_EFFORT
      // is used.
      if (txManager.getTransaction() != null) {
        options.setQoS(TransportOptions.QoSEnum.EXACTLY_ONCE);
        debug("TuxedoTask - In transaction");
      }
      else {
        options.setQoS(TransportOptions.QoSEnum.BEST_EFFORT);
        debug("TuxedoTask - Not in transaction");
      }

      options.setThrowOnError();
      
      TuxedoInboundProperties inProps = null;
      // Without a Tuxedo configuration inProps stays null, and the early success reply below is
      // skipped.
      if(tuxedoConfig != null)
    	  inProps = tuxedoConfig.getInboundProperties();
      
      //receive message
      theMan.receiveMessage(messageContext, options);
      
      // If the caller set IsResponseRequired to false 
      // then notify Tuxedo
      if ( (inProps != null) && (inProps.getResponseRequired() == false) ) {
        callback.success(null);
      }

      debug("TuxedoTask - done");  
    } catch (TPException tpe) 
    {
      debug("TuxedoTask - caught TPException " + tpe);  
      // A TPException is forwarded to Tuxedo as it is, keeping its own code.
      callback.failure(tpe); 
      return;
    } catch (Exception e) {
      debug("TuxedoTask - Exception happened");  
      if(e instanceof TPException)
     {
         System.out.println("TPEXCEPTION");
     }
      TuxedoTransportLogger.exception("TuxedoTask", e);
      // Any other exception is logged and reported as a new TPException with code 10 whose text
      // includes the exception's string form.
      callback.failure(new TPException(10, "Exception: " + e));
      return;
    }
    finally
    {
       // Restores the loader that was current on entry, including after the early returns above.
       if(prevCl != null)  
            Thread.currentThread().setContextClassLoader(prevCl);
    }  

  }
  

}
