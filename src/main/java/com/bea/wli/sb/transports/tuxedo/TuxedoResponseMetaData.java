/*
 * Declares an XMLBeans-typed view of response metadata carrying one optional integer value,
 * TPErrno, which can be read, set as a plain int or as XmlInt, tested and unset. The nested
 * Factory creates or parses instances, and each of its methods hands the work to the thread's
 * context type loader along with the static type field. That field is resolved once, when the
 * interface is initialized: it loads this interface's Class through ClassLiterals, caching it in a
 * shared static field, takes that class's loader, opens the named schema type system with it and
 * looks the type up by its handle.
 */
package com.bea.wli.sb.transports.tuxedo;

import javax.xml.stream.XMLStreamReader;

import org.apache.xmlbeans.XmlBeans;
import org.apache.xmlbeans.XmlException;
import org.apache.xmlbeans.XmlOptions;
import org.apache.xmlbeans.xml.stream.XMLInputStream;
import org.apache.xmlbeans.xml.stream.XMLStreamException;
import org.w3c.dom.Node;

/**
 * XMLBeans type holding the Tuxedo response metadata.
 */
public interface TuxedoResponseMetaData extends com.bea.wli.sb.transports.ResponseMetaDataXML {
    /**
     * A factory class with static methods for creating instances
     * of this type.
     */
    
    public static final class Factory {
        /**
         * Creates an empty instance with default options; the context type loader is found through
         * the current thread's context class loader, so code that swaps that loader changes where
         * the type is looked up.
         */
        public static com.bea.wli.sb.transports.tuxedo.TuxedoResponseMetaData newInstance() {
          // The cast holds because the loader is asked for exactly this schema type; passing null
          // for options means XMLBeans defaults.
          return (com.bea.wli.sb.transports.tuxedo.TuxedoResponseMetaData) XmlBeans.getContextTypeLoader().newInstance( com.bea.wli.sb.transports.tuxedo.TuxedoResponseMetaData.type, null );
        }
        
        /**
         * Same as the no-argument form, but the given XmlOptions are passed to the loader; null
         * behaves like the no-argument form.
         */
        public static com.bea.wli.sb.transports.tuxedo.TuxedoResponseMetaData newInstance( XmlOptions options ) {
          return (com.bea.wli.sb.transports.tuxedo.TuxedoResponseMetaData) XmlBeans.getContextTypeLoader().newInstance( com.bea.wli.sb.transports.tuxedo.TuxedoResponseMetaData.type, options );
        }
        
        /** @param xmlAsString the string value to parse */
        public static com.bea.wli.sb.transports.tuxedo.TuxedoResponseMetaData parse(java.lang.String xmlAsString) throws XmlException {
          // Parses the whole string as XML of this type; malformed text, or content the loader
          // cannot accept as this type, raises XmlException rather than returning null.
          return (com.bea.wli.sb.transports.tuxedo.TuxedoResponseMetaData) XmlBeans.getContextTypeLoader().parse( xmlAsString, com.bea.wli.sb.transports.tuxedo.TuxedoResponseMetaData.type, null );
        }
        
        public static com.bea.wli.sb.transports.tuxedo.TuxedoResponseMetaData parse(java.lang.String xmlAsString, XmlOptions options) throws XmlException {
          // The options object is passed straight to the loader; null gives the same result as the
          // single-argument overload.
          return (com.bea.wli.sb.transports.tuxedo.TuxedoResponseMetaData) XmlBeans.getContextTypeLoader().parse( xmlAsString, com.bea.wli.sb.transports.tuxedo.TuxedoResponseMetaData.type, options );
        }
        
        /** @param file the file from which to load an xml document */
        public static com.bea.wli.sb.transports.tuxedo.TuxedoResponseMetaData parse(java.io.File file) throws XmlException, java.io.IOException {
          // Reads and parses a file from disk; besides XmlException for bad content, an
          // IOException reports a file that cannot be opened or read.
          return (com.bea.wli.sb.transports.tuxedo.TuxedoResponseMetaData) XmlBeans.getContextTypeLoader().parse( file, com.bea.wli.sb.transports.tuxedo.TuxedoResponseMetaData.type, null );
        }
        
