package com.bea.wli.sb.transports.tuxedo;

import com.bea.wli.config.Ref;
import com.bea.wli.config.env.NonQualifiedEnvValue;
import com.bea.wli.debug.WLIDebugLogger;
import com.bea.wli.sb.services.ServiceInfo;
import com.bea.wli.sb.transports.EndPointConfiguration;
import com.bea.wli.sb.transports.EndPointOperations;
import com.bea.wli.sb.transports.ProviderConfigurationDocument;
import com.bea.wli.sb.transports.ServiceTransportSender;
import com.bea.wli.sb.transports.TransportEndPoint;
import com.bea.wli.sb.transports.TransportException;
import com.bea.wli.sb.transports.TransportManager;
import com.bea.wli.sb.transports.TransportManagerHelper;
import com.bea.wli.sb.transports.TransportOptions;
import com.bea.wli.sb.transports.TransportProvider;
import com.bea.wli.sb.transports.TransportProviderConfiguration;
import com.bea.wli.sb.transports.TransportSendListener;
import com.bea.wli.sb.transports.TransportSender;
import com.bea.wli.sb.transports.TransportValidationContext;
import com.bea.wli.sb.transports.TransportWLSArtifactDeployer;
import com.bea.wli.sb.transports.URIType;
import com.bea.wli.sb.transports.ui.TransportUIBinding;
import com.bea.wli.sb.transports.ui.TransportUIContext;

import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;
import java.security.AccessController;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;

import javax.management.InvalidAttributeValueException;

import org.apache.xmlbeans.SchemaType;
import org.apache.xmlbeans.XmlObject;

import weblogic.application.ApplicationAccess;
import weblogic.diagnostics.debug.DebugLogger;
import weblogic.management.configuration.DomainMBean;
import weblogic.management.configuration.WTCExportMBean;
import weblogic.management.configuration.WTCImportMBean;
import weblogic.management.configuration.WTCLocalTuxDomMBean;
import weblogic.management.configuration.WTCRemoteTuxDomMBean;
import weblogic.management.configuration.WTCServerMBean;
import weblogic.management.provider.ManagementService;
import weblogic.security.acl.internal.AuthenticatedSubject;
import weblogic.security.service.PrivilegedActions;

/**
 * TuxedoTransportProvider Class
 *
 * Transport provider for Tuxedo services, backed by WTC imports and exports
 * in WebLogic Server.
 */
public class TuxedoTransportProvider implements TransportProvider, TransportWLSArtifactDeployer {

    private  static TuxedoTransportProvider _theProvider;

    private Map<Ref, TransportEndPoint> _endpoints;
    private Map<String, Ref> _uris;
    // Endpoints that updateEndPoint replaced, kept for makeWLSChangesOnUpdate to delete their WTC artifacts.
    private Map<Ref, TransportEndPoint> _replacedEndpoints;

    private static final AuthenticatedSubject kernelId = (AuthenticatedSubject)
                AccessController.doPrivileged(PrivilegedActions.getKernelIdentityAction());



    public static final String MESSAGE_COUNT = "message-count";
    public static final String ERROR_COUNT = "error-count";
    public static final String FAILOVER_COUNT = "failover-count";
    public static final String RESPONSE_TIME = "response-time";

    final static AuthenticatedSubject _kernelID = (AuthenticatedSubject)
        AccessController.doPrivileged(PrivilegedActions.getKernelIdentityAction());

    private static DebugLogger _debugLogger =
        WLIDebugLogger.getInstance().getLogger("WliSbTransportsDebug");


    /**
     * Protected Constructor
     */
    protected TuxedoTransportProvider(TransportManager man) throws Exception {
        assert (man != null);
        _endpoints = new HashMap<Ref, TransportEndPoint>();
        _uris = new HashMap<String, Ref>();
        _replacedEndpoints = new HashMap<Ref, TransportEndPoint>();
    }

    public static void debug(String msg) {
        _debugLogger.debug(msg);
    }

    public static boolean isDebugEnabled() {
        return _debugLogger.isDebugEnabled();
    }

    /**
     * Returns the provider specific TuxedoTransportProvider
     */
    public static synchronized TuxedoTransportProvider getInstance(TransportManager man) throws Exception
    {
        debug("+TuxedoTransportProvider.getInstance");

        if (_theProvider == null) {
            debug("TuxedoTransportProvider.getInstance - creating new");
            _theProvider = new TuxedoTransportProvider(man);
        }

        debug("-TuxedoTransportProvider.getInstance");

        return _theProvider;
    }

    /**
     * Get the id of the transport provider.
     *
     * @return the id for this TransportProvider.
     */
    public String getId() {
        return "tuxedo";
    }

    /**
     * Return true to indicate that the provider supports
     * the direction specified.
     *
     * @param supportsInbound supports inbound or outbound.
     */
    public boolean isDirectionSupported(boolean supportsInbound) {
        return true; // both directions supported
    }

    /**
     * Validate the endpoint configuration xbean document
     * Well formed against the schema has been guaranteed.
     * Provider should do additional validation here to assure
     * the configuration is appropriate.
     */
    public void validateEndPointConfiguration(TransportValidationContext context) {
        // nothing to check
    }

