package weblogic.wtc.gwt;

import weblogic.wtc.jatmi.TypedBuffer;

/**
 * Stand-in for the gateway's XML to VIEW converter.
 */
public class XmlViewCnv {
    public static TypedBuffer XMLToView(String xml, Class viewClass, String subtype) {
        throw new UnsupportedOperationException("XMLToView: XML to view conversion");
    }

    public static String ViewToXML(TypedBuffer view, Class viewClass, boolean header) {
        throw new UnsupportedOperationException("ViewToXML: view to XML conversion");
    }
}
