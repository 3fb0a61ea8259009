/*
 * Round-trips payloads through the Tuxedo transformer and source to check how each buffer type is
 * built from bytes and written back. Each test registers a service binding with the transport
 * manager and builds an endpoint configuration naming the field table and view classes nested
 * here. It then calls toTux, which feeds a ByteArraySource through TuxedoTransformer as a request,
 * and fromTux, which writes a buffer through TuxedoSource as a response. Fml and Fml32 map field
 * names to ids, the view classes carry the getters and setters a view is read through, and Shape
 * shows which getters TuxClassView types.
 */
package com.bea.wli.sb.transports.tuxedo;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import com.bea.wli.config.Ref;
import com.bea.wli.sb.services.bindings.config.BindingType;
import com.bea.wli.sb.services.bindings.config.BindingTypeEnum;
import com.bea.wli.sb.services.bindings.config.MixedBindingType;
import com.bea.wli.sb.services.bindings.config.MixedMessageTypeEnum;
import com.bea.wli.sb.sources.ByteArraySource;
import com.bea.wli.sb.sources.TransformException;
import com.bea.wli.sb.sources.TransformOptions;
import com.bea.wli.sb.transports.TransportException;
import com.bea.wli.sb.transports.TransportManager;
import com.bea.wli.sb.transports.TransportManagerHelper;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InvalidClassException;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.MalformedParametersException;
import java.lang.reflect.Proxy;
import java.math.BigDecimal;

import org.junit.Test;

import weblogic.wtc.jatmi.FldTbl;
import weblogic.wtc.jatmi.TypedBuffer;
import weblogic.wtc.jatmi.TypedCArray;
import weblogic.wtc.jatmi.TypedFML;
import weblogic.wtc.jatmi.TypedMBString;
import weblogic.wtc.jatmi.TypedString;
import weblogic.wtc.jatmi.TypedView;
import weblogic.wtc.jatmi.TypedView32;
import weblogic.wtc.jatmi.TypedXCType;
import weblogic.wtc.jatmi.TypedXCommon;
import weblogic.wtc.jatmi.TypedXML;
import weblogic.wtc.jatmi.TypedXOctet;

public class TuxedoConversionTest {
    /**
     * Binary-name prefix for the classes nested here: a nested class's name joins its outer
     * class's name with '$', so T + "Acct" names the Acct class below, which is the form config
     * writes into the class lists.
     */
    private static final String T = TuxedoConversionTest.class.getName() + "$";
    /**
     * Charset for every payload the tests encode and decode, also passed as the ENCODING option in
     * toTux, so multibyte text must survive in this charset both ways.
     */
    private static final String SJIS = "Shift_JIS";

    @Test
    public void xmlServicesConvertEveryBufferTypeBothWays() throws Exception {
        String[][] rows = { // buffer type, subtype, payload, type of the buffer made
            { "STRING", null, "<a>x</a>", "STRING" },
            { "CARRAY", null, "<a>x</a>", "CARRAY" },
            { "X_OCTET", null, "<a>x</a>", "X_OCTET" },
            { "XML", null, "\n <a>x</a> ", "XML" },
            { "MBSTRING", null, "<a>\u65e5\u672c</a>", "MBSTRING" },
            { "VIEW", "Acct", "<Acct><Amt>1.50</Amt><Codes>1</Codes><Codes>2</Codes><Id>7</Id><Name>Ann</Name></Acct>", "VIEW" },
            { "VIEW32", "V32", "<V32><Name>Ann</Name></V32>", "VIEW32" },
            { "X_COMMON", "XCommon", "<XCommon><Name>Ann</Name></XCommon>", "X_COMMON" },
            { "X_C_TYPE", "XCType", "<XCType><Name>Ann</Name></XCType>", "X_C_TYPE" } };
        // One configuration serves every row; the view rows find their subtype among the
        // configured view classes Acct, V32, XCommon and XCType.
        TuxedoEndPointConfiguration c = config("Fml", null);
        // The abstract XML binding and a mixed binding with message types 4 and 4 must give the
        // same round trip for every row.
        for (Ref ref : new Ref[] { service(0, 0), service(4, 4) }) {
            for (String[] r : rows) {
                // Payloads are encoded in Shift_JIS to match the ENCODING option toTux sets, and
                // decoded the same way below.
                TypedBuffer b = toTux(ref, r[0], r[1], c, r[2].getBytes(SJIS));
                assertEquals(r[0], r[3], b.getType());
                String back = new String(fromTux(ref, r[0], c, b), SJIS);
                // Any leading XML declaration the source writes is stripped so only the payload is
                // compared. The XML row keeps its newline and spaces, so that buffer must carry
                // the text unchanged; the VIEW row must keep the scale of 1.50 and both Codes
                // elements.
                assertEquals(r[0], r[2], back.replaceFirst("^<\\?xml[^>]*\\?>", ""));
            }
        }
    }