    /**
     * When called, you MUST make a copy of EndPointConfiguration and
     * manage a copy of it internally, in TransportEndPoint.
     *
     * This context is readonly, so do not keep an instance of it
     * in createEndPoint().
     *
     */
    public TransportEndPoint createEndPoint(EndPointOperations.Create context)
        throws TransportException
    {
        try {
            // This may be remotely on any server, so just return if it is not the admin
            if (!TransportManagerHelper.isAdmin()) {
                debug("createEndPoint: nothing to do when not on admin server");
                return null;
            }

            TuxedoEndPoint tep = new TuxedoEndPoint(this, context.getRef(), context.getEndPointConfiguration());
            // Duplicate refs are rejected, so an update must delete the old entry first.
            if (_endpoints.containsKey(context.getRef())) {
                String msg = TuxedoTransportText.ERROR_ENDPOINT_ALREADY_EXISTS.toString(context.getRef());
                throw new TransportException(msg);
            }

            debug("TuxedoTransportProvider.createEndPoint - Serviceref: " + context.getRef());

            synchronized (this) {
                _endpoints.put(context.getRef(), tep);

                EndPointConfiguration config = context.getEndPointConfiguration();
                // Keep our URI for the endpoint
                if (config.getInbound()) {
                    URIType[] uris = config.getURIArray();
                    _uris.put(uris[0].getValue(), context.getRef());
                }
            }

            return tep;
        }
        catch(TransportException e) {
            throw e;
        }
        catch(Exception e) {
            throw new TransportException(e);
        }
    }


    public void suspendEndPoint(EndPointOperations.Suspend context)
        throws TransportException
    {
        // nothing to do
    }

    public void resumeEndPoint(EndPointOperations.Resume context)
        throws TransportException
    {
        // nothing to do
    }

    /**
     * This may be remotely on any server
     */
    public void deleteEndPoint(EndPointOperations.Delete context)
        throws TransportException
    {
        // This may be remotely on any server, so just return if it is not the admin
        if (!TransportManagerHelper.isAdmin()) {
            debug("deleteEndPoint: nothing to do not on admin server");
            return;
        }

        synchronized (this) {
            _endpoints.remove(context.getRef());
            _uris.values().remove(context.getRef());
        }
    }

    /**
     * Same as createEndPoint() in a transactional occurance: you must
     * not keep references to EndPointConfiguration in context
     */
    public TransportEndPoint updateEndPoint(EndPointOperations.Update context)
        throws TransportException
    {
        synchronized (this) {
            if (_endpoints.containsKey(context.getRef()))
                _replacedEndpoints.put(context.getRef(), _endpoints.get(context.getRef()));
        }
        // Delete must run first; otherwise createEndPoint would find the ref still present and
        // throw.
        deleteEndPoint(EndPointOperations.getDeleteFromUpdate(context));
        return createEndPoint(EndPointOperations.getCreateFromUpdate(context));
    }


    public void activationComplete(EndPointOperations.CommonOperation context) {
    }


    /**
     * Returns the live map, so callers see later changes.
     */
    public Map<String,Ref> getUriMap() {
        return _uris;
    }

    public Collection<TransportEndPoint> getEndPoints()
        throws TransportException
    {
        // The returned view is backed by the map, so later create and delete calls show through
        // it.
        return _endpoints.values();
    }

    public TransportEndPoint getEndPoint(Ref ref)
        throws TransportException
    {
        TransportEndPoint e = null;

        synchronized (this) {
            e = _endpoints.get(ref);
        }

        return e;
    }

    /**
     * Retrieves the type of provider specific configuration object (an xbean types)
     * for an endpoint.
     *
     * @return
     *      SchemaType or null
     * @throws TransportException
     */
    public SchemaType getEndPointConfigurationSchemaType() throws TransportException {
        return TuxedoEndPointConfiguration.type;
    }

    /**
     * Get the schema type of the provider specific portion of
     * the request meta data.
     *
     * @return provider specific metadata schem type.
     */
     public SchemaType getRequestMetaDataSchemaType() throws TransportException {
        return TuxedoRequestMetaData.type;
     }

    /**
     * Get the schema type of the provider specific portion of
     * the response meta data.
     *
     * @return provider specific metadata schem type.
     */
    public SchemaType getResponseMetaDataSchemaType() throws TransportException {
        return TuxedoResponseMetaData.type;
    }

     /**
      * Retrieves the type of provider specific request header object (an xbean types)
      * for an endpoint.
      *
      * @return
      *      SchemaType or null
      * @throws TransportException
      */
    public SchemaType getRequestHeadersSchemaType() throws TransportException {
        return null;
    }

    /**
     * Retrieves the type of provider specific response header object (an xbean types)
     * for an endpoint.
     *
     * @return
     *      SchemaType or null
     * @throws TransportException
     */
    public SchemaType getResponseHeadersSchemaType() throws TransportException {
        return null;
    }

