package weblogic.wtc.gwt;

import java.io.StringReader;
import java.io.StringWriter;
import java.lang.reflect.Array;
import java.lang.reflect.Method;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Comparator;
import java.util.List;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.xml.sax.InputSource;

import weblogic.wtc.jatmi.TypedBuffer;
import weblogic.wtc.jatmi.TypedView;

/**
 * Stand-in for the gateway's XML to VIEW converter. A view class holds its fields behind
 * getters and setters; each field is an element of its name under a root named by the view,
 * an array field one element per entry. byte[] values are written in base64.
 */
public class XmlViewCnv {
    /** A new view of the class, each field set from the root's child elements of its name. */
    public static TypedBuffer XMLToView(String xml, Class viewClass, String subtype) {
        try {
            TypedBuffer view = (TypedBuffer) viewClass.getDeclaredConstructor().newInstance();
            Element root = parse(xml);
            for (Method m : viewClass.getMethods()) {
                if (m.getDeclaringClass() != viewClass || !m.getName().startsWith("set") || m.getParameterCount() != 1) {
                    continue;
                }
                Class type = m.getParameterTypes()[0];
                List<String> texts = new ArrayList<String>();
                for (Element e : children(root)) {
                    if (e.getTagName().equals(m.getName().substring(3))) {
                        texts.add(e.getTextContent());
                    }
                }
                if (texts.isEmpty()) {
                    continue;
                }
                if (type.isArray() && type != byte[].class) {
                    Object values = Array.newInstance(type.getComponentType(), texts.size());
                    for (int i = 0; i < texts.size(); i++) {
                        Array.set(values, i, value(texts.get(i), type.getComponentType()));
                    }
                    m.invoke(view, values);
                } else {
                    m.invoke(view, value(texts.get(0), type));
                }
            }
            return view;
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException("Cannot make view " + subtype + ": " + e, e);
        }
    }

    /** The view's fields, in the order of their names, under a root named by the view. */
    public static String ViewToXML(TypedBuffer view, Class viewClass, boolean header) {
        Element root = newRoot(((TypedView) view).getSubtype());
        Method[] getters = viewClass.getMethods();
        Arrays.sort(getters, Comparator.comparing(Method::getName));
        try {
            for (Method m : getters) {
                if (m.getDeclaringClass() != viewClass || !m.getName().startsWith("get") || m.getParameterCount() != 0) {
                    continue;
                }
                Object value = m.invoke(view);
                if (value != null && value.getClass().isArray() && !(value instanceof byte[])) {
                    for (int i = 0; i < Array.getLength(value); i++) {
                        append(root, m.getName().substring(3), Array.get(value, i));
                    }
                } else if (value != null) {
                    append(root, m.getName().substring(3), value);
                }
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException("Cannot read view " + viewClass.getName() + ": " + e, e);
        }
        return write(root, header);
    }

    static Element parse(String xml) {
        try {
            DocumentBuilderFactory f = DocumentBuilderFactory.newInstance();
            f.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
            return f.newDocumentBuilder().parse(new InputSource(new StringReader(xml))).getDocumentElement();
        } catch (Exception e) {
            throw new IllegalArgumentException("Cannot parse XML: " + e.getMessage(), e);
        }
    }

    static List<Element> children(Element root) {
        List<Element> elements = new ArrayList<Element>();
        for (Node n = root.getFirstChild(); n != null; n = n.getNextSibling()) {
            if (n instanceof Element) {
                elements.add((Element) n);
            }
        }
        return elements;
    }

    /** The text as a value of the type (a primitive type gives its wrapper). */
    static Object value(String text, Class type) {
        if (type == String.class) {
            return text;
        } else if (type == byte[].class) {
            return Base64.getMimeDecoder().decode(text);
        } else if (type == char.class) {
            return text.charAt(0);
        } else if (type == short.class) {
            return Short.valueOf(text.trim());
        } else if (type == int.class) {
            return Integer.valueOf(text.trim());
        } else if (type == long.class) {
            return Long.valueOf(text.trim());
        } else if (type == float.class) {
            return Float.valueOf(text.trim());
        } else if (type == double.class) {
            return Double.valueOf(text.trim());
        } else if (type == BigDecimal.class) {
            return new BigDecimal(text.trim());
        }
        throw new IllegalArgumentException("Unsupported field type " + type.getName());
    }

    static Element newRoot(String name) {
        try {
            Document d = DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument();
            d.setXmlStandalone(true);
            d.appendChild(d.createElement(name));
            return d.getDocumentElement();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    static void append(Element root, String name, Object value) {
        Element e = root.getOwnerDocument().createElement(name);
        e.setTextContent(value instanceof byte[] ? Base64.getEncoder().encodeToString((byte[]) value) : String.valueOf(value));
        root.appendChild(e);
    }

    /** The document of the root; with header, its XML declaration first. */
    static String write(Element root, boolean header) {
        try {
            Transformer t = TransformerFactory.newInstance().newTransformer();
            t.setOutputProperty(OutputKeys.OMIT_XML_DECLARATION, header ? "no" : "yes");
            StringWriter out = new StringWriter();
            t.transform(new DOMSource(root.getOwnerDocument()), new StreamResult(out));
            return out.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
