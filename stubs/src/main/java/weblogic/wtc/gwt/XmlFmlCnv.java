package weblogic.wtc.gwt;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.w3c.dom.Element;

import weblogic.wtc.jatmi.FldTbl;
import weblogic.wtc.jatmi.TypedFML;
import weblogic.wtc.jatmi.TypedFML32;

/**
 * Stand-in for the gateway's XML to FML converter. Each child element of the root is a field
 * named in the field tables, its text a value of the field's type. A field id holds the type in
 * its high bits (from bit 13 up for FML, from bit 25 up for FML32): 0 short, 1 long, 2 char,
 * 3 float, 4 double, 5 string, 6 carray (base64 in XML).
 */
public class XmlFmlCnv {
    private static final Class[] FIELD_TYPES = { short.class, long.class, char.class, float.class,
        double.class, String.class, byte[].class };

    public TypedFML XMLtoFML(String xml, FldTbl[] tables) {
        return toFML(xml, tables, new TypedFML(), 13);
    }

    public TypedFML32 XMLtoFML32(String xml, FldTbl[] tables) {
        return toFML(xml, tables, new TypedFML32(), 25);
    }

    /**
     * The fields under a root FML in the order they were added; by field id with ordering, and
     * with grouping too the first occurrences of all fields, then the second ones, and so on.
     */
    public String FMLtoXML(TypedFML fml, boolean header, boolean ordering, boolean grouping) {
        return toXML(fml, "FML", header, ordering, grouping);
    }

    public String FML32toXML(TypedFML32 fml, boolean header, boolean ordering, boolean grouping) {
        return toXML(fml, "FML32", header, ordering, grouping);
    }

    private static <T extends TypedFML> T toFML(String xml, FldTbl[] tables, T fml, int typeShift) {
        for (Element e : XmlViewCnv.children(XmlViewCnv.parse(xml))) {
            int fldid = -1;
            for (int i = 0; tables != null && i < tables.length && fldid == -1; i++) {
                fldid = tables[i].Fldid(e.getTagName());
            }
            int type = fldid >>> typeShift;
            if (fldid == -1 || type >= FIELD_TYPES.length) {
                throw new IllegalArgumentException("Unknown field " + e.getTagName());
            }
            fml.Fadd(fldid, XmlViewCnv.value(e.getTextContent(), FIELD_TYPES[type]));
        }
        return fml;
    }

    private static String toXML(TypedFML fml, String rootName, boolean header, boolean ordering, boolean grouping) {
        List<Object[]> fields = new ArrayList<Object[]>();
        Map<Integer, Integer> occurrences = new HashMap<Integer, Integer>();
        for (Object[] f : fml.getFields()) {
            fields.add(new Object[] { f[0], f[1], occurrences.merge((Integer) f[0], 1, Integer::sum) });
        }
        if (ordering) {
            fields.sort(Comparator.comparing(f -> (Integer) f[0]));
        }
        if (grouping) {
            fields.sort(Comparator.comparing(f -> (Integer) f[2]));
        }
        Element root = XmlViewCnv.newRoot(rootName);
        for (Object[] f : fields) {
            String name = null;
            for (int i = 0; fml.getFieldTables() != null && i < fml.getFieldTables().length && name == null; i++) {
                name = fml.getFieldTables()[i].Fname((Integer) f[0]);
            }
            if (name == null) {
                throw new IllegalArgumentException("Unknown field id " + f[0]);
            }
            XmlViewCnv.append(root, name, f[1]);
        }
        return XmlViewCnv.write(root, header);
    }
}
