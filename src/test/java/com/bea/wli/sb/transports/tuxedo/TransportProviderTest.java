/*
 * Tests the provider's registration and endpoint lifecycle, and the gateway configuration it
 * writes into the domain. Deploying a proxy adds a gateway export, and deploying a business
 * service with an aliased URI adds an import. Both are removed again on undeploy, and in a cluster
 * they go to every gateway server reaching the same access points. Further tests cover refused
 * configurations, work manager environment values and building business service settings from a
 * proxy. setUp gives each test the gateway server MBean and a started manager; assertions read
 * that MBean's exports and imports directly.
 */
package com.bea.wli.sb.transports.tuxedo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.bea.wli.config.Ref;
import com.bea.wli.config.env.NonQualifiedEnvValue;
import com.bea.wli.sb.transports.EndPointConfiguration;
import com.bea.wli.sb.transports.EndPointOperations;
import com.bea.wli.sb.transports.TransportException;
import com.bea.wli.sb.transports.TransportManager;
import com.bea.wli.sb.transports.TransportManagerHelper;
import com.bea.wli.sb.transports.TransportProvider;

import java.io.File;
import java.net.URL;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;

import weblogic.management.configuration.DomainMBean;
import weblogic.management.configuration.WTCExportMBean;
import weblogic.management.configuration.WTCImportMBean;
import weblogic.management.configuration.WTCLocalTuxDomMBean;
import weblogic.management.configuration.WTCRemoteTuxDomMBean;
import weblogic.management.configuration.WTCServerMBean;
import weblogic.management.provider.ManagementService;

public class TransportProviderTest {
    private WTCServerMBean _wtc;
    private TransportManager _man;

    @Before
    public void setUp() throws Exception {
        // Gateway server whose export and import arrays the tests count.
        _wtc = HostFixture.domain();
        _man = HostFixture.start();
    }

    @Test
    public void startRegistersProviderAndTransformer() throws Exception {
        assertSame(HostFixture.provider(), _man.getProvider("tuxedo"));
        assertTrue(_man.getTransformer().getSupportedOutputs().contains(TuxedoSource.class));
    }

    @Test
    public void brokenProviderConfigurationIsRefusedAtRegistration() throws Exception {
        File broken = File.createTempFile("TuxedoConfig", ".xml");
        Files.write(broken.toPath(), "<provider-configuration".getBytes());
        // The provider class, loaded again, finds the broken file as its configuration.
        ClassLoader loader = new ClassLoader(getClass().getClassLoader()) {
            // Only the provider class is defined again from its parent's class bytes. Every other
            // class is delegated to the parent, so the new copy still implements the test's
            // TransportProvider and the cast below works. The lock and findLoadedClass keep the
            // class from being defined twice by this loader.
            protected Class<?> loadClass(String name, boolean resolve) throws ClassNotFoundException {
                if (!name.equals(TuxedoTransportProvider.class.getName()))
                    return super.loadClass(name, resolve);
                synchronized (getClassLoadingLock(name)) {
                    Class<?> c = findLoadedClass(name);
                    try {
                        byte[] b = getParent().getResourceAsStream(name.replace('.', '/') + ".class").readAllBytes();
                        return c != null ? c : defineClass(name, b, 0, b.length);
                    } catch (Exception e) {
                        throw new ClassNotFoundException(name, e);
                    }
                }
            }

            // Redirects only config/TuxedoConfig.xml to the broken temp file; other names resolve
            // as usual, and the checked URL exception is wrapped because getResource cannot throw
            // it.
            public URL getResource(String name) {
                try {
                    return name.equals("config/TuxedoConfig.xml") ? broken.toURI().toURL() : super.getResource(name);
                } catch (Exception e) {
                    throw new IllegalStateException(e);
                }
            }
        };
        // getInstance must be called reflectively, because the class from this loader is distinct
        // from the statically linked TuxedoTransportProvider.
        TransportProvider provider = (TransportProvider) loader.loadClass(TuxedoTransportProvider.class.getName())
            .getMethod("getInstance", TransportManager.class).invoke(null, _man);
        try {
            // getInstance succeeded above, so the broken configuration is only reported when the
            // provider is registered.
            _man.registerProvider(provider, null);
            fail();
        } catch (TransportException e) {
            assertTrue(e.getMessage(), e.getMessage().startsWith("Cannot load the Tuxedo transport provider configuration"));
        }
    }

