/*
 * Drives the Tuxedo transport's UI binding through edit, update, validation, save and view pages
 * against a WebLogic domain built in the test. Each test gets a fresh DomainMBean installed as the
 * runtime domain, adds gateway servers with wtc where needed, and takes a business or proxy
 * binding from ui. A page is an array of TransportEditField: helpers find a field by name, read it
 * through the object map, write it according to its widget and render its disabled and required
 * marks. A page can then be changed, refreshed with updateEditPage, saved with
 * getProviderSpecificConfiguration and reopened with getEditPage. Validation errors are compared
 * as lists of name and English message.
 */
package com.bea.wli.sb.transports.tuxedo;

import static com.bea.wli.sb.transports.tuxedo.TuxedoTransportText.*;
import static org.junit.Assert.*;

import com.bea.wli.config.Ref;
import com.bea.wli.sb.services.BindingTypeInfo;
import com.bea.wli.sb.services.BindingTypeInfo.BindingTypeEnum;
import com.bea.wli.sb.services.BindingTypeInfo.MessageTypeEnum;
import com.bea.wli.sb.transports.EndPointConfiguration;
import com.bea.wli.sb.transports.TransportManagerHelper;
import com.bea.wli.sb.transports.ui.TransportEditField;
import com.bea.wli.sb.transports.ui.TransportUIBinding;
import com.bea.wli.sb.transports.ui.TransportUIContext;
import com.bea.wli.sb.transports.ui.TransportUIError;
import com.bea.wli.sb.transports.ui.TransportUIFactory;
import com.bea.wli.sb.transports.ui.TransportUIFactory.*;
import com.bea.wli.sb.transports.ui.TransportViewField;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import org.junit.Before;
import org.junit.Test;

import weblogic.management.configuration.DomainMBean;
import weblogic.management.configuration.TargetMBean;
import weblogic.management.configuration.WTCServerMBean;
import weblogic.management.provider.ManagementService;

public class TuxedoUIBindingTest {
    /**
     * Abstract XML binding with no message types, under which all eleven request buffer types are
     * offered.
     */
    private static final BindingTypeInfo AXML = new BindingTypeInfo(BindingTypeEnum.ABSTRACT_XML, null, null);
    private DomainMBean domain;

    @Before
    public void setUp() {
        // A new domain per test, set on the runtime access, keeps gateway servers, imports,
        // exports and clusters of one test out of the next; the validation results below change as
        // this domain changes.
        domain = new DomainMBean("domain", "AdminServer");
        ManagementService.getRuntimeAccess(null).setDomain(domain);
    }

    /** A gateway server with local domain LDOM and remote domains RDOM1, RDOM2; target null: none. */
    private WTCServerMBean wtc(String name, String target) {
        // With a null target the server stays untargeted, which the cluster test needs.
        WTCServerMBean s = domain.createWTCServer(name);
        if (target != null)
            s.addTarget(new TargetMBean(target));
        // L, R1 and R2 name the domain objects; the access points LDOM, RDOM1 and RDOM2 are the
        // values pages list and save.
        s.createWTCLocalTuxDom("L").setAccessPoint("LDOM");
        s.createWTCRemoteTuxDom("R1").setAccessPoint("RDOM1");
        s.createWTCRemoteTuxDom("R2").setAccessPoint("RDOM2");
        return s;
    }

    private static TransportUIBinding ui(boolean proxy) throws Exception {
        // The proxy flag picks the inbound pages, with a local access point and reply buffer, over
        // the business pages, with remote access points and a request buffer. The English locale
        // lets messages match TuxedoTransportText.get(Locale.ENGLISH).
        return TuxedoTransportProvider.getInstance(TransportManagerHelper.getTransportManager())
            .getUIBinding(new TransportUIContext(proxy, Locale.ENGLISH));
    }

    private static EndPointConfiguration cfg(boolean inbound, String... uris) {
        // The provider specific part stays unset, so pages open with their defaults until a test
        // saves one.
        EndPointConfiguration c = EndPointConfiguration.Factory.newInstance();
        c.setProviderId("tuxedo");
        c.setInbound(inbound);
        for (String u : uris)
            c.addNewURI().setValue(u);
        return c;
    }

