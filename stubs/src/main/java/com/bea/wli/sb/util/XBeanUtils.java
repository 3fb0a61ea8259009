package com.bea.wli.sb.util;

import org.apache.xmlbeans.SchemaType;
import org.apache.xmlbeans.XmlBeans;
import org.apache.xmlbeans.XmlException;
import org.apache.xmlbeans.XmlObject;
import org.apache.xmlbeans.XmlTokenSource;

/**
 * Stand-in for the host's XMLBeans helpers: re-parses XML as a given schema type.
 */
public class XBeanUtils {
    public static XmlObject parse(XmlTokenSource xml, SchemaType type) throws XmlException {
        return XmlBeans.getContextTypeLoader().parse(xml.newXMLStreamReader(), type, null);
    }
}
