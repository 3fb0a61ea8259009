package weblogic.wtc.gwt;

import weblogic.wtc.jatmi.FldTbl;
import weblogic.wtc.jatmi.TypedFML;
import weblogic.wtc.jatmi.TypedFML32;

/**
 * Stand-in for the gateway's XML to FML converter.
 */
public class XmlFmlCnv {
    public TypedFML XMLtoFML(String xml, FldTbl[] tables) {
        throw new UnsupportedOperationException("XMLtoFML: XML to FML conversion");
    }

    public TypedFML32 XMLtoFML32(String xml, FldTbl[] tables) {
        throw new UnsupportedOperationException("XMLtoFML32: XML to FML32 conversion");
    }

    public String FMLtoXML(TypedFML fml, boolean header, boolean ordering, boolean grouping) {
        throw new UnsupportedOperationException("FMLtoXML: FML to XML conversion");
    }

    public String FML32toXML(TypedFML32 fml, boolean header, boolean ordering, boolean grouping) {
        throw new UnsupportedOperationException("FML32toXML: FML32 to XML conversion");
    }
}