    private static BindingTypeInfo mixed(MessageTypeEnum request, MessageTypeEnum response) {
        return new BindingTypeInfo(BindingTypeEnum.MIXED, request, response);
    }

    /**
     * Returns null when the page does not offer the field, which tests assert directly.
     */
    private static TransportEditField f(TransportEditField[] fs, String name) {
        for (TransportEditField f : fs)
            if (f.getName().equals(name))
                return f;
        return null;
    }

    private static String val(TransportEditField[] fs, String name) {
        // Reads every widget as text, so a checkbox gives "true" or "false".
        return TransportUIFactory.getStringValue(TransportEditField.getObjectMap(fs), name);
    }

    private static void set(TransportEditField[] fs, String name, Object v) {
        // The value must match the widget: a Boolean for a checkbox and a String for a select or
        // text box; a field the page lacks gives a NullPointerException.
        TransportUIObject o = f(fs, name).getObject();
        if (o instanceof CheckBoxObject)
            ((CheckBoxObject) o).setChecked((Boolean) v);
        else if (o instanceof SelectObject)
            ((SelectObject) o).setSelectedValue((String) v);
        else
            ((TextBoxObject) o).setText((String) v);
    }

    /** "disabled required" marks of a field, e.g. "-+" for enabled and required. */
    private static String state(TransportEditField[] fs, String name) {
        TransportEditField f = f(fs, name);
        return (f.isDisabled() ? "x" : "-") + (f.isRequired() ? "+" : "-");
    }

    private static String rows(TransportEditField[] fs) {
        List<String> l = new ArrayList<String>();
        // Each row of the remote access point table renders as [URI, access point], in URI order.
        for (String[] r : TransportUIFactory.getStringValues(TransportEditField.getObjectMap(fs), "remote_access_point"))
            l.add(Arrays.toString(r));
        return l.toString();
    }

    private static List<String> types(TransportEditField[] fs, String name) {
        // Null when the field is absent, otherwise the select's options in page order.
        return f(fs, name) == null ? null : Arrays.asList(((SelectObject) f(fs, name).getObject()).getValues());
    }

    /** The URI field of the main form: a table of URIs for a business service, a text box for a proxy. */
    private static TransportEditField[] uris(boolean proxy, String... uris) {
        // A proxy takes one service name, so only the first argument is used; a business service
        // takes each URI as a row of a one-column table.
        List<SimpleRowObject> rows = new ArrayList<SimpleRowObject>();
        for (String u : uris)
            rows.add(new SimpleRowObject(new SimpleCell[] { new SimpleCell(u) }));
        return new TransportEditField[] { TransportUIFactory.createEditField("uri", "URI", null, proxy
            ? TransportUIFactory.createTextBox(uris[0])
            : TransportUIFactory.createSimpleTableObject(new String[] { "URI" }, rows, "1")) };
    }

    private static List<String> errors(TransportUIError[] es) {
        // Flattens each error to "name: message", the form e builds, so whole lists compare in
        // order.
        List<String> l = new ArrayList<String>();
        for (TransportUIError e : es)
            l.add(e.getName() + ": " + e.getMessage());
        return l;
    }

    private static String e(String name, TuxedoTransportText t) {
        return name + ": " + t.get(Locale.ENGLISH);
    }

    private static String view(TransportViewField[] vs) {
        StringBuilder b = new StringBuilder();
        // Each field renders as label=value;, with a * before the ; for advanced fields, e.g.
        // "Dispatch Policy=wm*;".
        for (TransportViewField v : vs)
            b.append(v.getLabel()).append('=').append(v.getValue()).append(v.isAdvanced() ? "*;" : ";");
        return b.toString();
    }

    @Test
    public void offersMixedAndAbstractXmlWithHintsByKind() throws Exception {
        TransportUIBinding b = ui(false);
        // Of all binding types, only MIXED and ABSTRACT_XML are supported.
        for (BindingTypeEnum t : BindingTypeEnum.values())
            assertEquals(t.toString(), t == BindingTypeEnum.MIXED || t == BindingTypeEnum.ABSTRACT_XML,
                b.isServiceTypeSupported(new BindingTypeInfo(t, null, null)));
        assertFalse(b.getURIFormat(true).equals(b.getURIFormat(false)));
        // Business URIs name a resource and a remote name; proxy URIs are a bare service name.
        assertEquals("tuxedo:resourcename/remotename", b.getGenericInfo().getUriFormat());
        assertEquals("servicename", ui(true).getGenericInfo().getUriFormat());
    }