    /**
     * Retrieves the configuration for this provider.
     *
     * @return
     *      TransportProviderConfiguration object.
     * @throws TransportException
     */
    public TransportProviderConfiguration getProviderConfiguration() throws TransportException {
        try {
            // Read from the class path on every call. Any failure is reported as
            // ERROR_CANNOT_LOAD_CONFIG with the cause attached.
            URL configUrl = getClass().getClassLoader().getResource("config/TuxedoConfig.xml");
            ProviderConfigurationDocument doc = ProviderConfigurationDocument.Factory.parse(configUrl);
            return doc.getProviderConfiguration();
        }
        catch (Exception e) {
            String msg = TuxedoTransportText.ERROR_CANNOT_LOAD_CONFIG.toString(e.getMessage());
            throw new TransportException(msg, e);
        }
    }

    /**
     * Called on a thread to async process a message by the
     * implementation.
     *
     * It is intended that this call does not do any socket
     * or other blocking IO, rather that the processing of the
     * message should occur on a pool of threads (IE, Messaging
     * engine).
     *
     * @param sender a TransportSender which has details on how
     *      to send the message out.
     * @param listener  a TransportSendListener object that should be
     *      used to return the response (either real or error).
     * @throws TransportException
     */
    public void sendMessageAsync(TransportSender sender, TransportSendListener listener, TransportOptions options)
        throws TransportException {

        boolean isCoLocated = false;
        // A message counts as co-located only when the sender targets an inbound endpoint, meaning
        // a proxy service. It is then handed over in-process instead of going through WTC.
        if (sender instanceof ServiceTransportSender) {
            isCoLocated = ((ServiceTransportSender)sender).getEndPoint().isInbound();
        }

        if (isCoLocated == false) {
            // not colocated
            TuxedoOutboundMessageContext mc = new TuxedoOutboundMessageContext(this, sender, options);
            mc.send(listener);

        } else {
            // colocated
            TuxedoCoLocatedMessageContext mc = new TuxedoCoLocatedMessageContext((ServiceTransportSender)sender, options);
            mc.send(listener);
        }
    }

     /**
      * Get the UI binding that is specific to this TransportProvider business service.
      * A provider that represents Inbound listeners will get the TransportUIContext
      * containing the XmlObject version of their schema which indicates the Proxy
      * is being edited.   In that case, the TransportUIBinding object that is returned
      * will allow editing that XmlObject.
      *
      * Providers that represent outbound transports will get TransportUIContext whose
      * XmlObject is for a Business proxy.  They will want to look up the service
      * using TransportProvider find service and pull up the TransportEndPoint
      * configuration.   They should then edit this configuration and also the
      * business properties of the Business service object.
      *
      * @param context contains the necessary data to complete the TransportUIBinding.
      *
      * @return will return an object that can bind up the UI.
      * @throws TransportException
      */
    public TransportUIBinding getUIBinding(TransportUIContext context)
        throws TransportException {

        return new TuxedoUIBinding(context);
    }

    /**
     * Shutdown
     *
     * @throws TransportException
     */
    public void shutdown() throws TransportException {
        // nothing to do
    }

    /**
       Returns environment valiables that can be set on per-deploy basis.
       @param endPoint End point.
       @param config End point configuration.
       @return a collection of environment valiables.
    */
    public Collection<NonQualifiedEnvValue> getEnvValues(Ref endPoint,
                                                         EndPointConfiguration config)  throws TransportException {

        TuxedoEndPointConfiguration tuxedoConfig = TuxedoUtil.getTuxedoConfig(config);
        String dispatchPolicy = tuxedoConfig.getDispatchPolicy();

        // The "Work Manager" type must match the one setEnvValues looks for. A null dispatch
        // policy yields an empty list.
        if (dispatchPolicy != null) {
            NonQualifiedEnvValue val =
                new NonQualifiedEnvValue("Work Manager", null, dispatchPolicy);
            return Collections.singletonList(val);
        } else {
            return Collections.emptyList();
        }
    }

    /**
       Applies environment values to an endpoint configuration as if
       there were set on a per-deploy basis.
       @param endPoint End point to receive parameters.
       @param config End point configuration.
       @param envValues Configuration parameters.
    */
    public void setEnvValues(Ref endPoint, EndPointConfiguration config,
                             Collection<NonQualifiedEnvValue> envValues) throws TransportException {
        // apply values.
        for (NonQualifiedEnvValue envValue : envValues) {
            // Values of other types, and null values, are ignored.
            if ("Work Manager".equals(envValue.getEnvValueType())) {
                if (envValue.getValue() != null) {
                    TuxedoEndPointConfiguration tuxedoConfig =
                        TuxedoUtil.getTuxedoConfig(config);
                    tuxedoConfig.setDispatchPolicy((String)envValue.getValue());
                }

            }
        }
    }

    /**
       Get references from endpoint configuration.
       @param config End point configuration.
       @return References.
    */
    public Collection<Ref> getExternalReferences(EndPointConfiguration config)  throws TransportException {
        return Collections.emptyList();
    }

    /**
       Replaces references in endpoint configuration.
       @param newReferences new references.
       @param config End point configuration.
    */
    public void setExternalReferences(Map<Ref,Ref> newReferences, EndPointConfiguration config)  throws TransportException {
        // nop
    }

