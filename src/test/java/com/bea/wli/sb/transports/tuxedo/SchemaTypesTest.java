/*
 * Checks that the provider reports its endpoint configuration schema type and metadata types
 * assignable to the generic request and response metadata types. It then parses an XML fragment
 * against that configuration type and reads the values back through the typed
 * TuxedoEndPointConfiguration interface.
 */
package com.bea.wli.sb.transports.tuxedo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.bea.wli.sb.transports.RequestMetaDataXML;
import com.bea.wli.sb.transports.ResponseMetaDataXML;
import com.bea.wli.sb.transports.TransportManagerHelper;

import org.apache.xmlbeans.SchemaType;
import org.apache.xmlbeans.XmlBeans;
import org.junit.Test;

public class SchemaTypesTest {
    @Test
    public void providerDescribesItsSchemaTypes() throws Exception {
        TuxedoTransportProvider provider =
            TuxedoTransportProvider.getInstance(TransportManagerHelper.getTransportManager());
        SchemaType configType = provider.getEndPointConfigurationSchemaType();
        assertEquals("TuxedoEndPointConfiguration", configType.getName().getLocalPart());
        assertTrue(RequestMetaDataXML.type.isAssignableFrom(provider.getRequestMetaDataSchemaType()));
        assertTrue(ResponseMetaDataXML.type.isAssignableFrom(provider.getResponseMetaDataSchemaType()));

        // Only inbound-properties is present in the fragment, which is why outbound properties
        // read back as null below.
        String xml = "<xml-fragment xmlns:t='http://www.bea.com/wli/sb/transports/tuxedo'><t:inbound-properties>"
            + "<t:local-access-point>LDOM</t:local-access-point><t:reply-buffer-type>STRING</t:reply-buffer-type>"
            + "</t:inbound-properties></xml-fragment>";
        TuxedoEndPointConfiguration config =
            (TuxedoEndPointConfiguration) XmlBeans.getContextTypeLoader().parse(xml, configType, null);
        assertEquals("LDOM", config.getInboundProperties().getLocalAccessPoint());
        assertEquals("STRING", config.getInboundProperties().getReplyBufferType());
        assertNull(config.getOutboundProperties());
    }
}