    @Test
    public void endpointLifecycle() throws Exception {
        TuxedoTransportProvider provider = HostFixture.provider();
        Ref ref = HostFixture.newRef("proxy");
        EndPointConfiguration config = HostFixture.proxy("LIFE", "STRING", true);
        TuxedoEndPoint ep = (TuxedoEndPoint) _man.deploy(ref, config, HostFixture.mixedText());
        assertSame(ep, provider.getEndPoint(ref));
        assertTrue(provider.getEndPoints().contains(ep));
        // The provider maps the proxy URI LIFE back to the ref that deployed it.
        assertEquals(ref, provider.getUriMap().get("LIFE"));
        assertTrue(ep.isInbound());
        try {
            // A second create for a ref that already has an endpoint fails with the already-exists
            // message for that ref.
            provider.createEndPoint(new EndPointOperations.Create(ref, config));
            fail();
        } catch (TransportException e) {
            assertEquals(TuxedoTransportText.ERROR_ENDPOINT_ALREADY_EXISTS.toString(ref), e.getMessage());
        }

        // Update replaces the endpoint, so it is read again from the provider; suspend and resume
        // keep that same instance.
        _man.update(ref, HostFixture.proxy("LIFE", "XML", true), HostFixture.mixedText());
        TuxedoEndPoint updated = (TuxedoEndPoint) provider.getEndPoint(ref);
        assertEquals("XML", TuxedoUtil.getTuxedoConfig(updated.getConfiguration()).getInboundProperties().getReplyBufferType());
        _man.suspend(ref);
        _man.resume(ref);
        assertSame(updated, provider.getEndPoint(ref));
        _man.undeploy(ref);
        assertNull(provider.getEndPoint(ref));
        assertTrue(!provider.getEndPoints().contains(updated));

        // The endpoint keeps its own copy of the configuration it was created with.
        ep = (TuxedoEndPoint) provider.createEndPoint(new EndPointOperations.Create(ref, config));
        // Changing the caller's configuration after create does not reach the endpoint, which
        // still reports LIFE.
        config.getURIArray(0).setValue("CHANGED");
        assertEquals("LIFE", ep.getConfiguration().getURIArray(0).getValue());
        provider.deleteEndPoint(new EndPointOperations.Delete(ref));
    }

    @Test
    public void proxyExportsItsServiceUntilUndeployed() throws Exception {
        Ref ref = HostFixture.newRef("proxy");
        _man.deploy(ref, HostFixture.proxy("EXP", "STRING", true), HostFixture.mixedText());
        assertEquals(1, _wtc.getExports().length);
        WTCExportMBean exp = _wtc.getExports()[0];
        // Only the export's name is loosely checked; its remote name is the URI exactly, its
        // resource is "service", and its target is TuxedoTask in HostFixture.APP.
        assertTrue(exp.getName().startsWith("EXP"));
        assertEquals("service", exp.getResourceName());
        assertEquals("LDOM", exp.getLocalAccessPoint());
        assertEquals(TuxedoTask.class.getName(), exp.getTargetClass());
        assertEquals(HostFixture.APP, exp.getTargetJar());
        assertEquals("EXP", exp.getRemoteName());
        // Update changes the existing export rather than adding a second one.
        _man.update(ref, HostFixture.proxy("EXP2", "STRING", true), HostFixture.mixedText());
        assertEquals(1, _wtc.getExports().length);
        assertEquals("EXP2", _wtc.getExports()[0].getRemoteName());
        _man.undeploy(ref);
        assertEquals(0, _wtc.getExports().length);
    }

    @Test
    public void businessServiceImportsAliasedResources() throws Exception {
        Ref ref = HostFixture.newRef("business");
        // The URI RES/ALIAS becomes an import with resource name RES and remote name ALIAS,
        // against access points RDOM and LDOM.
        _man.deploy(ref, HostFixture.business("tuxedo:RES/ALIAS", "STRING", true), HostFixture.mixedText());
        assertEquals(1, _wtc.getImports().length);
        WTCImportMBean imp = _wtc.getImports()[0];
        assertEquals("RES", imp.getResourceName());
        assertEquals("RDOM", imp.getRemoteAccessPointList());
        assertEquals("LDOM", imp.getLocalAccessPoint());
        assertEquals("ALIAS", imp.getRemoteName());
        _man.undeploy(ref);
        assertEquals(0, _wtc.getImports().length);
    }

