package com.bea.wli.sb.util;

import org.apache.xmlbeans.SchemaType;
import org.apache.xmlbeans.XmlBeans;
import org.apache.xmlbeans.XmlException;
import org.apache.xmlbeans.XmlObject;
import org.apache.xmlbeans.XmlTokenSource;

/**
 * Stand-in for the host's XMLBeans helpers.
 */
public class XBeanUtils {
    /** Re-parses XML as the given type; XML that is not valid for the type is refused. */
    public static XmlObject parse(XmlTokenSource xml, SchemaType type) throws XmlException {
        XmlObject result = XmlBeans.getContextTypeLoader().parse(xml.newXMLStreamReader(), type, null);
        if (!result.validate()) {
            throw new XmlException("Not a valid " + type);
        }
        return result;
    }
}