    @Test
    public void businessPagesShowCheckSaveAndView() throws Exception {
        // The gateway is targeted at AdminServer, the server named in setUp, so its domains appear
        // on the pages.
        wtc("WTC", "AdminServer");
        TransportUIBinding b = ui(false);
        EndPointConfiguration c = cfg(false, "tuxedo:A/X", "tuxedo:B/Y");
        TransportEditField[] fs = b.getEditPage(c, AXML);
        assertEquals("Field Table Classes", f(fs, "field_table_classes").getLabel());
        // With the default STRING buffer, field table classes and subtype are disabled and not
        // required.
        assertEquals("x-", state(fs, "field_table_classes"));
        assertEquals(11, types(fs, "request_buffer_type").size());
        assertEquals("STRING", val(fs, "request_buffer_type"));
        assertEquals("x-", state(fs, "request_buffer_subtype"));
        // Each URI row defaults to the first remote access point, RDOM1.
        assertEquals("[[tuxedo:A/X, RDOM1], [tuxedo:B/Y, RDOM1]]", rows(fs));
        assertEquals("--", state(fs, "remote_access_point"));
        assertEquals("true", val(fs, "response_required"));
        assertEquals("--", state(fs, "suspend_transaction"));
        assertEquals("default", val(fs, "dispatch_policy"));
        assertEquals("None", val(fs, "transformation_style"));
        // Two distinct resource/remote URIs pass the main form with no errors.
        assertNull(b.validateMainForm(uris(false, "tuxedo:A/X", "tuxedo:B/Y")));

        set(fs, "request_buffer_type", "VIEW32");
        set(fs, "request_buffer_subtype", "v32");
        ((SelectObject) ((SimpleTableObject) f(fs, "remote_access_point").getObject()).getRows().get(1)
            .getCells()[1].getObject()).setSelectedValue("RDOM2");
        set(fs, "response_required", false);
        // One update refreshes every dependent field: the VIEW32 choice makes the subtype enabled
        // and required, and the missing response disables suspend transaction.
        fs = b.updateEditPage(fs, "response_required");
        assertEquals("-+", state(fs, "request_buffer_subtype"));
        assertEquals("x-", state(fs, "suspend_transaction"));
        assertNull(b.validateProviderSpecificForm(fs));
        // Saving a valid page gives the configuration the next getEditPage reads.
        c.setProviderSpecific(b.getProviderSpecificConfiguration(fs));

        // Reopening shows the saved buffer type, subtype and per-row access points; suspend
        // transaction stays true but disabled because no response is required.
        fs = b.getEditPage(c, AXML);
        assertEquals("VIEW32 v32 false true", val(fs, "request_buffer_type") + " " + val(fs, "request_buffer_subtype")
            + " " + val(fs, "response_required") + " " + val(fs, "suspend_transaction"));
        assertEquals("[[tuxedo:A/X, RDOM1], [tuxedo:B/Y, RDOM2]]", rows(fs));
        assertEquals("x-", state(fs, "suspend_transaction"));
        // The view page lists class settings even when unset, one remote access point per URI, and
        // booleans as Yes or No.
        assertEquals("Field Table Classes=null;View Classes=null;Classes Jar=;"
            + "Remote Access Point tuxedo:A/X=RDOM1;Remote Access Point tuxedo:B/Y=RDOM2;"
            + "Request Buffer Type=VIEW32;Request Buffer Subtype=v32;Response Required=No;Suspend Transaction=Yes;"
            + "Transformation Style=None;", view(b.getViewPage(c)));
    }

