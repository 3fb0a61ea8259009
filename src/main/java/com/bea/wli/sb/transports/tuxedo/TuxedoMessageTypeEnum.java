package com.bea.wli.sb.transports.tuxedo;

import org.apache.xmlbeans.SchemaType;
import org.apache.xmlbeans.XmlBeans;
import org.apache.xmlbeans.XmlString;

/**
 * XMLBeans type of the Tuxedo message type enumeration.
 */
public interface TuxedoMessageTypeEnum extends XmlString
{
    /**
     * The type system name must stay in step with TuxedoInboundProperties.
     */
    public static final SchemaType type = (SchemaType)
        XmlBeans.typeSystemForClassLoader(TuxedoMessageTypeEnum.class.getClassLoader(), "schemaorg_apache_xmlbeans.system.s3CF4375E0D20E6FE924470C69AB14C49").resolveHandle("tuxedomessagetypeenum2560type");
}