    /**
     * Called, and only called, during AL activation, right after
     * createEndPoint(), for providers to make changes to WLS entities
     * for WLS deployment.
     *
     * @throws TransportException
     */
    public void makeWLSChangesOnCreate(DomainMBean eDomain, EndPointOperations.Create context)
        throws TransportException
    {
        debug("+TuxedoTransportProvider.makeWLSChangesOnCreate");

        EndPointConfiguration config = context.getEndPointConfiguration();
        TuxedoEndPointConfiguration tuxedoConfig = null;

        // Without a provider-specific part there is no Tuxedo configuration to read, so activation
        // fails here.
        if ( (config == null) || !config.isSetProviderSpecific()) {
            String msg = TuxedoTransportText.ERROR_CONFIG_PROBLEM.toString();
            throw new TransportException(msg);
        }

        tuxedoConfig = TuxedoUtil.getTuxedoConfig(config);

        WTCServerMBean[] wtcServers = getWTCServers(eDomain);

        // Inbound endpoints become WTC exports; outbound endpoints become WTC imports.
        if (config.getInbound()) {
            // inbound deployment => create corresponding wls export

            URIType[] uris = config.getURIArray();

            TuxedoInboundProperties inProps = tuxedoConfig.getInboundProperties();

            String accessPointName = inProps.getLocalAccessPoint();
            for (WTCServerMBean wtcServer : wtcServers) {
                debug("TuxedoTransportProvider.makeWLSChangesOnCreate - Inbound - WTCServer: " + wtcServer.getName());

                try {
                    //
                    // check if the configured local access point is defined,
                    // and only if yes, then make the wls changes
                    //
                    if (getWTCLocalTuxDom(wtcServer, accessPointName) != null) {
                        debug("TuxedoTransportProvider.makeWLSChangesOnCreate - Local Access Point " +
                                inProps.getLocalAccessPoint() + " exists on this WTCServer");

                        //
                        // get a random Export name, that does not exist in WLS yet
                        //
                        Random rnd = new Random();
                        String expName = null;
                        do
                        {
                            // The suffix is the current time with its low 16 bits cleared, plus a
                            // random long. For example, 1000000 ms becomes 983040 before the
                            // random part is added. The sum can be negative, so the suffix may
                            // start with a minus sign. The loop retries until no export of that
                            // name exists on this WTC server.
                            expName = uris[0].getValue() + String.valueOf(((System.currentTimeMillis() >> 16) << 16) + rnd.nextLong());
                        } while (wtcServer.lookupWTCExport(expName) != null);

                        WTCExportMBean exp = wtcServer.createWTCExport(expName);
                        exp.setResourceName("service");


                        exp.setLocalAccessPoint(inProps.getLocalAccessPoint());
                        // Points the export back at this application, so incoming Tuxedo calls are
                        // routed to TuxedoTask.
                        exp.setTargetClass("com.bea.wli.sb.transports.tuxedo.TuxedoTask");
                        exp.setTargetJar(ApplicationAccess.getApplicationAccess().getCurrentApplicationName());

                        // The export advertises the service under the first URI value;
                        // makeWLSChangesOnDelete relies on this to find it again.
                        exp.setRemoteName(uris[0].getValue());
                    }
                    else {
                        debug("TuxedoTransportProvider.makeWLSChangesOnCreate - Local Access Point " +
                              inProps.getLocalAccessPoint() + " does not exist on this WTCServer");
                    }
                }
                catch (InvalidAttributeValueException iave) {
                    String msg = TuxedoTransportText.ERROR_INVALID_ATTRIBUTE.toString();
                    throw new TransportException(msg, iave);
                }
            }
        }
        else {
            // outbound deployment => create corresponding wls import

            TuxedoOutboundProperties outProps = tuxedoConfig.getOutboundProperties();

            // skip wls artifact creation when the wls entity already exists
            if (outProps.isSetImportExists() && outProps.getImportExists()) {
                debug("TuxedoTransportProvider.makeWLSChangesOnCreate - import exists, do not create");
                return;
            }

            URIType[] uris = config.getURIArray();

            for (int i = 0; i < uris.length; i++) {
                URI uri = null;
                String resourceName;

                try {
                     uri = new URI(uris[i].getValue());
                    resourceName = null;
                }
                catch (URISyntaxException use) {
                    throw new TransportException(use);
                }

                try {
                    // The part after "tuxedo:" is split at the first '/'. For example,
                    // "TOUPPER/alias" gives the resource "TOUPPER". With no '/', indexOf is -1 and
                    // substring throws, so the whole part is taken as the resource name.
                    resourceName = uri.getSchemeSpecificPart().substring(0, uri.getSchemeSpecificPart().indexOf('/'));
                }
                catch (IndexOutOfBoundsException ioobe) {
                    resourceName = uri.getSchemeSpecificPart();
                }

                String remoteName = null;
                try {
                    // Takes everything after the first '/', so "TOUPPER/alias" gives "alias". With
                    // no '/', the index becomes 0 and the whole part is returned, equal to the
                    // resource name.
                    remoteName = uri.getSchemeSpecificPart().substring(uri.getSchemeSpecificPart().indexOf('/') + 1);
                }
                catch (IndexOutOfBoundsException ioobe) {
                    remoteName = resourceName;
                }

                // An import is created only when the URI carries an alias that differs from the
                // resource name. A URI without '/' never leads to an import here.
                if (!remoteName.equals(resourceName)) {
                    for (WTCServerMBean wtcServer : wtcServers) {
                        debug("TuxedoTransportProvider.makeWLSChangesOnCreate - Outbound - WTCServer: " + wtcServer.getName());

                        try {
                            //
                            // check if the configured remote access point is defined,
                            // and only if yes, then make the wls changes
                            //
                            WTCRemoteTuxDomMBean rDom = getWTCRemoteTuxDom(wtcServer, outProps.getRemoteAccessPointArray(i));
                            if (rDom != null) {
                                debug("TuxedoTransportProvider.makeWLSChangesOnCreate - Remote Access Point " +
                                        outProps.getRemoteAccessPointArray(i) + " exists on this WTCServer");

                                //
                                // get a random Import name, that does not exist in WLS yet
                                //
                                Random rnd = new Random();
                                String impName = null;
                                do
                                {
                                    // Same naming scheme as for exports, but prefixed with the
                                    // resource name. The loop repeats until the WTC server has no
                                    // import of that name.
                                    impName = resourceName + String.valueOf(((System.currentTimeMillis() >> 16) << 16) + rnd.nextLong());
                                } while (wtcServer.lookupWTCImport(impName) != null);

                                WTCImportMBean imp = wtcServer.createWTCImport(impName);
                                // The resource name keeps the plain name, while RemoteName set
                                // below carries the alias used in Tuxedo.
                                imp.setResourceName(resourceName);

                                imp.setRemoteAccessPointList(outProps.getRemoteAccessPointArray(i));
                                // The import uses the local access point that the remote domain is
                                // bound to.
                                imp.setLocalAccessPoint(rDom.getLocalAccessPoint());

                                // to have the Tuxedo service advertised under a different name,
                                // set the "RemoteName" parameter equal to the specified alias
                                imp.setRemoteName(remoteName);
                            }
                            else {
                                debug("TuxedoTransportProvider.makeWLSChangesOnCreate - Remote Access Point " +
                                      outProps.getRemoteAccessPointArray(i) + " does not exist on this WTCServer");
                            }
                        }
                        catch (InvalidAttributeValueException iave) {
                            String msg = TuxedoTransportText.ERROR_INVALID_ATTRIBUTE.toString();
                            throw new TransportException(msg, iave);
                        }
                    }
                }
            }
        }
        debug("-TuxedoTransportProvider.makeWLSChangesOnCreate");
    }