    @Test
    public void fmlTransformationStylesOrderTheXml() throws Exception {
        Ref ref = service(0, 0);
        // Two NAME and two AGE fields are interleaved, so any reordering shows in the output.
        String in = "<NAME>Ann</NAME><AGE>7</AGE><NAME>Bob</NAME><AGE>9</AGE>";
        // With no style the input order is kept. With ORDER every AGE, id 2, comes before every
        // NAME, id 40961 in FML. With GROUP_ORDER the expected output pairs the first AGE with the
        // first NAME, then the second pair, in that same id order.
        String[][] rows = { { null, in },
            { TuxedoTransportText.TRANSFORMATION_STYLE_ORDER.id(), "<AGE>7</AGE><AGE>9</AGE><NAME>Ann</NAME><NAME>Bob</NAME>" },
            { TuxedoTransportText.TRANSFORMATION_STYLE_GROUP_ORDER.id(), "<AGE>7</AGE><NAME>Ann</NAME><AGE>9</AGE><NAME>Bob</NAME>" } };
        for (String type : new String[] { "FML", "FML32" }) {
            for (String[] r : rows) {
                // FML buffers use the Fml table and FML32 buffers Fml32, whose ids differ only in
                // where the type bits sit; the root element is named after the buffer type.
                TuxedoEndPointConfiguration c = config(type.equals("FML") ? "Fml" : "Fml32", r[0]);
                String xml = "<" + type + ">" + in + "</" + type + ">";
                TypedBuffer b = toTux(ref, type, null, c, xml.getBytes());
                String back = new String(fromTux(ref, type, c, b)).replaceFirst("^<\\?xml[^>]*\\?>", "");
                assertEquals(r[0], "<" + type + ">" + r[1] + "</" + type + ">", back);
            }
        }
    }

    @Test
    public void xmlServicesRefuseUnknownBufferTypesAndSubtypes() throws Exception {
        Ref ref = service(0, 0);
        TuxedoEndPointConfiguration c = config("Fml", null);
        // toTux wraps the failure in a TransformException, while fromTux throws the IOException
        // directly; both carry the same message.
        TransformException e = assertThrows(TransformException.class, () -> toTux(ref, "BOGUS", null, c, new byte[1]));
        assertEquals("Invalid buffer type: BOGUS", e.getCause().getMessage());
        IOException io = assertThrows(IOException.class, () -> fromTux(ref, "BOGUS", c, new TypedString("x")));
        assertEquals("Invalid buffer type: BOGUS", io.getMessage());
        // Anonymous subclasses give one buffer of each view kind whose subtype Other matches none
        // of the configured view classes.
        TypedBuffer[] views = { new TypedView("Other") { }, new TypedView32("Other") { },
            new TypedXCommon("Other") { }, new TypedXCType("Other") { } };
        for (TypedBuffer view : views) {
            io = assertThrows(IOException.class, () -> fromTux(ref, view.getType(), c, view));
            assertEquals("Cannot find subtype Other", io.getMessage());
        }
    }

    @Test
    public void mixedBinaryPassesBytesAndSerializedBuffersOnly() throws Exception {
        Ref ref = service(1, 1);
        // Casting i to byte wraps, so the 5000 bytes run through all 256 byte values several
        // times.
        byte[] big = new byte[5000];
        for (int i = 0; i < big.length; i++) {
            big[i] = (byte) i;
        }
        // With no configuration at all, CARRAY and X_OCTET both come back as TypedCArray holding
        // the whole payload, its send size equal to the byte count.
        for (String type : new String[] { "CARRAY", "X_OCTET" }) {
            TypedCArray b = (TypedCArray) toTux(ref, type, null, null, big);
            assertEquals(type, b.getType());
            assertEquals(big.length, b.getSendSize());
            assertArrayEquals(big, fromTux(ref, type, null, b));
        }
        TypedFML fml = new TypedFML();
        fml.Fadd(2, (short) 7);
        // FML and XML buffers travel as the bytes fromTux writes; feeding them to toTux must
        // rebuild a buffer of the same class that writes identical bytes again. The FML buffer
        // holds one short under field id 2.
        for (TypedBuffer b : new TypedBuffer[] { fml, new TypedXML(3) }) {
            byte[] serialized = fromTux(ref, b.getType(), null, b);
            TypedBuffer back = toTux(ref, b.getType(), null, null, serialized);
            assertEquals(b.getClass(), back.getClass());
            assertArrayEquals(serialized, fromTux(ref, b.getType(), null, back));
        }
        // The intersection cast makes the lambda handler Serializable, so ObjectOutputStream can
        // write the proxy, which implements TypedBuffer.
        Object proxy = Proxy.newProxyInstance(getClass().getClassLoader(), new Class[] { TypedBuffer.class },
            (InvocationHandler & Serializable) (p, m, a) -> null);
        // Each object is serialized and offered as an FML payload: a view class, an exception and
        // the TypedBuffer proxy must all be refused while read, as an InvalidClassException inside
        // a TransportException inside the TransformException.
        for (Object refused : new Object[] { new Acct(), new MalformedParametersException(), proxy }) {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            try (ObjectOutputStream out = new ObjectOutputStream(bytes)) {
                out.writeObject(refused);
            }
            TransformException e = assertThrows(TransformException.class, () -> toTux(ref, "FML", null, null, bytes.toByteArray()));
            assertTrue(refused.getClass().getName(), e.getCause() instanceof TransportException);
            assertTrue(e.getCause().getCause() instanceof InvalidClassException);
        }
    }