    @Test
    public void importsAreLeftAloneWithoutAliasOrWhenTheyExist() throws Exception {
        // Three business services that must not touch imports: PLAIN has no alias, KEPT already
        // has an import whose resource and remote name are both KEPT, and the third is flagged
        // importExists. The import list keeps the same two entries in the same order after deploy
        // and after undeploy.
        WTCImportMBean own = _wtc.createWTCImport("OWN");
        own.setResourceName("PLAIN");
        WTCImportMBean same = _wtc.createWTCImport("SAME");
        same.setResourceName("KEPT");
        same.setRemoteName("KEPT");
        Ref plain = HostFixture.newRef("business");
        _man.deploy(plain, HostFixture.business("tuxedo:PLAIN", "STRING", true), HostFixture.mixedText());
        Ref kept = HostFixture.newRef("business");
        _man.deploy(kept, HostFixture.business("tuxedo:KEPT", "STRING", true), HostFixture.mixedText());
        EndPointConfiguration existing = HostFixture.business("tuxedo:RES/ALIAS", "STRING", true);
        TuxedoUtil.getTuxedoConfig(existing).getOutboundProperties().setImportExists(true);
        Ref flagged = HostFixture.newRef("business");
        _man.deploy(flagged, existing, HostFixture.mixedText());
        assertEquals(Arrays.asList(own, same), Arrays.asList(_wtc.getImports()));
        _man.undeploy(plain);
        _man.undeploy(kept);
        _man.undeploy(flagged);
        assertEquals(Arrays.asList(own, same), Arrays.asList(_wtc.getImports()));
    }

    @Test
    public void inAClusterEveryMatchingGatewayServerGetsTheArtifacts() throws Exception {
        DomainMBean domain = ManagementService.getRuntimeAccess(null).getDomain();
        domain.createCluster("cluster");
        // WTC2 reaches LDOM and RDOM through its own local domain OTHER, while WTC3 has neither.
        // Deploying therefore gives WTC2 the export and an import that names OTHER as its local
        // access point, and gives WTC3 nothing.
        WTCServerMBean byAccessPoint = domain.createWTCServer("WTC2");
        WTCLocalTuxDomMBean local = byAccessPoint.createWTCLocalTuxDom("OTHER");
        local.setAccessPoint("LDOM");
        WTCRemoteTuxDomMBean remote = byAccessPoint.createWTCRemoteTuxDom("REMOTE2");
        remote.setAccessPoint("RDOM");
        remote.setLocalAccessPoint("OTHER");
        WTCServerMBean unrelated = domain.createWTCServer("WTC3");

        _man.deploy(HostFixture.newRef("proxy"), HostFixture.proxy("CL", "STRING", true), HostFixture.mixedText());
        _man.deploy(HostFixture.newRef("business"), HostFixture.business("tuxedo:R/A", "STRING", true), HostFixture.mixedText());
        assertEquals(1, _wtc.getExports().length);
        assertEquals(1, byAccessPoint.getExports().length);
        assertEquals("OTHER", byAccessPoint.getImports()[0].getLocalAccessPoint());
        assertEquals(0, unrelated.getExports().length + unrelated.getImports().length);
    }

    @Test
    public void activationNeedsConfigurationAndAGatewayOnTheAdminServer() throws Exception {
        TuxedoTransportProvider provider = HostFixture.provider();
        // A separate domain whose admin server is AdminServer. The first create fails with the
        // configuration-problem message. After a gateway is added, but only on ManagedServer, a
        // valid proxy still fails because no gateway is found.
        DomainMBean domain = new DomainMBean("domain", "AdminServer");
        try {
            provider.makeWLSChangesOnCreate(domain, new EndPointOperations.Create(HostFixture.newRef("proxy"),
                HostFixture.config(true, null, "NOCONF")));
            fail();
        } catch (TransportException e) {
            assertEquals(TuxedoTransportText.ERROR_CONFIG_PROBLEM.toString(), e.getMessage());
        }
        HostFixture.gatewayServer(domain, "WTC", "ManagedServer");
        try {
            provider.makeWLSChangesOnCreate(domain, new EndPointOperations.Create(HostFixture.newRef("proxy"),
                HostFixture.proxy("NOWTC", "STRING", true)));
            fail();
        } catch (TransportException e) {
            assertEquals(TuxedoTransportText.ERROR_CANNOT_FIND_WTC.toString(), e.getMessage());
        }
    }

