/*
 * Works only against these stubs: in WebLogic, DomainMBean and RuntimeAccess are interfaces
 * supplied by the server, so a domain cannot be built with new and set on the runtime access as
 * the first lines here do.
 */
package example;

import com.bea.wli.config.Ref;
import com.bea.wli.sb.services.bindings.config.BindingTypeEnum;
import com.bea.wli.sb.services.bindings.config.MixedBindingType;
import com.bea.wli.sb.services.bindings.config.MixedMessageTypeEnum;
import com.bea.wli.sb.sources.ByteArraySource;
import com.bea.wli.sb.sources.TransformOptions;
import com.bea.wli.sb.transports.EndPointConfiguration;
import com.bea.wli.sb.transports.OutboundTransportMessageContext;
import com.bea.wli.sb.transports.RequestMetaData;
import com.bea.wli.sb.transports.RequestMetaDataXML;
import com.bea.wli.sb.transports.ServiceTransportSender;
import com.bea.wli.sb.transports.TransportEndPoint;
import com.bea.wli.sb.transports.TransportManager;
import com.bea.wli.sb.transports.TransportManagerHelper;
import com.bea.wli.sb.transports.TransportOptions;
import com.bea.wli.sb.transports.TransportSendListener;

import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

import org.apache.xmlbeans.XmlObject;

import weblogic.application.ApplicationAccess;
import weblogic.application.ApplicationLifecycleListener;
import weblogic.management.configuration.DomainMBean;
import weblogic.management.configuration.TargetMBean;
import weblogic.management.configuration.WTCLocalTuxDomMBean;
import weblogic.management.configuration.WTCRemoteTuxDomMBean;
import weblogic.management.configuration.WTCServerMBean;
import weblogic.management.provider.ManagementService;

/**
 * The host's part in one short run: configures the domain, starts the transport application by
 * its listener's class name, deploys a proxy service exporting TOUPPER and a business service
 * calling it through the gateway, sends the command line's text and prints the reply.
 */
public class HostExample {
    private static final String APP = "tuxedo-transport";
    private static final String LISTENER = "com.bea.wli.sb.transports.tuxedo.AppListener";
    private static final String TUX = "http://www.bea.com/wli/sb/transports/tuxedo";

    public static void main(String[] args) throws Exception {
        DomainMBean domain = new DomainMBean("domain", "AdminServer");
        ManagementService.getRuntimeAccess(null).setDomain(domain);
        WTCServerMBean wtc = domain.createWTCServer("WTCServer");
        wtc.addTarget(new TargetMBean("AdminServer"));
        WTCLocalTuxDomMBean local = wtc.createWTCLocalTuxDom("LDOM");
        local.setAccessPoint("LDOM");
        local.setAccessPointId("LDOM_ID");
        WTCRemoteTuxDomMBean remote = wtc.createWTCRemoteTuxDom("RDOM");
        remote.setAccessPoint("RDOM");
        remote.setAccessPointId("RDOM_ID");
        remote.setLocalAccessPoint("LDOM");

        ApplicationLifecycleListener listener = ApplicationAccess.getApplicationAccess().startApplication(APP, LISTENER);
        TransportManager man = TransportManagerHelper.getTransportManager();

        MixedBindingType text = MixedBindingType.Factory.newInstance();
        text.setType(BindingTypeEnum.MIXED);
        text.addNewRequest().setType(MixedMessageTypeEnum.TEXT);
        text.addNewResponse().setType(MixedMessageTypeEnum.TEXT);

        Ref proxy = new Ref("example/ToUpperProxy");
        man.deploy(proxy, config(true, "TOUPPER", "<t:inbound-properties><t:local-access-point>LDOM</t:local-access-point>"
            + "<t:reply-buffer-type>STRING</t:reply-buffer-type><t:response-required>true</t:response-required>"
            + "</t:inbound-properties>"), text);
        man.setPipeline(proxy, (request, metaData, options) ->
            new ByteArraySource(new String(request.getInputStream(null).readAllBytes()).toUpperCase().getBytes()));
        Ref business = new Ref("example/ToUpperBusiness");
        TransportEndPoint ep = man.deploy(business, config(false, "tuxedo:TOUPPER", "<t:outbound-properties>"
            + "<t:remote-access-point>RDOM</t:remote-access-point><t:request-buffer-type>STRING</t:request-buffer-type>"
            + "<t:response-required>true</t:response-required></t:outbound-properties>"), text);

        CompletableFuture<String> answer = new CompletableFuture<String>();
        TransportOptions options = new TransportOptions();
        options.setURI(ep.getURI()[0]);
        String payload = args.length == 0 ? "hello" : String.join(" ", args);
        ep.getProvider().sendMessageAsync(new ServiceTransportSender(ep,
            new RequestMetaData(RequestMetaDataXML.Factory.newInstance()), new ByteArraySource(payload.getBytes())),
            new TransportSendListener() {
                public void onReceiveResponse(OutboundTransportMessageContext ctx) {
                    try {
                        answer.complete("Response code: " + ctx.getResponseMetaData().toXML().getResponseCode()
                            + "\nReply: " + new String(ctx.getResponsePayload().getInputStream(new TransformOptions()).readAllBytes()));
                    } catch (Exception e) {
                        answer.completeExceptionally(e);
                    }
                }

                public void onError(OutboundTransportMessageContext ctx, String code, String message) {
                    answer.completeExceptionally(new Exception("Error " + code + ": " + message));
                }
            }, options);

        int status = 0;
        try {
            System.out.println(answer.get(30, TimeUnit.SECONDS));
        } catch (Exception e) {
            System.out.println(e.getCause() == null ? e.toString() : e.getCause().getMessage());
            status = 1;
        }
        man.undeploy(business);
        man.undeploy(proxy);
        man.shutdown();
        ApplicationAccess.getApplicationAccess().stopApplication(APP, listener);
        if (status != 0) {
            System.exit(status);
        }
    }

    /** An endpoint configuration whose provider-specific part is given as XML, as in a deployment file. */
    private static EndPointConfiguration config(boolean inbound, String uri, String tuxedo) throws Exception {
        EndPointConfiguration config = EndPointConfiguration.Factory.newInstance();
        config.setProviderId("tuxedo");
        config.setInbound(inbound);
        config.addNewURI().setValue(uri);
        config.setProviderSpecific(XmlObject.Factory.parse("<xml-fragment xmlns:t='" + TUX + "'>" + tuxedo + "</xml-fragment>"));
        return config;
    }
}