        public static com.bea.wli.sb.transports.tuxedo.TuxedoResponseMetaData parse(java.io.File file, XmlOptions options) throws XmlException, java.io.IOException {
          return (com.bea.wli.sb.transports.tuxedo.TuxedoResponseMetaData) XmlBeans.getContextTypeLoader().parse( file, com.bea.wli.sb.transports.tuxedo.TuxedoResponseMetaData.type, options );
        }
        
        /**
         * Fetches the document from the URL before parsing, so network or protocol failures
         * surface as IOException.
         */
        public static com.bea.wli.sb.transports.tuxedo.TuxedoResponseMetaData parse(java.net.URL u) throws XmlException, java.io.IOException {
          return (com.bea.wli.sb.transports.tuxedo.TuxedoResponseMetaData) XmlBeans.getContextTypeLoader().parse( u, com.bea.wli.sb.transports.tuxedo.TuxedoResponseMetaData.type, null );
        }
        
        public static com.bea.wli.sb.transports.tuxedo.TuxedoResponseMetaData parse(java.net.URL u, XmlOptions options) throws XmlException, java.io.IOException {
          return (com.bea.wli.sb.transports.tuxedo.TuxedoResponseMetaData) XmlBeans.getContextTypeLoader().parse( u, com.bea.wli.sb.transports.tuxedo.TuxedoResponseMetaData.type, options );
        }
        
        /**
         * Parses bytes from the stream, letting the parser work out the character encoding from
         * the data; read failures arrive as IOException.
         */
        public static com.bea.wli.sb.transports.tuxedo.TuxedoResponseMetaData parse(java.io.InputStream is) throws XmlException, java.io.IOException {
          return (com.bea.wli.sb.transports.tuxedo.TuxedoResponseMetaData) XmlBeans.getContextTypeLoader().parse( is, com.bea.wli.sb.transports.tuxedo.TuxedoResponseMetaData.type, null );
        }
        
        public static com.bea.wli.sb.transports.tuxedo.TuxedoResponseMetaData parse(java.io.InputStream is, XmlOptions options) throws XmlException, java.io.IOException {
          return (com.bea.wli.sb.transports.tuxedo.TuxedoResponseMetaData) XmlBeans.getContextTypeLoader().parse( is, com.bea.wli.sb.transports.tuxedo.TuxedoResponseMetaData.type, options );
        }
        
        /**
         * Parses characters from the reader, so any byte-to-character decoding has already been
         * done by whoever built the reader.
         */
        public static com.bea.wli.sb.transports.tuxedo.TuxedoResponseMetaData parse(java.io.Reader r) throws XmlException, java.io.IOException {
          return (com.bea.wli.sb.transports.tuxedo.TuxedoResponseMetaData) XmlBeans.getContextTypeLoader().parse( r, com.bea.wli.sb.transports.tuxedo.TuxedoResponseMetaData.type, null );
        }
        
        public static com.bea.wli.sb.transports.tuxedo.TuxedoResponseMetaData parse(java.io.Reader r, XmlOptions options) throws XmlException, java.io.IOException {
          return (com.bea.wli.sb.transports.tuxedo.TuxedoResponseMetaData) XmlBeans.getContextTypeLoader().parse( r, com.bea.wli.sb.transports.tuxedo.TuxedoResponseMetaData.type, options );
        }
        
        /**
         * Builds the instance from a StAX reader the caller has already opened; this overload
         * declares no IOException.
         */
        public static com.bea.wli.sb.transports.tuxedo.TuxedoResponseMetaData parse(XMLStreamReader sr) throws XmlException {
          return (com.bea.wli.sb.transports.tuxedo.TuxedoResponseMetaData) XmlBeans.getContextTypeLoader().parse( sr, com.bea.wli.sb.transports.tuxedo.TuxedoResponseMetaData.type, null );
        }
        
        public static com.bea.wli.sb.transports.tuxedo.TuxedoResponseMetaData parse(XMLStreamReader sr, XmlOptions options) throws XmlException {
          return (com.bea.wli.sb.transports.tuxedo.TuxedoResponseMetaData) XmlBeans.getContextTypeLoader().parse( sr, com.bea.wli.sb.transports.tuxedo.TuxedoResponseMetaData.type, options );
        }
        
