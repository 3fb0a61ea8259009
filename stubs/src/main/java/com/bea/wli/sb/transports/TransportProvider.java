package com.bea.wli.sb.transports;

import com.bea.wli.config.Ref;
import com.bea.wli.config.env.NonQualifiedEnvValue;
import com.bea.wli.sb.transports.ui.TransportUIBinding;
import com.bea.wli.sb.transports.ui.TransportUIContext;

import java.util.Collection;
import java.util.Map;

import org.apache.xmlbeans.SchemaType;
import org.apache.xmlbeans.XmlObject;

/**
 * Stand-in for the transport SPI that a provider implements and the host calls.
 */
public interface TransportProvider {
    String getId();

    void validateEndPointConfiguration(TransportValidationContext context);

    TransportEndPoint createEndPoint(EndPointOperations.Create context) throws TransportException;

    TransportEndPoint updateEndPoint(EndPointOperations.Update context) throws TransportException;

    void suspendEndPoint(EndPointOperations.Suspend context) throws TransportException;

    void resumeEndPoint(EndPointOperations.Resume context) throws TransportException;

    void deleteEndPoint(EndPointOperations.Delete context) throws TransportException;

    void activationComplete(EndPointOperations.CommonOperation context);

    void sessionActivationSucceeded(EndPointOperations.CommonOperation context);

    void sessionActivationFailed(EndPointOperations.CommonOperation context);

    TransportEndPoint getEndPoint(Ref ref) throws TransportException;

    Collection<TransportEndPoint> getEndPoints() throws TransportException;

    SchemaType getEndPointConfigurationSchemaType() throws TransportException;

    SchemaType getRequestMetaDataSchemaType() throws TransportException;

    SchemaType getResponseMetaDataSchemaType() throws TransportException;

    TransportProviderConfiguration getProviderConfiguration() throws TransportException;

    void sendMessageAsync(TransportSender sender, TransportSendListener listener, TransportOptions options)
        throws TransportException;

    TransportUIBinding getUIBinding(TransportUIContext context) throws TransportException;

    void shutdown() throws TransportException;

    Collection<NonQualifiedEnvValue> getEnvValues(Ref ref, EndPointConfiguration config) throws TransportException;

    void setEnvValues(Ref ref, EndPointConfiguration config, Collection<NonQualifiedEnvValue> envValues)
        throws TransportException;

    Collection<Ref> getExternalReferences(EndPointConfiguration config) throws TransportException;

    void setExternalReferences(Map<Ref, Ref> newReferences, EndPointConfiguration config) throws TransportException;

    Map<String, String> getBusinessServicePropertiesForProxy(Ref ref) throws TransportException;

    XmlObject getProviderSpecificConfiguration(Ref ref, Map<String, String> props) throws TransportException;
}
