/*
 * Tests outbound calls from a deployed Tuxedo business service to RemoteApplication, which setUp
 * registers as the target class of a gateway export with remote name ALIAS. Each test deploys a
 * business endpoint and sends text asynchronously through the provider. It then blocks on a
 * SendListener until the response or error arrives. Finally it checks the payload, the Tuxedo
 * response metadata, and the static fields RemoteApplication filled in about the call's service
 * flags and transaction. setUp must run before every test: it creates the export before the host
 * starts and replaces the latch that the one-way test waits on.
 */
package com.bea.wli.sb.transports.tuxedo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.bea.wli.config.Ref;
import com.bea.wli.sb.sources.ByteArraySource;
import com.bea.wli.sb.transports.EndPointConfiguration;
import com.bea.wli.sb.transports.RequestMetaData;
import com.bea.wli.sb.transports.RequestMetaDataXML;
import com.bea.wli.sb.transports.ServiceTransportSender;
import com.bea.wli.sb.transports.TransportEndPoint;
import com.bea.wli.sb.transports.TransportException;
import com.bea.wli.sb.transports.TransportManager;
import com.bea.wli.sb.transports.TransportOptions;
import com.bea.wli.sb.transports.TransportSender;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import javax.transaction.TransactionManager;

import org.junit.Before;
import org.junit.Test;

import weblogic.management.configuration.WTCExportMBean;
import weblogic.transaction.TransactionHelper;

public class OutboundCallTest {
    private TransportManager _man;

    @Before
    public void setUp() throws Exception {
        // The export exists before HostFixture.start() runs, and its remote name ALIAS matches the
        // alias half of the tuxedo:RES/ALIAS URIs used by the default send.
        WTCExportMBean export = HostFixture.domain().createWTCExport("remote");
        export.setRemoteName("ALIAS");
        export.setTargetClass(RemoteApplication.class.getName());
        _man = HostFixture.start();
        // RemoteApplication.called is static, so each test needs a new latch; one already counted
        // down by an earlier test would let oneWay's wait pass before its own call ran.
        RemoteApplication.called = new CountDownLatch(1);
    }

    /**
     * Deploys a new business endpoint under a fresh ref for every call, aims the options at its
     * first URI and starts the send; it returns without waiting, so callers chain await().
     * Anything the provider throws while building or sending the request comes straight out of
     * this method instead of reaching the listener, which requestsThatCannotBeSent depends on.
     */
    private SendListener send(EndPointConfiguration config, String text, TransportOptions options) throws Exception {
        TransportEndPoint ep = _man.deploy(HostFixture.newRef("business"), config, HostFixture.mixedText());
        options.setURI(ep.getURI()[0]);
        SendListener listener = new SendListener();
        HostFixture.provider().sendMessageAsync(new ServiceTransportSender(ep,
            new RequestMetaData(RequestMetaDataXML.Factory.newInstance()), new ByteArraySource(text.getBytes())),
            listener, options);
        return listener;
    }

    private SendListener send(String text) throws Exception {
        return send(text, new TransportOptions());
    }

    private SendListener send(String text, TransportOptions options) throws Exception {
        // Default target: resource RES aliased to ALIAS, STRING buffers, and true as the third
        // argument; oneWay shows that false gives no reply payload.
        return send(HostFixture.business("tuxedo:RES/ALIAS", "STRING", true), text, options);
    }

    @Test
    public void requestAndResponse() throws Exception {
        SendListener listener = send("hello").await();
        assertNull(listener.errorCode);
        assertEquals(0, listener.metaData().getResponseCode());
        assertEquals("HELLO", listener.payload());
        // Bit 4 of the service flags stays clear when a reply is expected; oneWay checks that it
        // is set when none is.
        assertEquals(0, RemoteApplication.flags & 4);
    }

    @Test
    public void successWithoutReplyBufferGivesAnEmptyResponse() throws Exception {
        // "none" makes RemoteApplication succeed with a null reply buffer, yet the payload seen
        // here is an empty string, not the null a one-way call yields.
        SendListener listener = send("none").await();
        assertNull(listener.errorCode);
        assertEquals(0, listener.metaData().getResponseCode());
        assertEquals("", listener.payload());
    }

    @Test
    public void anAliasReachesAProxyOfThePlugIn() throws Exception {
        Ref proxy = HostFixture.newRef("proxy");
        _man.deploy(proxy, HostFixture.proxy("AEXP2", "STRING", true), HostFixture.mixedText());
        // The pipeline answers with "proxy got " plus the request text, so the expected payload
        // can only come from the proxy and not from RemoteApplication.
        _man.setPipeline(proxy, (request, md, options) -> new ByteArraySource(("proxy got "
            + new String(request.getInputStream(null).readAllBytes())).getBytes()));
        // Resource ARES1 aliased to AEXP2, the name the proxy deployed above exports.
        SendListener listener = send(HostFixture.business("tuxedo:ARES1/AEXP2", "STRING", true), "hello",
            new TransportOptions()).await();
        assertNull(listener.errorCode);
        assertEquals("proxy got hello", listener.payload());
    }