    @Test
    public void businessEditPageListsBufferTypesByRequestMessageType() throws Exception {
        TransportUIBinding b = ui(false);
        EndPointConfiguration c = cfg(false, "tuxedo:A/X");
        // XML and BINARY request types offer all eleven buffer types, TEXT three and MFL four; a
        // response type does not change the request list.
        assertEquals(11, types(b.getEditPage(c, mixed(MessageTypeEnum.XML, null)), "request_buffer_type").size());
        assertEquals(11, types(b.getEditPage(c, mixed(MessageTypeEnum.BINARY, null)), "request_buffer_type").size());
        assertEquals(Arrays.asList("STRING", "XML", "MBSTRING"),
            types(b.getEditPage(c, mixed(MessageTypeEnum.TEXT, null)), "request_buffer_type"));
        assertEquals(Arrays.asList("STRING", "CARRAY", "X_OCTET", "MBSTRING"),
            types(b.getEditPage(c, mixed(MessageTypeEnum.MFL, MessageTypeEnum.XML)), "request_buffer_type"));
        // no list: no buffer type fields; no response message type: one-way
        TransportEditField[] fs = b.getEditPage(c, mixed(null, null));
        // With no request type no buffer fields appear; with no response type response required is
        // false and disabled, and suspend transaction is true and disabled.
        assertNull(f(fs, "request_buffer_type"));
        assertNull(f(fs, "request_buffer_subtype"));
        assertEquals("false x- true x-", val(fs, "response_required") + " " + state(fs, "response_required") + " "
            + val(fs, "suspend_transaction") + " " + state(fs, "suspend_transaction"));
    }

    @Test
    public void businessPageWithoutRequestMessageTypeSavesNoneAndOpensAgain() throws Exception {
        TransportUIBinding b = ui(false);
        EndPointConfiguration c = cfg(false, "tuxedo:A/X");
        BindingTypeInfo responseOnly = mixed(null, MessageTypeEnum.TEXT);
        // Saving a page that has no request buffer field stores NONE as the request buffer type,
        // and reopening shows response required as true.
        c.setProviderSpecific(b.getProviderSpecificConfiguration(b.getEditPage(c, responseOnly)));
        assertEquals("NONE", TuxedoUtil.getTuxedoConfig(c).getOutboundProperties().getRequestBufferType());
        assertEquals("true", val(b.getEditPage(c, responseOnly), "response_required"));
    }

    @Test
    public void businessEditPageShowsSavedValues() throws Exception {
        wtc("WTC", "AdminServer");
        // Every saved setting is shown as entered except the transformation style, stored as the
        // ORDER id and shown by its label Ordered.
        TuxedoEndPointConfiguration t = TuxedoEndPointConfiguration.Factory.newInstance();
        t.setFieldTableClasses("F");
        t.setViewClasses("V");
        t.addNewClassesJar().setRef("lib/classes");
        t.setDispatchPolicy("wm");
        t.setRequestEncoding("UTF-8");
        t.setResponseEncoding("UTF-16");
        t.setTransformationStyle("TRANSFORMATION_STYLE_ORDER");
        TuxedoOutboundProperties o = t.addNewOutboundProperties();
        o.setRequestBufferType("FML32");
        o.addRemoteAccessPoint("RDOM2");
        EndPointConfiguration c = cfg(false, "tuxedo:A/X", "tuxedo:B/Y");
        c.setProviderSpecific(t);
        TransportEditField[] fs = ui(false).getEditPage(c, AXML);
        assertEquals("F V lib/classes wm UTF-8 UTF-16 Ordered true false", val(fs, "field_table_classes") + " "
            + val(fs, "view_classes") + " " + val(fs, "classes_jar") + " " + val(fs, "dispatch_policy") + " "
            + val(fs, "request_encoding") + " " + val(fs, "response_encoding") + " "
            + val(fs, "transformation_style") + " " + val(fs, "response_required") + " " + val(fs, "suspend_transaction"));
        // An FML32 request buffer leaves field table classes enabled.
        assertEquals("--", state(fs, "field_table_classes"));
        // one saved access point for two URIs: none is reused
        assertEquals("[[tuxedo:A/X, RDOM1], [tuxedo:B/Y, RDOM1]]", rows(fs));
    }