    /**
     * Called, and only called, during AL activation, right after
     * updateEndPoint(), for providers to make changes to WLS entities
     * that were created for WLS deployment after the AL has been created.
     *
     * @param eDomain Domain - where to make the changes in
     * @throws TransportException
     */
    public void makeWLSChangesOnUpdate(DomainMBean eDomain, EndPointOperations.Update context)
        throws TransportException
    {
        if (isDebugEnabled()) {
            debug("+TuxedoTransportProvider.makeWLSChangesOnUpdate(" + context.getRef() + ")");
        }
        assert TransportManagerHelper.isAdmin();

        try {
            // Old WTC artifacts are removed before new ones are made. The finally block logs the
            // exit even when either step throws.
            makeWLSChangesOnDelete(eDomain, EndPointOperations.getDeleteFromUpdate(context));
            makeWLSChangesOnCreate(eDomain, EndPointOperations.getCreateFromUpdate(context));
        }
        finally {
            debug("-TuxedoTransportProvider.makeWLSChangesOnUpdate");
        }
    }

    /**
     * Called, and only called, during AL activation, right after
     * suspendEndPoint(), for providers to make changes to WLS entities
     * that were created for WLS deployment after the AL has been created.
     *
     * @param eDomain Domain - where to make the changes in
     * @throws TransportException
     */
    public void makeWLSChangesOnSuspend(DomainMBean eDomain, EndPointOperations.Suspend context)
        throws TransportException
    {
        if (isDebugEnabled()) {
            debug("+TuxedoTransportProvider.makeWLSChangesOnSuspend(" + context.getRef() + ")");
        }
        assert TransportManagerHelper.isAdmin();
        assert getEndPoint(context.getRef()) != null;

        debug("-TuxedoTransportProvider.makeWLSChangesOnSuspend");
    }

    /**
     * Called, and only called, during AL activation, right after
     * resumeEndPoint(), to make WLS changes
     *
     * @param eDomain Domain - where to make the changes in
     * @param context EndPointContext reference to the EndPoint
     *
     * @throws TransportException
     */
    public void makeWLSChangesOnResume(DomainMBean eDomain, EndPointOperations.Resume context)
        throws TransportException
    {
        if (isDebugEnabled()) {
            debug("+TuxedoTransportProvider.makeWLSChangesOnResume(" + context.getRef() + ")");
        }
        assert TransportManagerHelper.isAdmin();
        assert getEndPoint(context.getRef()) != null;

        debug("-TuxedoTransportProvider.makeWLSChangesOnResume");
    }