    @Test
    public void mixedTextAndMflConvertTheirBufferTypesOnly() throws Exception {
        Ref textMfl = service(3, 2), mflText = service(2, 3); // requests go in, responses come back
        TypedXML xml = new TypedXML(0);
        xml.xmlarray = "<a/>".getBytes();
        Object[][] rows = { // service of the request's message type, buffer type, class made or null
            { textMfl, "STRING", TypedString.class }, { textMfl, "XML", TypedXML.class },
            { textMfl, "MBSTRING", TypedMBString.class }, { textMfl, "CARRAY", null, new TypedCArray() },
            { mflText, "CARRAY", TypedCArray.class }, { mflText, "X_OCTET", TypedXOctet.class },
            { mflText, "STRING", TypedString.class }, { mflText, "MBSTRING", TypedMBString.class },
            { mflText, "XML", null, xml } };
        for (Object[] r : rows) {
            // back pairs the other service so its response type equals to's request type: textMfl
            // is service(3, 2) and mflText is service(2, 3), so a request through textMfl comes
            // back through mflText, both under type 3, and the reverse under type 2.
            Ref to = (Ref) r[0], back = to == textMfl ? mflText : textMfl;
            // MBSTRING rows carry two multibyte characters to test Shift_JIS; the other rows carry
            // a small XML document.
            String type = (String) r[1], text = type.equals("MBSTRING") ? "\u65e5\u672c" : "<a/>";
            // A null class means the buffer type is not allowed for that message type: toTux
            // refuses on the type, so the one-byte payload does not matter, and fromTux refuses
            // the prepared buffer in r[3] through the paired service.
            if (r[2] == null) {
                TransformException e = assertThrows(TransformException.class, () -> toTux(to, type, null, null, new byte[1]));
                assertTrue(e.getCause().getMessage().startsWith("Conversion to Tuxedo - Buffer type " + type + " not supported"));
                IOException io = assertThrows(IOException.class, () -> fromTux(back, type, null, (TypedBuffer) r[3]));
                assertTrue(io.getMessage().startsWith("Conversion from Tuxedo - Buffer type " + type + " not supported"));
                continue;
            }
            TypedBuffer b = toTux(to, type, null, null, text.getBytes(SJIS));
            assertEquals(type, r[2], b.getClass());
            if (b instanceof TypedMBString) {
                // The MBSTRING buffer records the ENCODING option toTux passed.
                assertEquals(SJIS, ((TypedMBString) b).getMBEncoding());
            }
            assertEquals(type, text, new String(fromTux(back, b.getType(), null, b), SJIS));
        }
        // The XML buffer refused through textMfl's response is accepted through mflText's
        // response, and its output is exactly its xmlarray bytes.
        assertEquals("<a/>", new String(fromTux(mflText, "XML", null, xml)));
    }

    @Test
    public void noneGivesNoBufferAndFieldTablesNeedConfigAndJar() throws Exception {
        Ref ref = service(0, 0);
        // A NONE buffer type yields no buffer at all, whatever the payload.
        assertNull(toTux(ref, "NONE", null, null, new byte[1]));
        TuxedoEndPointConfiguration noNames = TuxedoEndPointConfiguration.Factory.newInstance();
        TuxedoEndPointConfiguration noJar = TuxedoEndPointConfiguration.Factory.newInstance();
        noJar.setFieldTableClasses(T + "Fml");
        // getFieldTables has three outcomes: a null configuration throws, a configuration without
        // field table class names returns null, and names without a classes jar throw.
        TransportException e = assertThrows(TransportException.class,
            () -> new TuxedoConverter(new TypedFML(), true, "FML", ref, null).getFieldTables());
        assertEquals("Converter Not properly initialized", e.getMessage());
        assertNull(new TuxedoConverter(new TypedFML(), true, "FML", ref, noNames).getFieldTables());
        e = assertThrows(TransportException.class,
            () -> new TuxedoConverter(new TypedFML(), true, "FML", ref, noJar).getFieldTables());
        assertEquals("Error. Classes Jar not configured.", e.getMessage());
    }