        /**
         * Loads from a DOM node, which may be a document or an element, instead of from serialized
         * text.
         */
        public static com.bea.wli.sb.transports.tuxedo.TuxedoResponseMetaData parse(Node node) throws XmlException {
          return (com.bea.wli.sb.transports.tuxedo.TuxedoResponseMetaData) XmlBeans.getContextTypeLoader().parse( node, com.bea.wli.sb.transports.tuxedo.TuxedoResponseMetaData.type, null );
        }
        
        public static com.bea.wli.sb.transports.tuxedo.TuxedoResponseMetaData parse(Node node, XmlOptions options) throws XmlException {
          return (com.bea.wli.sb.transports.tuxedo.TuxedoResponseMetaData) XmlBeans.getContextTypeLoader().parse( node, com.bea.wli.sb.transports.tuxedo.TuxedoResponseMetaData.type, options );
        }
        
        /**
         * Loads from the older XMLBeans XMLInputStream API, which can also fail with
         * XMLStreamException from the underlying stream.
         */
        public static com.bea.wli.sb.transports.tuxedo.TuxedoResponseMetaData parse(XMLInputStream xis) throws XmlException, XMLStreamException {
          return (com.bea.wli.sb.transports.tuxedo.TuxedoResponseMetaData) XmlBeans.getContextTypeLoader().parse( xis, com.bea.wli.sb.transports.tuxedo.TuxedoResponseMetaData.type, null );
        }
        
        public static com.bea.wli.sb.transports.tuxedo.TuxedoResponseMetaData parse(XMLInputStream xis, XmlOptions options) throws XmlException, XMLStreamException {
          return (com.bea.wli.sb.transports.tuxedo.TuxedoResponseMetaData) XmlBeans.getContextTypeLoader().parse( xis, com.bea.wli.sb.transports.tuxedo.TuxedoResponseMetaData.type, options );
        }
        
        /**
         * Returns a wrapper stream rather than a parsed instance: events read through it are
         * checked against this schema type as they pass.
         */
        public static XMLInputStream newValidatingXMLInputStream(XMLInputStream xis) throws XmlException, XMLStreamException {
          return XmlBeans.getContextTypeLoader().newValidatingXMLInputStream( xis, com.bea.wli.sb.transports.tuxedo.TuxedoResponseMetaData.type, null );
        }
        
        /**
         * Validating variant with options; the options go to the loader alongside the same type.
         */
        public static XMLInputStream newValidatingXMLInputStream(XMLInputStream xis, XmlOptions options) throws XmlException, XMLStreamException {
          return XmlBeans.getContextTypeLoader().newValidatingXMLInputStream( xis, com.bea.wli.sb.transports.tuxedo.TuxedoResponseMetaData.type, options );
        }
        
        /**
         * The private constructor keeps Factory a holder of static methods only.
         */
        private Factory() { } // No instance of this class allowed
    }
    
    /**
     * Gets the TPErrno value
     */
    public int getTPErrno();
    
    /**
     * Gets (as xml) the TPErrno value
     */
    public org.apache.xmlbeans.XmlInt xgetTPErrno();
    
    /**
     * Tests whether the TPErrno value is set
     */
    public boolean isSetTPErrno();
    
    /**
     * Sets the TPErrno value
     */
    public void setTPErrno(int tPErrno);
    
    /**
     * Sets (as xml) the TPErrno value
     */
    public void xsetTPErrno(org.apache.xmlbeans.XmlInt tPErrno);
    
    /**
     * Unsets the TPErrno value
     */
    public void unsetTPErrno();
    
    /**
     * A static final field that refers to the SchemaType instance
     * representing this XML type.
     */
    static final org.apache.xmlbeans.SchemaType type = (org.apache.xmlbeans.SchemaType)
        XmlBeans.typeSystemForClassLoader(
            (ClassLiterals.tuxedoResponseMetaDataClass == null
                ? (ClassLiterals.tuxedoResponseMetaDataClass = ClassLiterals.classForName("com.bea.wli.sb.transports.tuxedo.TuxedoResponseMetaData"))
                : ClassLiterals.tuxedoResponseMetaDataClass).getClassLoader(),
            "schemaorg_apache_xmlbeans.system.s3CF4375E0D20E6FE924470C69AB14C49"
            ).resolveHandle("tuxedoresponsemetadatae912type");
    
}
