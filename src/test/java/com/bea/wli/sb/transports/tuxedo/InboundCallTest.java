/*
 * Tests inbound Tuxedo calls end to end. Each test deploys a proxy from HostFixture whose pipeline
 * records what it received. It then reaches the proxy either through a client tpcall or by handing
 * a service request straight to TuxedoTask with an Answers callback. The checks cover reply text
 * and type, QoS with and without a transaction, one-way calls, error numbers, replies without
 * payload, reply conversion, request encodings and co-located sends through the provider.
 */
package com.bea.wli.sb.transports.tuxedo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.bea.wli.config.Ref;
import com.bea.wli.sb.services.bindings.config.MixedMessageTypeEnum;
import com.bea.wli.sb.sources.ByteArraySource;
import com.bea.wli.sb.sources.Source;
import com.bea.wli.sb.transports.EndPointConfiguration;
import com.bea.wli.sb.transports.RequestMetaData;
import com.bea.wli.sb.transports.RequestMetaDataXML;
import com.bea.wli.sb.transports.ResponseMetaData;
import com.bea.wli.sb.transports.ResponseMetaDataXML;
import com.bea.wli.sb.transports.ServiceTransportSender;
import com.bea.wli.sb.transports.TransportEndPoint;
import com.bea.wli.sb.transports.TransportException;
import com.bea.wli.sb.transports.TransportManager;
import com.bea.wli.sb.transports.TransportOptions;
import com.bea.wli.sb.transports.URIType;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.transaction.TransactionManager;

import org.junit.Before;
import org.junit.Test;

import weblogic.transaction.TransactionHelper;
import weblogic.wtc.gwt.TuxedoConnectionFactory;
import weblogic.wtc.jatmi.Reply;
import weblogic.wtc.jatmi.TPException;
import weblogic.wtc.jatmi.TPRequestAsyncReply;
import weblogic.wtc.jatmi.TPServiceInformation;
import weblogic.wtc.jatmi.TypedBuffer;
import weblogic.wtc.jatmi.TypedFML32;
import weblogic.wtc.jatmi.TypedMBString;
import weblogic.wtc.jatmi.TypedString;

public class InboundCallTest {
    private TransportManager _man;
    /**
     * The pipeline appends three entries per request: the text, the character encoding and the
     * QoS. The n-th request, counting from 0, therefore sits at indices 3n, 3n+1 and 3n+2.
     */
    private final List<String> _seen = new ArrayList<String>();

    /** The callback a Tuxedo client gives; it keeps each answer. */
    static class Answers implements TPRequestAsyncReply {
        /**
         * Answers are kept in arrival order. A success without a reply is stored as the string
         * "success(null)" so that it still shows in the list, and a failure is stored as its error
         * number.
         */
        final List<Object> got = new ArrayList<Object>();

        public void success(Reply reply) {
            got.add(reply == null ? "success(null)" : reply);
        }

        public void failure(TPException exception) {
            got.add(exception.gettperrno());
        }
    }

    @Before
    public void setUp() throws Exception {
        // Each test gets a fresh domain and a freshly started application; _seen starts empty
        // because JUnit makes a new instance of the class for each test.
        HostFixture.domain();
        _man = HostFixture.start();
    }

    /** Deploys a proxy whose pipeline notes the request text, encoding and QoS and upper-cases it. */
    private TransportEndPoint proxy(EndPointConfiguration config) throws Exception {
        Ref ref = HostFixture.newRef("proxy");
        // Deployed with a text-in, text-out binding, so the pipeline reads and returns plain
        // bytes.
        TransportEndPoint ep = _man.deploy(ref, config, HostFixture.mixedText());
        // The request "fail" makes the pipeline throw and "none" makes it return no payload;
        // anything else comes back upper-cased, and the error and no-payload tests rely on these
        // cases.
        _man.setPipeline(ref, (request, md, options) -> {
            String text = new String(request.getInputStream(null).readAllBytes());
            _seen.addAll(Arrays.asList(text, md.getCharacterEncoding(), String.valueOf(options.getQoS())));
            if (text.equals("fail"))
                throw new IllegalStateException("pipeline failed");
            return text.equals("none") ? null : new ByteArraySource(text.toUpperCase().getBytes());
        });
        return ep;
    }