    @Test
    public void responseEncodingFromConfigurationElseFromTheReplyBuffer() throws Exception {
        // With no configured response encoding, the encoding is taken from the reply buffer: the
        // "mb:" prefix makes RemoteApplication return an MBSTRING marked ISO-8859-1. Once the
        // configuration sets UTF-8, that value wins over the buffer's.
        assertEquals("ISO-8859-1", send("mb:x").await().metaData().getEncoding());
        EndPointConfiguration config = HostFixture.business("tuxedo:RES/ALIAS", "STRING", true);
        TuxedoUtil.getTuxedoConfig(config).setResponseEncoding("UTF-8");
        assertEquals("UTF-8", send(config, "mb:x", new TransportOptions()).await().metaData().getEncoding());
    }

    @Test
    public void oneWay() throws Exception {
        SendListener listener = send(HostFixture.business("tuxedo:RES/ALIAS", "STRING", false), "hello",
            new TransportOptions()).await();
        assertEquals(0, listener.metaData().getResponseCode());
        assertNull(listener.payload());
        // Waiting on called ensures the remote service has run and written flags before they are
        // read.
        assertTrue(RemoteApplication.called.await(10, TimeUnit.SECONDS));
        assertEquals(4, RemoteApplication.flags & 4);

        // A one-way mode asks for no reply even when the configuration requires a response.
        TransportOptions oneWayMode = new TransportOptions();
        oneWayMode.setMode(TransportOptions.ModeEnum.ONE_WAY);
        listener = send("hello", oneWayMode).await();
        assertNull(listener.errorCode);
        assertEquals(0, listener.metaData().getResponseCode());
        assertNull(listener.payload());
    }

    @Test
    public void inATransactionTheCallJoinsItUnlessSuspendedOrBestEffort() throws Exception {
        TransactionManager tm = TransactionHelper.getTransactionHelper().getTransactionManager();
        // The transaction is begun on the test thread and always rolled back in finally, so a
        // failing assertion never leaves it open for later tests.
        tm.begin();
        try {
            SendListener listener = send("hello").await();
            assertEquals("HELLO", listener.payload());
            assertTrue(RemoteApplication.inTransaction);
            // The listener is told on a thread named host-work, not on the test thread.
            assertEquals("host-work", listener.thread.getName());

            EndPointConfiguration suspended = HostFixture.business("tuxedo:RES/ALIAS", "STRING", true);
            TuxedoUtil.getTuxedoConfig(suspended).getOutboundProperties().setSuspendTransaction(true);
            assertEquals("HELLO", send(suspended, "hello", new TransportOptions()).await().payload());
            // With suspendTransaction set, the service sees no transaction and bit 8 of its flags
            // is set.
            assertFalse(RemoteApplication.inTransaction);
            assertEquals(8, RemoteApplication.flags & 8);

            TransportOptions bestEffort = new TransportOptions();
            bestEffort.setQoS(TransportOptions.QoSEnum.BEST_EFFORT);
            // flags is cleared so that bit 8, checked below, can only come from the best-effort
            // call and not from the suspended call before it.
            RemoteApplication.flags = 0;
            assertEquals("HELLO", send(HostFixture.business("tuxedo:RES/ALIAS", "STRING", true), "hello", bestEffort)
                .await().payload());
            assertEquals(8, RemoteApplication.flags & 8);
        } finally {
            tm.rollback();
        }
    }

    @Test
    public void failures() throws Exception {
        // An unknown resource fails through the listener with code BEA-380000, response code 1 and
        // TPErrno 6, rather than by an exception.
        SendListener unknown = send(HostFixture.business("tuxedo:NOSUCH", "STRING", true), "hello",
            new TransportOptions()).await();
        assertEquals("BEA-380000", unknown.errorCode);
        assertEquals(1, unknown.metaData().getResponseCode());
        assertEquals(6, unknown.metaData().getTPErrno());

        // "fail with reply" raises a TPReplyException carrying a reply buffer, so its text "why"
        // arrives as the payload beside errno 11 and a message containing "failed".
        SendListener withReply = send("fail with reply").await();
        assertEquals("BEA-380000", withReply.errorCode);
        assertEquals(1, withReply.metaData().getResponseCode());
        assertEquals(11, withReply.metaData().getTPErrno());
        assertTrue(withReply.metaData().getResponseMessage().contains("failed"));
        assertEquals("why", withReply.payload());

        // A plain TPException and a TPReplyException with a null reply both give errno 11 and a
        // null payload.
        SendListener without = send("fail").await();
        assertEquals(1, without.metaData().getResponseCode());
        assertEquals(11, without.metaData().getTPErrno());
        assertNull(without.payload());

        SendListener replyWithout = send("fail without reply").await();
        assertEquals("BEA-380000", replyWithout.errorCode);
        assertEquals(11, replyWithout.metaData().getTPErrno());
        assertNull(replyWithout.payload());
    }

    @Test
    public void requestsThatCannotBeSent() throws Exception {
        try {
            // A CARRAY request buffer cannot hold this text, and the conversion error is thrown
            // from send itself before any listener is told.
            send(HostFixture.business("tuxedo:RES/ALIAS", "CARRAY", true), "hello", new TransportOptions());
            fail();
        } catch (TransportException e) {
            assertTrue(e.getMessage(), e.getMessage().contains("Cannot perform conversion"));
        }
        // An anonymous TransportSender, not a ServiceTransportSender, is refused by
        // sendMessageAsync with IllegalArgumentException.
        TransportSender other = new TransportSender(null, null) { };
        try {
            HostFixture.provider().sendMessageAsync(other, new SendListener(), new TransportOptions());
            fail();
        } catch (IllegalArgumentException e) {
            assertEquals("illegal sender type", e.getMessage());
        }
    }
}