    /**
     * Called, and only called, during AL activation, before the actual
     * deleteEndPoint(), for providers to make changes to WLS entities
     * for WLS undeployment.
     *
     * @throws TransportException
     */
    public void makeWLSChangesOnDelete(DomainMBean eDomain, EndPointOperations.Delete context)
        throws TransportException
    {
        debug("+TuxedoTransportProvider.makeWLSChangesOnDelete");

        Ref ref = context.getRef();
        // The configuration comes from the stored endpoint, not from the context. This is why it
        // must run before deleteEndPoint removes the entry. On an update, updateEndPoint has
        // already stored the new endpoint, so the one it replaced is used.
        TransportEndPoint ep;
        synchronized (this) {
            ep = _replacedEndpoints.remove(ref);
        }
        if (ep == null)
            ep = getEndPoint(ref);

        // this should never happen for a delete ...
        assert ep != null;

        EndPointConfiguration config = ep.getConfiguration();

        TuxedoEndPointConfiguration tuxedoConfig = null;

        if ( (config == null) || !config.isSetProviderSpecific()) {
            String msg = TuxedoTransportText.ERROR_CONFIG_PROBLEM.toString();
            throw new TransportException(msg);
        }

        tuxedoConfig = TuxedoUtil.getTuxedoConfig(config);

        WTCServerMBean[] wtcServers = getWTCServers(eDomain);

        if (config.getInbound()) {
            // inbound deployment => delete corresponding wls export

            URIType[] uris = config.getURIArray();

            for (WTCServerMBean wtcServer : wtcServers) {
                WTCExportMBean[] exports = wtcServer.getExports();
                WTCExportMBean export = null;
                // The loop stops at the first matching export.
                for (int i = 0; export == null && i < exports.length; i++) {
                    // Export names are random, so the export is found by its RemoteName, which
                    // makeWLSChangesOnCreate set to the first URI. Only the first match on each
                    // server is destroyed.
                    if (exports[i].getRemoteName().equals(uris[0].getValue())) {
                        export = exports[i];
                    }
                }
                if (export == null) {
                    debug("TuxedoTransportProvider.makeWLSChangesOnDelete - Export " + uris[0].getValue() + " could not be found");
                }
                else
                {
                    wtcServer.destroyWTCExport(export);

                    debug("TuxedoTransportProvider.makeWLSChangesOnDelete - Export " + uris[0].getValue() + " deleted");
                }
            }
        }
        else {
            // outbound deployment => delete corresponding wls import

            TuxedoOutboundProperties outProps = tuxedoConfig.getOutboundProperties();

            // skip wls artifact deletion when the wls entity exists
            if (outProps.isSetImportExists() && outProps.getImportExists()) {
                debug("TuxedoTransportProvider.makeWLSChangesOnDelete - import exists, do not delete");
                return;
            }

            URIType[] uris = config.getURIArray();

            for (int i = 0; i < uris.length; i++) {
                URI uri = null;
                String resourceName;

                try {
                   uri = new URI(uris[i].getValue());
                   resourceName = null;
                }
                catch (URISyntaxException use) {
                    throw new TransportException(use);
                }

                try {
                    resourceName = uri.getSchemeSpecificPart().substring(0, uri.getSchemeSpecificPart().indexOf('/'));
                }
                catch (IndexOutOfBoundsException ioobe) {
                    resourceName = uri.getSchemeSpecificPart();
                }

                for (WTCServerMBean wtcServer : wtcServers) {
                    WTCImportMBean[] imps = wtcServer.getImports();
                    WTCImportMBean imp = null;
                    // Only the first import on each server whose resource name matches is
                    // examined, even if others share it.
                    for (int j = 0; imp == null && j < imps.length; j++) {
                        if (imps[j].getResourceName().equals(resourceName)) {
                            imp = imps[j];
                        }
                    }
                    if (imp == null) {
                        debug("TuxedoTransportProvider.makeWLSChangesOnDelete - Import " + resourceName + " does not exist");
                    }
                    else {
                        // don't delete artifacts with RemoteName set to the empty string,
                        // as they have not been created by us

                        if (!imp.getRemoteName().equals("") && !imp.getResourceName().equals(imp.getRemoteName())) {
                            wtcServer.destroyWTCImport(imp);

                            debug("TuxedoTransportProvider.makeWLSChangesOnDelete - Import " + resourceName + " deleted");
                        }
                    }
                }
            }
        }
        debug("-TuxedoTransportProvider.makeWLSChangesOnDelete");
    }

    /**
     * Looks up by MBean name first, then falls back to the first remote domain whose access point
     * equals the name. Returns null when neither matches.
     */
    private WTCRemoteTuxDomMBean getWTCRemoteTuxDom(WTCServerMBean wtcServer, String name) {
        // search for the remote tux dom with the exact name

        WTCRemoteTuxDomMBean remoteDom = null;

        remoteDom = wtcServer.lookupWTCRemoteTuxDom(name);

        // if we didn't find that remote dom, search for one with the access point
        // set to the specified name

        if (remoteDom == null) {
            for (WTCRemoteTuxDomMBean rDom : wtcServer.getWTCRemoteTuxDoms()) {
                if (rDom.getAccessPoint().equals(name)) {
                    return rDom;
                }
            }

            return remoteDom;
        }

        return remoteDom;
    }