    @Test
    public void transformerMakesTuxedoSourcesOnlyAndSourceWithoutBufferGivesNothing() throws Exception {
        TuxedoTransformer t = new TuxedoTransformer();
        TuxedoSource s = new TuxedoSource(null, null);
        // A null source gives null, and a source already of the requested class comes back as the
        // same instance.
        assertNull(t.transform(null, TuxedoSource.class, null));
        assertSame(s, t.transform(s, TuxedoSource.class, null));
        // Any target other than TuxedoSource is refused, with UnsupportedOperationException as the
        // cause.
        TransformException e = assertThrows(TransformException.class,
            () -> t.transform(new ByteArraySource(new byte[1]), ByteArraySource.class, new TransformOptions()));
        assertTrue(e.getCause() instanceof UnsupportedOperationException);
        // A source without a buffer has no stream and writes nothing, so fromTux returns an empty
        // array.
        assertNull(s.getInputStream(null));
        assertEquals(0, fromTux(service(0, 0), "STRING", null, null).length);
    }

    @Test
    public void classViewTypesTheViewsGetters() {
        TuxClassView v = new TuxClassView(Shape.class);
        // Expected type code and array flag per getter: short 0, int 1, char 2, float 3, double 4,
        // String 5, byte[] 6, BigDecimal 8, and -1 for long, boolean, byte and Object; array
        // getters take their element's code and are flagged.
        Object[][] fields = { { "S", 0, false }, { "I", 1, false }, { "C", 2, false }, { "F", 3, false },
            { "D", 4, false }, { "Str", 5, false }, { "Bytes", 6, false }, { "Dec", 8, false }, { "L", -1, false },
            { "B", -1, false }, { "Y", -1, false }, { "O", -1, false }, { "Sa", 0, true }, { "Names", 5, true } };
        // Fourteen keys means the other five methods of Shape, getAssociatedFieldHandling, get,
        // size, getP and getV, give no key.
        assertEquals(fields.length, v.getKeySet().size());
        for (Object[] f : fields) {
            String name = (String) f[0];
            assertEquals(name, f[1], v.getType(name));
            assertEquals(name, f[2], v.getIsArray(name));
        }
    }

    /** An abstract XML service (0, 0) or a mixed one with these request and response types. */
    private static Ref service(int request, int response) throws Exception {
        TransportManager host = TransportManagerHelper.getTransportManager();
        // Registers the location holding these test classes under tux/classes, the classes jar ref
        // config sets, so the nested classes named in a configuration can be loaded from it.
        host.addArchive(new Ref("tux/classes"), Acct.class.getProtectionDomain().getCodeSource().getLocation());
        BindingType binding = BindingType.Factory.newInstance();
        binding.setType(BindingTypeEnum.ABSTRACT_XML);
        // A request type of zero keeps the abstract XML binding, whatever the response value.
        if (request > 0) {
            MixedBindingType mixed = MixedBindingType.Factory.newInstance();
            mixed.setType(BindingTypeEnum.MIXED);
            mixed.addNewRequest().setType(MixedMessageTypeEnum.Enum.forInt(request));
            mixed.addNewResponse().setType(MixedMessageTypeEnum.Enum.forInt(response));
            binding = mixed;
        }
        // The ref carries both types, e.g. service(3, 2) is svc/32, so each combination gets its
        // own service.
        Ref ref = new Ref("svc/" + request + response);
        host.addService(ref, null, binding);
        return ref;
    }

    private static TuxedoEndPointConfiguration config(String fieldTable, String style) {
        TuxedoEndPointConfiguration c = TuxedoEndPointConfiguration.Factory.newInstance();
        c.addNewClassesJar().setRef("tux/classes");
        c.setFieldTableClasses(T + fieldTable);
        // The separators are ", " after Acct and "," elsewhere, so the list must accept both
        // forms.
        c.setViewClasses(T + "Acct, " + T + "V32," + T + "XCommon," + T + "XCType");
        if (style != null) {
            c.setTransformationStyle(style);
        }
        return c;
    }