    @Test
    public void businessEditPageShowsImportAccessPointsAsText() throws Exception {
        // An import with resource name A gives tuxedo:A the import's access point list, shown as
        // one text value in the row.
        wtc("WTC", "AdminServer").createWTCImport("I").setResourceName("A");
        domain.getWTCServers()[0].lookupWTCImport("I").setRemoteAccessPointList("RDOM2,RDOM1");
        TransportUIBinding b = ui(false);
        EndPointConfiguration c = cfg(false, "tuxedo:A");
        TransportEditField[] fs = b.getEditPage(c, AXML);
        assertEquals("[[tuxedo:A, RDOM2,RDOM1]]", rows(fs));
        // The import fixes those access points, so the column is disabled; saving records
        // importExists, and reopening keeps the column disabled.
        assertEquals("x-", state(fs, "remote_access_point"));
        c.setProviderSpecific(b.getProviderSpecificConfiguration(fs));
        assertTrue(TuxedoUtil.getTuxedoConfig(c).getOutboundProperties().getImportExists());
        assertEquals("x-", state(b.getEditPage(c, AXML), "remote_access_point"));
    }

    @Test
    public void proxyPagesShowSaveAndView() throws Exception {
        wtc("WTC", "AdminServer");
        TransportUIBinding b = ui(true);
        EndPointConfiguration c = cfg(true, "SVC");
        TransportEditField[] fs = b.getEditPage(c, AXML);
        // Local access points come from the gateway's local domain.
        assertEquals(Arrays.asList("LDOM"), types(fs, "local_access_point"));
        // The reply buffer defaults to STRING, enabled and not required, with its subtype
        // disabled; response required is true.
        assertEquals("STRING -- x- true", val(fs, "reply_buffer_type") + " " + state(fs, "reply_buffer_type") + " "
            + state(fs, "reply_buffer_subtype") + " " + val(fs, "response_required"));
        assertNull(b.validateMainForm(uris(true, "SVC")));
        set(fs, "local_access_point", "LDOM");
        set(fs, "reply_buffer_type", "X_C_TYPE");
        // X_C_TYPE needs a subtype, so the update makes it enabled and required.
        fs = b.updateEditPage(fs, "reply_buffer_type");
        assertEquals("-+", state(fs, "reply_buffer_subtype"));
        set(fs, "reply_buffer_subtype", "ct");
        set(fs, "transformation_style", "Ordered and grouped");
        // The style was chosen by its label and is saved as the GROUP_ORDER id.
        c.setProviderSpecific(b.getProviderSpecificConfiguration(fs));
        TuxedoInboundProperties in = TuxedoUtil.getTuxedoConfig(c).getInboundProperties();
        assertEquals("LDOM X_C_TYPE ct true", in.getLocalAccessPoint() + " " + in.getReplyBufferType() + " "
            + in.getReplyBufferSubtype() + " " + in.getResponseRequired());
        assertEquals("TRANSFORMATION_STYLE_GROUP_ORDER", TuxedoUtil.getTuxedoConfig(c).getTransformationStyle());
        fs = b.getEditPage(c, AXML);
        assertEquals("LDOM X_C_TYPE ct -+", val(fs, "local_access_point") + " " + val(fs, "reply_buffer_type") + " "
            + val(fs, "reply_buffer_subtype") + " " + state(fs, "reply_buffer_subtype"));
        // The proxy view page shows the local access point and reply fields in place of remote
        // access points and request fields, and no suspend transaction.
        assertEquals("Field Table Classes=null;View Classes=null;Classes Jar=;Local Access Point=LDOM;"
            + "Reply Buffer Type=X_C_TYPE;Reply Buffer Subtype=ct;Response Required=Yes;"
            + "Transformation Style=Ordered and grouped;", view(b.getViewPage(c)));
    }

