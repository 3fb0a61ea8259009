/*
 * Sets up the host side for the transport's tests, in a fixed order. domain() installs a domain
 * whose gateway server is targeted at the admin server, and start() starts the application through
 * AppListener. The config builders then make inbound and outbound endpoint configurations that
 * refer to the gateway's access points. The names line up across the pieces: proxy configurations
 * use the local access point LDOM and business ones the remote access point RDOM, both created by
 * gatewayServer.
 */
package com.bea.wli.sb.transports.tuxedo;

import com.bea.wli.config.Ref;
import com.bea.wli.sb.services.bindings.config.BindingType;
import com.bea.wli.sb.services.bindings.config.BindingTypeEnum;
import com.bea.wli.sb.services.bindings.config.MixedBindingType;
import com.bea.wli.sb.services.bindings.config.MixedMessageTypeEnum;
import com.bea.wli.sb.transports.EndPointConfiguration;
import com.bea.wli.sb.transports.TransportManager;
import com.bea.wli.sb.transports.TransportManagerHelper;

import weblogic.application.ApplicationAccess;
import weblogic.management.configuration.DomainMBean;
import weblogic.management.configuration.TargetMBean;
import weblogic.management.configuration.WTCLocalTuxDomMBean;
import weblogic.management.configuration.WTCRemoteTuxDomMBean;
import weblogic.management.configuration.WTCServerMBean;
import weblogic.management.provider.ManagementService;

/**
 * The host's part in tests: a domain with a gateway server on the admin server, the started
 * application, and endpoint configurations.
 */
class HostFixture {
    /**
     * Application name passed to startApplication.
     */
    static final String APP = "tuxedo-transport";
    /**
     * Shared by all tests in the JVM and only ever incremented, so every ref gets a new name
     * without any cleanup.
     */
    private static int _refs;

    /** A fresh domain: gateway server WTC on AdminServer, local domain LDOM, remote domain RDOM. */
    static WTCServerMBean domain() {
        // The second argument names the admin server; it matches the target given below, which is
        // what lets TuxedoUtil.getWTCServerMBeanOnAdmin find this gateway.
        DomainMBean domain = new DomainMBean("domain", "AdminServer");
        // Each call installs a new domain, so a test that calls this starts from a fresh gateway
        // setup.
        ManagementService.getRuntimeAccess(null).setDomain(domain);
        return gatewayServer(domain, "WTC", "AdminServer");
    }

    static WTCServerMBean gatewayServer(DomainMBean domain, String name, String target) {
        WTCServerMBean wtc = domain.createWTCServer(name);
        // A target with any other name would keep getWTCServerMBeanOnAdmin from returning this
        // gateway.
        wtc.addTarget(new TargetMBean(target));
        WTCLocalTuxDomMBean local = wtc.createWTCLocalTuxDom("LDOM");
        local.setAccessPoint("LDOM");
        local.setAccessPointId("LDOM_ID");
        WTCRemoteTuxDomMBean remote = wtc.createWTCRemoteTuxDom("RDOM");
        remote.setAccessPoint("RDOM");
        remote.setAccessPointId("RDOM_ID");
        // Links the remote domain to the local access point LDOM created above.
        remote.setLocalAccessPoint("LDOM");
        return wtc;
    }

    /** Starts the application through its listener, as the host does. */
    static TransportManager start() throws Exception {
        // Tests call domain() before this, so the domain and gateway exist when the application
        // starts.
        ApplicationAccess.getApplicationAccess().startApplication(APP, AppListener.class.getName());
        return TransportManagerHelper.getTransportManager();
    }

    static TuxedoTransportProvider provider() throws Exception {
        return TuxedoTransportProvider.getInstance(TransportManagerHelper.getTransportManager());
    }

    static Ref newRef(String name) {
        // The counter is bumped before use: the first newRef("proxy") gives test/proxy1 and the
        // next gives test/proxy2.
        return new Ref("test/" + name + (++_refs));
    }

    /**
     * URIs are added in argument order. A null tuxedo part leaves no provider-specific content,
     * which TuxedoUtil.getTuxedoConfig reads as null.
     */
    static EndPointConfiguration config(boolean inbound, TuxedoEndPointConfiguration tuxedo, String... uris) {
        EndPointConfiguration config = EndPointConfiguration.Factory.newInstance();
        config.setProviderId("tuxedo");
        config.setInbound(inbound);
        for (String uri : uris)
            config.addNewURI().setValue(uri);
        if (tuxedo != null)
            config.setProviderSpecific(tuxedo);
        return config;
    }

    /**
     * The service name becomes the endpoint's only URI, and the inbound properties name the local
     * access point LDOM.
     */
    static EndPointConfiguration proxy(String service, String replyBufferType, boolean responseRequired) {
        TuxedoEndPointConfiguration tuxedo = TuxedoEndPointConfiguration.Factory.newInstance();
        TuxedoInboundProperties in = tuxedo.addNewInboundProperties();
        in.setLocalAccessPoint("LDOM");
        in.setReplyBufferType(replyBufferType);
        in.setResponseRequired(responseRequired);
        return config(true, tuxedo, service);
    }

    /**
     * The outbound endpoint names RDOM as its single remote access point, and its URI is passed
     * through unchanged.
     */
    static EndPointConfiguration business(String uri, String requestBufferType, boolean responseRequired) {
        TuxedoEndPointConfiguration tuxedo = TuxedoEndPointConfiguration.Factory.newInstance();
        TuxedoOutboundProperties out = tuxedo.addNewOutboundProperties();
        out.addRemoteAccessPoint("RDOM");
        out.setRequestBufferType(requestBufferType);
        out.setResponseRequired(responseRequired);
        return config(false, tuxedo, uri);
    }

    /** A mixed binding; a null message type is none. */
    static BindingType mixed(MixedMessageTypeEnum.Enum request, MixedMessageTypeEnum.Enum response) {
        MixedBindingType binding = MixedBindingType.Factory.newInstance();
        binding.setType(BindingTypeEnum.MIXED);
        // A null message type leaves out the request or response element entirely instead of
        // adding an empty one.
        if (request != null)
            binding.addNewRequest().setType(request);
        if (response != null)
            binding.addNewResponse().setType(response);
        return binding;
    }

    static BindingType mixedText() {
        return mixed(MixedMessageTypeEnum.TEXT, MixedMessageTypeEnum.TEXT);
    }
}