    private static TransformOptions options(Ref ref, boolean request, String type, TuxedoEndPointConfiguration c) {
        TransformOptions o = new TransformOptions();
        // IS_REQUEST is true from toTux and false from fromTux, so each call uses the request or
        // the response side of the service binding.
        o.put(TuxedoSource.IS_REQUEST, request);
        o.put(TuxedoSource.TUX_BUFFER_TYPE, type);
        o.put(TuxedoSource.SERVICE_REF, ref);
        o.put(TuxedoSource.TUXEDO_CONFIG, c);
        return o;
    }

    /** The payload as the request's buffer, made by the transformer. */
    private static TypedBuffer toTux(Ref ref, String type, String subtype, TuxedoEndPointConfiguration c, byte[] payload)
        throws TransformException {
        TransformOptions o = options(ref, true, type, c);
        // Subtype and encoding are set only on the request side; fromTux passes neither.
        o.put(TuxedoSource.TUX_BUFFER_SUBTYPE, subtype);
        o.put(TuxedoSource.ENCODING, SJIS);
        return new TuxedoTransformer().transform(new ByteArraySource(payload), TuxedoSource.class, o).getTuxedoBuffer();
    }

    /** The response buffer's payload, written by its source. */
    private static byte[] fromTux(Ref ref, String type, TuxedoEndPointConfiguration c, TypedBuffer b) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // writeTo gets null options; the options given to the constructor decide the conversion.
        new TuxedoSource(b, options(ref, false, type, c)).writeTo(out, null);
        return out.toByteArray();
    }

    /** Field table: NAME a string (type 5), AGE a short (type 0); the type from bit 13 up. */
    public static class Fml implements FldTbl {
        /**
         * Bit position of the field type; Fml32 raises it to 25.
         */
        protected int shift = 13;
        /**
         * NAME is 5 << 13 | 1 = 40961 here and 5 << 25 | 1 = 167772161 in Fml32; AGE is 2 in both,
         * so its type bits are 0; any other name gives -1.
         */
        public int Fldid(String name) { return name.equals("NAME") ? 5 << shift | 1 : name.equals("AGE") ? 2 : -1; }
        /**
         * Reverses Fldid by comparing against NAME's id at the current shift; any other id gives
         * null.
         */
        public String Fname(int id) { return id == Fldid("NAME") ? "NAME" : id == 2 ? "AGE" : null; }
    }

    /** The same fields with FML32 ids (the type from bit 25 up). */
    public static class Fml32 extends Fml {
        public Fml32() { shift = 25; }
    }

    /**
     * View for subtype Acct with a decimal, an int array, a short and a string, read and written
     * as the VIEW row's Amt, Codes, Id and Name elements.
     */
    public static class Acct extends TypedView {
        private BigDecimal amt;
        private int[] codes;
        private short id;
        private String name;
        public Acct() { super("Acct"); }
        public BigDecimal getAmt() { return amt; }
        public void setAmt(BigDecimal v) { amt = v; }
        public int[] getCodes() { return codes; }
        public void setCodes(int[] v) { codes = v; }
        public short getId() { return id; }
        public void setId(short v) { id = v; }
        public String getName() { return name; }
        public void setName(String v) { name = v; }
    }

    /**
     * V32, XCommon and XCType each hold one Name string, giving one class for each remaining view
     * kind.
     */
    public static class V32 extends TypedView32 {
        private String name;
        public V32() { super("V32"); }
        public String getName() { return name; }
        public void setName(String v) { name = v; }
    }

    public static class XCommon extends TypedXCommon {
        private String name;
        public XCommon() { super("XCommon"); }
        public String getName() { return name; }
        public void setName(String v) { name = v; }
    }

    public static class XCType extends TypedXCType {
        private String name;
        public XCType() { super("XCType"); }
        public String getName() { return name; }
        public void setName(String v) { name = v; }
    }

    /** Getters of every kind, and methods a class view leaves out. */
    public static class Shape {
        public short getS() { return 0; }
        public int getI() { return 0; }
        public char getC() { return 0; }
        public float getF() { return 0; }
        public double getD() { return 0; }
        public String getStr() { return null; }
        public byte[] getBytes() { return null; }
        public BigDecimal getDec() { return null; }
        public long getL() { return 0; }
        public boolean getB() { return false; }
        public byte getY() { return 0; }
        public Object getO() { return null; }
        public short[] getSa() { return null; }
        public String[] getNames() { return null; }
        public boolean getAssociatedFieldHandling() { return false; }
        public int get() { return 0; }
        public int size() { return 0; }
        public int getP(int i) { return i; }
        public void getV() { }
    }
}