    @Test
    public void proxyEditPageLocksReplyWithoutResponse() throws Exception {
        TransportUIBinding b = ui(true);
        EndPointConfiguration c = cfg(true, "SVC");
        TransportEditField[] fs = b.getEditPage(c, mixed(MessageTypeEnum.XML, null));
        // A request type with no response type locks response required off and offers no reply
        // buffer field.
        assertEquals("false x-", val(fs, "response_required") + " " + state(fs, "response_required"));
        assertNull(f(fs, "reply_buffer_type"));
        // An MFL response type limits the reply buffer to four types.
        assertEquals(Arrays.asList("STRING", "CARRAY", "X_OCTET", "MBSTRING"),
            types(b.getEditPage(c, mixed(MessageTypeEnum.XML, MessageTypeEnum.MFL)), "reply_buffer_type"));
        TuxedoEndPointConfiguration t = TuxedoEndPointConfiguration.Factory.newInstance();
        TuxedoInboundProperties in = t.addNewInboundProperties();
        in.setLocalAccessPoint("LDOM");
        in.setReplyBufferType("VIEW");
        in.setResponseRequired(false);
        c.setProviderSpecific(t);
        fs = b.getEditPage(c, AXML);
        // A saved config without a response disables both reply buffer type and subtype, even on
        // an abstract XML page.
        assertEquals("VIEW x- x-", val(fs, "reply_buffer_type") + " " + state(fs, "reply_buffer_type") + " "
            + state(fs, "reply_buffer_subtype"));
    }

    @Test
    public void updatePageFollowsBufferTypeAndResponse() throws Exception {
        TransportUIBinding b = ui(false);
        TransportEditField[] fs = b.getEditPage(cfg(false, "tuxedo:A/X"), AXML);
        set(fs, "request_buffer_type", "FML");
        set(fs, "response_required", false);
        fs = b.updateEditPage(fs, "request_buffer_type");
        // FML enables field table classes and disables the subtype; without a response, suspend
        // transaction is disabled and held at true.
        assertEquals("-- x- x- true", state(fs, "field_table_classes") + " " + state(fs, "request_buffer_subtype")
            + " " + state(fs, "suspend_transaction") + " " + val(fs, "suspend_transaction"));
        set(fs, "response_required", true);
        fs = b.updateEditPage(fs, "response_required");
        // Requiring a response again enables suspend transaction and resets it to false.
        assertEquals("-- false", state(fs, "suspend_transaction") + " " + val(fs, "suspend_transaction"));

        b = ui(true);
        fs = b.getEditPage(cfg(true, "SVC"), AXML);
        set(fs, "reply_buffer_type", "FML32");
        fs = b.updateEditPage(fs, "reply_buffer_type");
        // FML32 as a proxy reply buffer enables field table classes.
        assertEquals("--", state(fs, "field_table_classes"));
        set(fs, "reply_buffer_type", "VIEW32");
        set(fs, "response_required", false);
        fs = b.updateEditPage(fs, "response_required");
        // With VIEW32 chosen and no response, one update keyed on response required disables field
        // table classes, reply buffer type and subtype together.
        assertEquals("x- x- x-", state(fs, "field_table_classes") + " " + state(fs, "reply_buffer_type") + " "
            + state(fs, "reply_buffer_subtype"));
    }

    @Test
    public void mainFormNeedsGatewayAndDomains() throws Exception {
        // With no gateway server both kinds of service report only the missing gateway, on the URI
        // field.
        List<String> none = Arrays.asList(e("uri", ERROR_WTC_NOT_CONFIGURED));
        assertEquals(none, errors(ui(false).validateMainForm(uris(false, "tuxedo:A/X"))));
        assertEquals(none, errors(ui(true).validateMainForm(uris(true, "SVC"))));
        // A targeted gateway without tux domains: a business service needs a remote domain, a
        // proxy a local one.
        domain.createWTCServer("WTC").addTarget(new TargetMBean("AdminServer"));
        assertEquals(Arrays.asList(e("uri", ERROR_NO_REMOTE_DOMAIN)),
            errors(ui(false).validateMainForm(uris(false, "tuxedo:A/X"))));
        assertEquals(Arrays.asList(e("uri", ERROR_NO_LOCAL_DOMAIN)), errors(ui(true).validateMainForm(uris(true, "SVC"))));
        // Once a cluster exists and the only gateway is gone, the missing gateway error returns.
        domain.createCluster("C");
        domain.destroyWTCServer(domain.getWTCServers()[0]);
        assertEquals(none, errors(ui(false).validateMainForm(uris(false, "tuxedo:A/X"))));
    }