    private static TypedBuffer call(String service, TypedBuffer data) throws TPException {
        // Goes through the gateway connection with flags 0 and returns the reply buffer; a failed
        // call throws TPException.
        return new TuxedoConnectionFactory().getTuxedoConnection().tpcall(service, data, 0).getReplyBuffer();
    }

    private static List<Object> serve(String service, TypedBuffer data) {
        Answers answers = new Answers();
        // Bypasses the gateway; the list is read right after service returns, so these tests rely
        // on the answer having arrived by then.
        new TuxedoTask().service(new TPServiceInformation(service, data, 0), answers);
        return answers.got;
    }

    @Test
    public void requestAndReplyWithQoSByTransaction() throws Exception {
        proxy(HostFixture.proxy("SVC", "STRING", true));
        TypedBuffer reply = call("SVC", new TypedString("hello"));
        assertEquals("STRING", reply.getType());
        assertEquals("HELLO", reply.toString());
        // The first call ran outside any transaction, and its buffer carried no character
        // encoding.
        assertEquals(Arrays.asList("hello", null, "BEST_EFFORT"), _seen);
        TransactionManager tm = TransactionHelper.getTransactionHelper().getTransactionManager();
        tm.begin();
        try {
            call("SVC", new TypedString("again"));
        } finally {
            // The rollback ends the transaction, so it cannot leak into later calls or tests.
            tm.rollback();
        }
        // Index 5 is the second request's QoS (its entries are 3, 4 and 5), and inside a
        // transaction it is EXACTLY_ONCE.
        assertEquals("EXACTLY_ONCE", _seen.get(5));
    }

    @Test
    public void noResponseRequiredReleasesTheClientOnce() throws Exception {
        proxy(HostFixture.proxy("ONEWAY", "STRING", false));
        // With no response required, the client gets exactly one success without a reply, and the
        // pipeline still saw the request.
        assertEquals(Arrays.asList("success(null)"), serve("ONEWAY", new TypedString("hello")));
        assertEquals("hello", _seen.get(0));
    }

    @Test
    public void errors() throws Exception {
        // An unknown service fails with error number 6, even before any proxy is deployed.
        assertEquals(Arrays.asList(6), serve("NOSUCH", new TypedString("hello")));
        proxy(HostFixture.proxy("ERR", "STRING", true));
        // A pipeline that throws fails the call with 10.
        assertEquals(Arrays.asList(10), serve("ERR", new TypedString("fail")));
        proxy(HostFixture.proxy("BADREPLY", "CARRAY", true));
        // The same 10 comes back when the proxy is configured for CARRAY replies while the
        // pipeline returns text.
        assertEquals(Arrays.asList(10), serve("BADREPLY", new TypedString("hello")));
    }

    @Test
    public void withoutPayloadTheResponseCodeDecides() throws Exception {
        TransportEndPoint ep = proxy(HostFixture.proxy("NONE", "STRING", true));
        // No payload with a response required still gives a single success without a reply.
        assertEquals(Arrays.asList("success(null)"), serve("NONE", new TypedString("none")));

        Answers answers = new Answers();
        // Built by hand, so the response metadata can be set before close.
        TuxedoInboundMessageContext ctx = new TuxedoInboundMessageContext(ep,
            new TPServiceInformation("NONE", new TypedString("x"), 0), answers);
        ResponseMetaData rmd = ctx.createResponseMetaData();
        // A nonzero response code with no payload turns the answer into failure 10.
        rmd.toXML().setResponseCode(1);
        ctx.setResponseMetaData(rmd);
        ctx.close(new TransportOptions());
        assertEquals(Arrays.asList(10), answers.got);
    }