    /**
     * Looks up by MBean name first, then falls back to the first local domain whose access point
     * equals the name. Returns null when neither matches.
     */
    private WTCLocalTuxDomMBean getWTCLocalTuxDom(WTCServerMBean wtcServer, String name) {
        // search for the local tux dom with the exact name

        WTCLocalTuxDomMBean localDom = null;

        localDom = wtcServer.lookupWTCLocalTuxDom(name);

        // if we didn't find that local dom, search for one with the access point
        // set to the specified name

        if (localDom == null) {
            for (WTCLocalTuxDomMBean lDom : wtcServer.getWTCLocalTuxDoms()) {
                if (lDom.getAccessPoint().equals(name)) {
                    return lDom;
                }
            }

            return localDom;
        }

        return localDom;
    }

    /**
     * Without a cluster only the admin server's WTC server is used. In a cluster every WTC server
     * in the domain is used. Throws when none can be obtained.
     */
    private WTCServerMBean[] getWTCServers(DomainMBean eDomain)
        throws TransportException {
        WTCServerMBean[] wtcServers = null;

        if (!TransportManagerHelper.clusterExists()) {
            wtcServers = new WTCServerMBean[1];

            wtcServers[0] = TuxedoUtil.getWTCServerMBeanOnAdmin(eDomain);

            if (wtcServers[0] == null) {
                String msg = TuxedoTransportText.ERROR_CANNOT_FIND_WTC.toString();
                throw new TransportException(msg);
            }
        }
        else {
            wtcServers = eDomain.getWTCServers();

            if (wtcServers == null) {
                String msg = TuxedoTransportText.ERROR_CANNOT_FIND_WTC.toString();
                throw new TransportException(msg);
            }
        }

        return wtcServers;
    }

    /**
     * Called after AL activation is successfully completed.
     *
     */
    public void sessionActivationSucceeded(EndPointOperations.CommonOperation context) {
        debug("+TuxedoTransportProvider.sessionActivationSucceeded");

        // nothing to do

        debug("-TuxedoTransportProvider.sessionActivationSucceeded");
    }

    /**
     * Called after AL activation fails.
     */
    public void sessionActivationFailed(EndPointOperations.CommonOperation context) {
        debug("+TuxedoTransportProvider.sessionActivationFailed");
        // nothing to do
        debug("-TuxedoTransportProvider.sessionActivationFailed");
    }

    /**
     * Allows a provider to initialize a set of initial business service properties
     *
     * @param ref the proxy service reference.
     * @return a set of properties.
     * @throws TransportException
     */
    public Map<String, String> getBusinessServicePropertiesForProxy(Ref ref)
        throws TransportException {

        ServiceInfo serviceInfo = TransportManagerHelper.getServiceInfo(ref);

        EndPointConfiguration config = serviceInfo.getEndPointConfiguration();

        // Business service defaults can only be derived from an inbound (proxy) endpoint.
        if (config.getInbound() == false) {
            String msg = TuxedoTransportText.ERROR_NOT_PROXY.toString(ref);
            throw new TransportException(msg);
        }

        Map<String, String> props = new HashMap<String, String>();
        Random generator = new Random();
        // Builds "tuxedo:" + service + random int + "/" + service. For example, "TOUPPER" and 42
        // give "tuxedo:TOUPPER42/TOUPPER". The resource name gets a random tail while the part
        // after '/' keeps the proxy's name, and a negative int gives a form like
        // "TOUPPER-17/TOUPPER".
        props.put("URI", "tuxedo:" +
                config.getURIArray(0).getValue() +
                generator.nextInt() +
                "/" +
                config.getURIArray(0).getValue());

        TuxedoEndPointConfiguration tuxedoConfig = TuxedoUtil.getTuxedoConfig(config);

        if (tuxedoConfig != null) {
            TuxedoInboundProperties inProps = tuxedoConfig.getInboundProperties();

            props.put("response-required", Boolean.toString(inProps.getResponseRequired()));
            // The business service side stores the access point ID.
            // getProviderSpecificConfiguration maps it back to a remote access point name.
            props.put("access-point-id", getAccessPointId(inProps.getLocalAccessPoint()));
            props.put("buffer-type", inProps.getReplyBufferType());
            props.put("buffer-subtype", inProps.getReplyBufferSubtype());

            if (tuxedoConfig.getClassesJar() != null) {
                props.put("classes-jar", tuxedoConfig.getClassesJar().getRef());
            }
            props.put("field-table-classes", tuxedoConfig.getFieldTableClasses());
            props.put("view-classes", tuxedoConfig.getViewClasses());
        } else {
            String msg = TuxedoTransportText.ERROR_GETTING_CONFIG.toString(ref);
            throw new TransportException(msg);
        }
        return props;
    }