    @Test
    public void mainFormReturnsAllUriProblems() throws Exception {
        // One import for resource B makes tuxedo:B a valid simple URI beside a resource/remote
        // URI.
        wtc("WTC", "AdminServer").createWTCImport("I").setResourceName("B");
        TransportUIBinding b = ui(false);
        assertNull(b.validateMainForm(uris(false, "tuxedo:B", "tuxedo:A/X")));
        // Every problem in the list is reported in one pass: the duplicate URI, two incorrect
        // simple URIs, an unknown import and an invalid URI.
        assertEquals(Arrays.asList(e("uri", ERROR_SERVICE_NAME_NOT_UNIQUE), e("uri", ERROR_INCORRECT_SIMPLE_URI),
            e("uri", ERROR_INCORRECT_SIMPLE_URI), e("uri", ERROR_IMPORT_NOT_FOUND), e("uri", ERROR_INVALID_URI)),
            errors(b.validateMainForm(uris(false, "tuxedo:A/X", "tuxedo:A/X", "tuxedo:B", "tuxedo:C", "tuxedo:a b"))));
        // An export with resource SVC and remote name RSVC makes either name clash with a new
        // proxy.
        domain.getWTCServers()[0].createWTCExport("E").setResourceName("SVC");
        domain.getWTCServers()[0].lookupWTCExport("E").setRemoteName("RSVC");
        b = ui(true);
        assertEquals(Arrays.asList(e("uri", ERROR_EXPORT_ALREADY_EXISTS)), errors(b.validateMainForm(uris(true, "SVC"))));
        assertEquals(Arrays.asList(e("uri", ERROR_EXPORT_ALREADY_EXISTS)), errors(b.validateMainForm(uris(true, "RSVC"))));
        // A name containing a space is refused as an invalid URI.
        assertEquals(Arrays.asList(e("uri", ERROR_INVALID_URI)), errors(b.validateMainForm(uris(true, "a b"))));
    }

    @Test
    public void mainFormInClusterChecksEveryGatewayServer() throws Exception {
        // In a cluster, untargeted gateways are still checked: the import on W1 and the export on
        // W2 are both found.
        domain.createCluster("C");
        wtc("W1", null).createWTCImport("I").setResourceName("B");
        wtc("W2", null).createWTCExport("E").setResourceName("SVC");
        assertEquals(Arrays.asList(e("uri", ERROR_IMPORT_NOT_FOUND)),
            errors(ui(false).validateMainForm(uris(false, "tuxedo:B"))));
        assertEquals(Arrays.asList(e("uri", ERROR_EXPORT_ALREADY_EXISTS)), errors(ui(true).validateMainForm(uris(true, "SVC"))));
    }

    @Test
    public void transportFormChecksAccessPointsAndClasses() throws Exception {
        wtc("WTC", "AdminServer");
        // Registers the compiled test classes directory as archive ui/classes, so this test class
        // can be found in it.
        TransportManagerHelper.getTransportManager().addArchive(new Ref("ui/classes"),
            new File("target/test-classes").toURI().toURL());
        TransportUIBinding b = ui(false);
        TransportEditField[] fs = b.getEditPage(cfg(false, "tuxedo:A/X", "tuxedo:B/Y"), AXML);
        set(fs, "classes_jar", "no/such");
        // Two URIs left at RDOM1 clash; an unknown jar is invalid, and with no field table or view
        // classes named that is reported as well.
        assertEquals(Arrays.asList(e("remote_access_point", ERROR_RAP_NOT_UNIQUE), e("classes_jar", ERROR_INVALID_JAR),
            e("classes_jar", ERROR_FML_OR_VIEW_NOT_SPECIFIED)), errors(b.validateProviderSpecificForm(fs)));
        fs = b.getEditPage(cfg(false, "tuxedo:A/X"), AXML);
        set(fs, "classes_jar", "ui/classes");
        set(fs, "field_table_classes", "no.Such");
        set(fs, "view_classes", "no.Such");
        // Class names the jar lacks are reported on their own field.
        assertEquals(Arrays.asList(e("field_table_classes", ERROR_FML_CLASSES_NOT_IN_JAR),
            e("view_classes", ERROR_VIEW_CLASSES_NOT_IN_JAR)), errors(b.validateProviderSpecificForm(fs)));
        set(fs, "field_table_classes", getClass().getName());
        set(fs, "view_classes", "");
        // A class found in the jar passes, and empty view classes are accepted once field table
        // classes are set.
        assertNull(b.validateProviderSpecificForm(fs));
        set(fs, "classes_jar", "");
        // Naming classes with an empty jar reports the missing jar.
        assertEquals(Arrays.asList(e("classes_jar", ERROR_CLASSES_JAR_NOT_SPECIFIED)),
            errors(b.validateProviderSpecificForm(fs)));
    }