    @Test
    public void workManagerValues() throws Exception {
        TuxedoTransportProvider provider = HostFixture.provider();
        EndPointConfiguration config = HostFixture.proxy("WM", "STRING", true);
        // A fresh configuration has no environment values.
        assertTrue(provider.getEnvValues(null, config).isEmpty());
        // Of these, only the "Work Manager" entry with a non-null value survives: the "Other" type
        // and the null value are dropped. That leaves exactly one value, wm1, which is also
        // written into the provider-specific XML.
        Collection<NonQualifiedEnvValue> values = Arrays.asList(new NonQualifiedEnvValue("Other", null, "x"),
            new NonQualifiedEnvValue("Work Manager", null, null), new NonQualifiedEnvValue("Work Manager", null, "wm1"));
        provider.setEnvValues(null, config, values);
        assertTrue(config.getProviderSpecific().xmlText().contains(">wm1</"));
        NonQualifiedEnvValue value = provider.getEnvValues(null, config).iterator().next();
        assertEquals("Work Manager", value.getEnvValueType());
        assertEquals("wm1", value.getValue());
        assertEquals(1, provider.getEnvValues(null, config).size());
    }

    @Test
    public void businessServiceFromProxy() throws Exception {
        TuxedoTransportProvider provider = HostFixture.provider();
        EndPointConfiguration proxy = HostFixture.proxy("BSP", "VIEW", false);
        TuxedoEndPointConfiguration tuxedo = TuxedoUtil.getTuxedoConfig(proxy);
        tuxedo.getInboundProperties().setReplyBufferSubtype("myview");
        tuxedo.addNewClassesJar().setRef("test/jar");
        tuxedo.setViewClasses("a.View");
        Ref proxyRef = HostFixture.newRef("proxy");
        _man.deploy(proxyRef, proxy, HostFixture.mixedText());

        Map<String, String> props = provider.getBusinessServicePropertiesForProxy(proxyRef);
        // The derived URI is the proxy name, a numeric suffix that may carry a minus sign, and the
        // proxy name again as alias, for example tuxedo:BSP-12/BSP. Response-required, buffer type
        // and subtype, classes jar and view classes are copied from the proxy. Field-table classes
        // are absent because none were set.
        assertTrue(props.get("URI"), props.get("URI").matches("tuxedo:BSP-?\\d+/BSP"));
        assertEquals("false", props.get("response-required"));
        assertEquals("LDOM_ID", props.get("access-point-id"));
        assertEquals("VIEW", props.get("buffer-type"));
        assertEquals("myview", props.get("buffer-subtype"));
        assertEquals("test/jar", props.get("classes-jar"));
        assertEquals("a.View", props.get("view-classes"));
        assertNull(props.get("field-table-classes"));

        Ref businessRef = HostFixture.newRef("business");
        _man.deploy(businessRef, HostFixture.business("tuxedo:R/A", "STRING", true), HostFixture.mixedText());
        try {
            // Only proxies can be asked for business service properties; a business ref fails with
            // the not-proxy message.
            provider.getBusinessServicePropertiesForProxy(businessRef);
            fail();
        } catch (TransportException e) {
            assertEquals(TuxedoTransportText.ERROR_NOT_PROXY.toString(businessRef), e.getMessage());
        }

        Map<String, String> next = new HashMap<String, String>();
        next.put("buffer-type", "XML");
        next.put("access-point-id", "RDOM_ID");
        // With a null ref a new configuration is built from the map. buffer-type VIEW becomes the
        // request buffer type, and the local id LDOM_ID yields an empty first remote access point.
        TuxedoEndPointConfiguration built = (TuxedoEndPointConfiguration) provider.getProviderSpecificConfiguration(null, props);
        assertEquals("VIEW", built.getOutboundProperties().getRequestBufferType());
        assertEquals("", built.getOutboundProperties().getRemoteAccessPointArray(0));
        // With a ref the deployed business service's configuration is changed in place, which is
        // why it is read back through TransportManagerHelper. There RDOM_ID yields remote access
        // point RDOM.
        provider.getProviderSpecificConfiguration(businessRef, next);
        TuxedoOutboundProperties changed = TuxedoUtil.getTuxedoConfig(
            TransportManagerHelper.getServiceInfo(businessRef).getEndPointConfiguration()).getOutboundProperties();
        assertEquals("XML", changed.getRequestBufferType());
        assertEquals(Arrays.asList("RDOM"), Arrays.asList(changed.getRemoteAccessPointArray()));
    }
}