    @Test
    public void replyIsConvertedUnderTheResponseMessageType() throws Exception {
        // Registers the test classes' location as an archive under inbound/classes, so the
        // classes-jar ref set below resolves and the field table class loads from it.
        _man.addArchive(new Ref("inbound/classes"),
            TuxedoConversionTest.Fml32.class.getProtectionDomain().getCodeSource().getLocation());
        EndPointConfiguration config = HostFixture.proxy("FML32", "FML32", true);
        TuxedoEndPointConfiguration tuxedo = TuxedoUtil.getTuxedoConfig(config);
        // The view returned by getTuxedoConfig is attached to config, so these changes land in the
        // configuration before it is deployed.
        tuxedo.addNewClassesJar().setRef("inbound/classes");
        tuxedo.setFieldTableClasses(TuxedoConversionTest.Fml32.class.getName());
        Ref ref = HostFixture.newRef("proxy");
        // Text request, XML response: the pipeline's XML is converted into the FML32 reply buffer
        // type.
        _man.deploy(ref, config, HostFixture.mixed(MixedMessageTypeEnum.TEXT, MixedMessageTypeEnum.XML));
        _man.setPipeline(ref, (request, md, options) -> new ByteArraySource("<FML32><NAME>x</NAME></FML32>".getBytes()));
        TypedBuffer reply = call("FML32", new TypedString("hello"));
        assertEquals("FML32", reply.getType());
        // The first field's value, x, comes from the NAME element of the pipeline's XML.
        assertEquals("x", ((TypedFML32) reply).getFields().get(0)[1]);
    }

    @Test
    public void requestEncodingFromConfigurationElseFromTheBuffer() throws Exception {
        TypedMBString mb = new TypedMBString("hello");
        // The multibyte buffer carries its own encoding.
        mb.setMBEncoding("ISO-8859-1");
        proxy(HostFixture.proxy("MB", "STRING", true));
        call("MB", mb);
        EndPointConfiguration configured = HostFixture.proxy("MBCONF", "STRING", true);
        // The second proxy configures UTF-8, which takes precedence over the buffer's encoding.
        TuxedoUtil.getTuxedoConfig(configured).setRequestEncoding("UTF-8");
        proxy(configured);
        call("MBCONF", mb);
        // Index 1 is the first request's encoding and index 4 the second's.
        assertEquals("ISO-8859-1", _seen.get(1));
        assertEquals("UTF-8", _seen.get(4));
    }

    @Test
    public void coLocatedCall() throws Exception {
        TransportEndPoint ep = proxy(HostFixture.proxy("COLO", "STRING", true));
        // A sender aimed at the inbound endpoint itself, so the provider handles the send as a
        // co-located call.
        ServiceTransportSender sender = new ServiceTransportSender(ep,
            new RequestMetaData(RequestMetaDataXML.Factory.newInstance()), new ByteArraySource("hi".getBytes()));
        SendListener listener = new SendListener();
        HostFixture.provider().sendMessageAsync(sender, listener, new TransportOptions());
        // The pipeline upper-cases "hi", and a successful call reports response code 0.
        assertEquals("HI", listener.await().payload());
        assertEquals(0, listener.metaData().getResponseCode());

        TuxedoCoLocatedMessageContext ctx = new TuxedoCoLocatedMessageContext(sender, new TransportOptions());
        // With no argument, the context already creates Tuxedo-typed response metadata.
        assertTrue(ctx.createResponseMetaData().toXML() instanceof TuxedoResponseMetaData);
        ResponseMetaDataXML plain = ResponseMetaDataXML.Factory.newInstance();
        plain.setResponseCode(3);
        // Plain response metadata is reparsed into the Tuxedo type and keeps its response code 3.
        ResponseMetaDataXML reparsed = ctx.createResponseMetaData(plain).toXML();
        assertTrue(reparsed instanceof TuxedoResponseMetaData);
        assertEquals(3, reparsed.getResponseCode());
        try {
            // XML that is not response metadata, here a URI, is refused with a TransportException.
            URIType other = URIType.Factory.newInstance();
            other.setValue("tuxedo:X");
            ctx.createResponseMetaData(other);
            fail();
        } catch (TransportException e) {
            assertTrue(e.getMessage().startsWith("Response metadata XML must be an instance of"));
        }
    }
}