    @Test
    public void saveKeepsOnlyWhatTheRulesStore() throws Exception {
        TransportUIBinding b = ui(false);
        TransportEditField[] fs = b.getEditPage(cfg(false, "tuxedo:A/X"), AXML);
        set(fs, "field_table_classes", "  ");
        set(fs, "view_classes", "V");
        set(fs, "request_encoding", "UTF-8");
        set(fs, "suspend_transaction", false);
        TuxedoEndPointConfiguration t = (TuxedoEndPointConfiguration) b.getProviderSpecificConfiguration(fs);
        TuxedoOutboundProperties o = t.getOutboundProperties();
        // Blank field table classes are not stored, the default dispatch policy is not stored, the
        // classes jar stays null, unset response encoding stays unset, and the request subtype is
        // saved as an empty string; suspend transaction keeps the false that was set.
        assertEquals("false V false null UTF-8 false TRANSFORMATION_STYLE_NONE STRING  false", t.isSetFieldTableClasses()
            + " " + t.getViewClasses() + " " + t.isSetDispatchPolicy() + " " + t.getClassesJar() + " "
            + t.getRequestEncoding() + " " + t.isSetResponseEncoding() + " " + t.getTransformationStyle() + " "
            + o.getRequestBufferType() + " " + o.getRequestBufferSubtype() + " " + o.getSuspendTransaction());
        assertFalse(o.getImportExists());
        set(fs, "dispatch_policy", "wm");
        set(fs, "response_required", false);
        // With no response, suspend transaction is saved as true whatever the checkbox holds, and
        // a non-default dispatch policy is stored.
        t = (TuxedoEndPointConfiguration) b.getProviderSpecificConfiguration(fs);
        assertEquals("wm true", t.getDispatchPolicy() + " " + t.getOutboundProperties().getSuspendTransaction());

        b = ui(true);
        fs = b.getEditPage(cfg(true, "SVC"), mixed(MessageTypeEnum.XML, null));
        TuxedoInboundProperties in = ((TuxedoEndPointConfiguration) b.getProviderSpecificConfiguration(fs))
            .getInboundProperties();
        // A proxy with no response type saves an empty reply buffer type and subtype and response
        // required false.
        assertEquals("[] [] false", "[" + in.getReplyBufferType() + "] [" + in.getReplyBufferSubtype() + "] "
            + in.getResponseRequired());
    }

    @Test
    public void viewPageListsSavedSettings() throws Exception {
        TransportUIBinding b = ui(false);
        EndPointConfiguration c = cfg(false, "tuxedo:A/X");
        // Without a provider specific configuration there is no view page.
        assertNull(b.getViewPage(c));
        TuxedoEndPointConfiguration t = TuxedoEndPointConfiguration.Factory.newInstance();
        t.addNewClassesJar().setRef("lib/classes");
        t.setDispatchPolicy("wm");
        t.setResponseEncoding("UTF-16");
        TuxedoOutboundProperties o = t.addNewOutboundProperties();
        o.addRemoteAccessPoint("RDOM1");
        o.addRemoteAccessPoint("RDOM2");
        o.setRequestBufferType("STRING");
        o.setResponseRequired(true);
        o.setSuspendTransaction(false);
        c.setProviderSpecific(t);
        // Request encoding and transformation style are absent here because they were never set;
        // each remote access point has its own entry, and dispatch policy is the only advanced
        // entry.
        assertEquals("Field Table Classes=null;View Classes=null;Classes Jar=lib/classes;Remote Access Point=RDOM1;"
            + "Remote Access Point=RDOM2;Request Buffer Type=STRING;Request Buffer Subtype=null;Response Required=Yes;"
            + "Suspend Transaction=No;Dispatch Policy=wm*;Response Encoding=UTF-16;", view(b.getViewPage(c)));
    }
}