    /**
     * Builds the provider specific configuration from a set of properties
     *
     * @param ref the service reference, or null for a new configuration.
     * @param props a set of defaults.
     * @return the provider specific configuration.
     * @throws TransportException
     */
    public XmlObject getProviderSpecificConfiguration(Ref ref, Map<String, String> props) throws TransportException {
        TuxedoEndPointConfiguration tuxedoConfig = null;

        // With a null ref a fresh configuration is built; otherwise the stored one is changed in
        // place.
        if (ref != null) {
            ServiceInfo serviceInfo = TransportManagerHelper.getServiceInfo(ref);

            EndPointConfiguration config = serviceInfo.getEndPointConfiguration();

            tuxedoConfig = TuxedoUtil.getTuxedoConfig(config);
        } else {
            tuxedoConfig = TuxedoEndPointConfiguration.Factory.newInstance();
        }
        TuxedoOutboundProperties outProps = tuxedoConfig.getOutboundProperties();

        // A configuration without outbound properties gets an empty set added, so the request
        // settings below always have a place to go.
        if (outProps == null) {
            outProps = tuxedoConfig.addNewOutboundProperties();
        }

        // Only keys present in props are applied; absent keys leave existing values unchanged.
        String val;
        if ( (val = props.get("classes-jar")) != null) {
            // An existing classes jar element is changed; otherwise one is added.
            (tuxedoConfig.getClassesJar() != null ? tuxedoConfig.getClassesJar() : tuxedoConfig.addNewClassesJar()).setRef(val);
        }
        if ( (val = props.get("field-table-classes")) != null) {
            tuxedoConfig.setFieldTableClasses(val);
        }
        if ( (val = props.get("view-classes")) != null) {
            tuxedoConfig.setViewClasses(val);
        }
        if ( (val = props.get("buffer-type")) != null) {
            outProps.setRequestBufferType(val);
        }
        if ( (val = props.get("buffer-subtype")) != null) {
            outProps.setRequestBufferSubtype(val);
        }
        if ( (val = props.get("response-required")) != null) {
            outProps.setResponseRequired(Boolean.valueOf(val));
        }
        if ( (val = props.get("access-point-id")) != null) {
            // The ID is resolved to a remote access point name, which is "" when no match is
            // found. This replaces any existing remote access points with a single entry.
            String[] s = {getAccessPointName(val)};
            outProps.setRemoteAccessPointArray(s);
        }

        return tuxedoConfig;
    }

    /**
     * Matches on the remote domain's access point ID and returns its access point name. In a
     * cluster the first server with a match wins. Returns "" when nothing matches.
     */
    private String getAccessPointName(String accessPointId) {
        debug("+TuxedoTransportProvider.getAccessPointName - accessPointId: " + accessPointId);

        // Uses the kernel identity to read the runtime domain configuration.
        DomainMBean domainMBean = ManagementService.getRuntimeAccess(kernelId).getDomain();
        if (!TransportManagerHelper.clusterExists())
        {
            WTCServerMBean wtcServer = TuxedoUtil.getWTCServerMBeanOnAdmin(domainMBean);
            if (wtcServer != null) {
                WTCRemoteTuxDomMBean[] remoteDoms = wtcServer.getWTCRemoteTuxDoms();
                for (WTCRemoteTuxDomMBean remoteDom : remoteDoms) {
                    if (accessPointId.equals(remoteDom.getAccessPointId())) {
                        debug("-TuxedoTransportProvider.getAccessPointName - found: " + remoteDom.getAccessPoint());
                        return remoteDom.getAccessPoint();
                    }
                }
            }
        }
        else
        {
            WTCServerMBean[] wtcServers = domainMBean.getWTCServers();
            for (WTCServerMBean wtcServer : wtcServers) {
                WTCRemoteTuxDomMBean[] remoteDoms = wtcServer.getWTCRemoteTuxDoms();
                for (WTCRemoteTuxDomMBean remoteDom : remoteDoms) {
                    if (accessPointId.equals(remoteDom.getAccessPointId())) {
                        return remoteDom.getAccessPoint();
                    }
                }
            }
        }

        debug("-TuxedoTransportProvider.getAccessPointName - not found");
        return "";
    }

    /**
     * Looks up the local domain by MBean name only, with no access point fallback, and returns its
     * access point ID. Returns "" when not found.
     */
    private String getAccessPointId(String accessPointName) {
        debug("+TuxedoTransportProvider.getAccessPointId - accessPointName: " + accessPointName);

        DomainMBean domainMBean = ManagementService.getRuntimeAccess(kernelId).getDomain();
        if (!TransportManagerHelper.clusterExists())
        {
            WTCServerMBean wtcServer = TuxedoUtil.getWTCServerMBeanOnAdmin(domainMBean);
            if (wtcServer != null) {
                WTCLocalTuxDomMBean localDom = wtcServer.lookupWTCLocalTuxDom(accessPointName);

                if (localDom != null) {
                    debug("+TuxedoTransportProvider.getAccessPointId - found: " + localDom.getAccessPointId());
                    return localDom.getAccessPointId();
                }
            }
        }
        else
        {
            WTCServerMBean[] wtcServers = domainMBean.getWTCServers();
            for (WTCServerMBean wtcServer : wtcServers) {
                WTCLocalTuxDomMBean localDom = wtcServer.lookupWTCLocalTuxDom(accessPointName);

                if (localDom != null) {
                    return localDom.getAccessPointId();
                }
            }
        }

        debug("-TuxedoTransportProvider.getAccessPointId - not found");
        return "";
    }
}
