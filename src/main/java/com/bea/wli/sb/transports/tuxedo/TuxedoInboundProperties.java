/*
 * Declares the XMLBeans typed view of a Tuxedo endpoint's inbound settings: a local access point,
 * a reply buffer type, an optional reply buffer subtype and an optional response-required flag.
 * Each element has a plain getter and setter plus x-prefixed versions that work on XmlString or
 * XmlBoolean values. The two optional elements add isSet and unset methods to test and remove
 * their presence. The static type handle ties every instance to a compiled schema type, and the
 * nested Factory creates empty instances or parses XML from strings, files, URLs, streams,
 * readers, StAX readers and DOM nodes against that type. The inbound message context reads the
 * reply buffer settings and the response flag from such an instance.
 */
package com.bea.wli.sb.transports.tuxedo;

import org.apache.xmlbeans.SchemaType;
import org.apache.xmlbeans.XmlBeans;
import org.apache.xmlbeans.XmlObject;

/**
 * Extends XmlObject, so instances also carry the usual XMLBeans operations such as validation,
 * copying and serialization besides the accessors declared here.
 */
public interface TuxedoInboundProperties extends XmlObject
{
    /**
     * Resolved once, when the interface is initialised. The named schema type system is loaded
     * through this interface's own class loader, and the type is then looked up by its internal
     * handle. Every Factory method passes this value, so its results are typed as these inbound
     * properties.
     */
    public static final SchemaType type = (SchemaType)
        XmlBeans.typeSystemForClassLoader(TuxedoInboundProperties.class.getClassLoader(), "schemaorg_apache_xmlbeans.system.s3CF4375E0D20E6FE924470C69AB14C49").resolveHandle("tuxedoinboundproperties77eatype");
    
    /**
     * Gets the "localAccessPoint" element
     */
    java.lang.String getLocalAccessPoint();
    
    /**
     * Gets (as xml) the "localAccessPoint" element
     */
    org.apache.xmlbeans.XmlString xgetLocalAccessPoint();
    
    /**
     * Sets the "localAccessPoint" element
     */
    void setLocalAccessPoint(java.lang.String localAccessPoint);
    
    /**
     * Sets (as xml) the "localAccessPoint" element
     */
    void xsetLocalAccessPoint(org.apache.xmlbeans.XmlString localAccessPoint);
    
    /**
     * Gets the "replyBufferType" element
     */
    java.lang.String getReplyBufferType();
    
    /**
     * Gets (as xml) the "replyBufferType" element
     */
    org.apache.xmlbeans.XmlString xgetReplyBufferType();
    
    /**
     * Sets the "replyBufferType" element
     */
    void setReplyBufferType(java.lang.String replyBufferType);
    
    /**
     * Sets (as xml) the "replyBufferType" element
     */
    void xsetReplyBufferType(org.apache.xmlbeans.XmlString replyBufferType);
    
    /**
     * Gets the "replyBufferSubtype" element
     */
    java.lang.String getReplyBufferSubtype();
    
    /**
     * Gets (as xml) the "replyBufferSubtype" element
     */
    org.apache.xmlbeans.XmlString xgetReplyBufferSubtype();
    
    /**
     * True if has "replyBufferSubtype" element
     */
    boolean isSetReplyBufferSubtype();
    
    /**
     * Sets the "replyBufferSubtype" element
     */
    void setReplyBufferSubtype(java.lang.String replyBufferSubtype);
    
    /**
     * Sets (as xml) the "replyBufferSubtype" element
     */
    void xsetReplyBufferSubtype(org.apache.xmlbeans.XmlString replyBufferSubtype);
    
    /**
     * Unsets the "replyBufferSubtype" element
     */
    void unsetReplyBufferSubtype();
    
    /**
     * Gets the "responseRequired" element
     */
    boolean getResponseRequired();
    
    /**
     * Gets (as xml) the "responseRequired" element
     */
    org.apache.xmlbeans.XmlBoolean xgetResponseRequired();
    
    /**
     * True if has "responseRequired" element
     */
    boolean isSetResponseRequired();
    
    /**
     * Sets the "responseRequired" element
     */
    void setResponseRequired(boolean responseRequired);
    
    /**
     * Sets (as xml) the "responseRequired" element
     */
    void xsetResponseRequired(org.apache.xmlbeans.XmlBoolean responseRequired);
    
    /**
     * Unsets the "responseRequired" element
     */
    void unsetResponseRequired();
    
    /**
     * A factory class with static methods for creating instances
     * of this type.
     */
    
    public static final class Factory
    {
        /**
         * Creates an empty instance with default options through the context type loader, which
         * XMLBeans bases on the current thread's context class loader. Its elements stay absent
         * until they are set.
         */
        public static com.bea.wli.sb.transports.tuxedo.TuxedoInboundProperties newInstance() {
          return (com.bea.wli.sb.transports.tuxedo.TuxedoInboundProperties) XmlBeans.getContextTypeLoader().newInstance( com.bea.wli.sb.transports.tuxedo.TuxedoInboundProperties.type, null );
        }
        
        /**
         * Same as above but with caller-supplied XmlOptions; null is accepted, as the no-argument
         * form shows by passing it.
         */
        public static com.bea.wli.sb.transports.tuxedo.TuxedoInboundProperties newInstance( org.apache.xmlbeans.XmlOptions options ) {
          return (com.bea.wli.sb.transports.tuxedo.TuxedoInboundProperties) XmlBeans.getContextTypeLoader().newInstance( com.bea.wli.sb.transports.tuxedo.TuxedoInboundProperties.type, options );
        }
        
        /** @param xmlAsString the string value to parse */
        public static com.bea.wli.sb.transports.tuxedo.TuxedoInboundProperties parse( java.lang.String xmlAsString ) throws org.apache.xmlbeans.XmlException {
          // Parses XML text against this type, and malformed input raises XmlException; null
          // options mean the XMLBeans defaults.
          return (com.bea.wli.sb.transports.tuxedo.TuxedoInboundProperties) XmlBeans.getContextTypeLoader().parse( xmlAsString, com.bea.wli.sb.transports.tuxedo.TuxedoInboundProperties.type, null );
        }
        
        /**
         * Options variant of the string parse; each option-free overload below delegates the same
         * way with null options.
         */
        public static com.bea.wli.sb.transports.tuxedo.TuxedoInboundProperties parse( java.lang.String xmlAsString, org.apache.xmlbeans.XmlOptions options ) throws org.apache.xmlbeans.XmlException {
          return (com.bea.wli.sb.transports.tuxedo.TuxedoInboundProperties) XmlBeans.getContextTypeLoader().parse( xmlAsString, com.bea.wli.sb.transports.tuxedo.TuxedoInboundProperties.type, options );
        }
        
        /** @param file the file from which to load an xml document */
        public static com.bea.wli.sb.transports.tuxedo.TuxedoInboundProperties parse( java.io.File file ) throws org.apache.xmlbeans.XmlException, java.io.IOException {
          // Reads and parses the file's content; XML errors surface as XmlException and read
          // errors as IOException.
          return (com.bea.wli.sb.transports.tuxedo.TuxedoInboundProperties) XmlBeans.getContextTypeLoader().parse( file, com.bea.wli.sb.transports.tuxedo.TuxedoInboundProperties.type, null );
        }
        
        public static com.bea.wli.sb.transports.tuxedo.TuxedoInboundProperties parse( java.io.File file, org.apache.xmlbeans.XmlOptions options ) throws org.apache.xmlbeans.XmlException, java.io.IOException {
          return (com.bea.wli.sb.transports.tuxedo.TuxedoInboundProperties) XmlBeans.getContextTypeLoader().parse( file, com.bea.wli.sb.transports.tuxedo.TuxedoInboundProperties.type, options );
        }
        
        /**
         * Fetches the XML from the URL before parsing, so connection or access failures surface as
         * IOException.
         */
        public static com.bea.wli.sb.transports.tuxedo.TuxedoInboundProperties parse( java.net.URL u ) throws org.apache.xmlbeans.XmlException, java.io.IOException {
          return (com.bea.wli.sb.transports.tuxedo.TuxedoInboundProperties) XmlBeans.getContextTypeLoader().parse( u, com.bea.wli.sb.transports.tuxedo.TuxedoInboundProperties.type, null );
        }
        
        public static com.bea.wli.sb.transports.tuxedo.TuxedoInboundProperties parse( java.net.URL u, org.apache.xmlbeans.XmlOptions options ) throws org.apache.xmlbeans.XmlException, java.io.IOException {
          return (com.bea.wli.sb.transports.tuxedo.TuxedoInboundProperties) XmlBeans.getContextTypeLoader().parse( u, com.bea.wli.sb.transports.tuxedo.TuxedoInboundProperties.type, options );
        }
        
        /**
         * Consumes raw bytes, so the parser has to determine the character encoding from the XML
         * itself.
         */
        public static com.bea.wli.sb.transports.tuxedo.TuxedoInboundProperties parse( java.io.InputStream is ) throws org.apache.xmlbeans.XmlException, java.io.IOException {
          return (com.bea.wli.sb.transports.tuxedo.TuxedoInboundProperties) XmlBeans.getContextTypeLoader().parse( is, com.bea.wli.sb.transports.tuxedo.TuxedoInboundProperties.type, null );
        }
        
        public static com.bea.wli.sb.transports.tuxedo.TuxedoInboundProperties parse( java.io.InputStream is, org.apache.xmlbeans.XmlOptions options ) throws org.apache.xmlbeans.XmlException, java.io.IOException {
          return (com.bea.wli.sb.transports.tuxedo.TuxedoInboundProperties) XmlBeans.getContextTypeLoader().parse( is, com.bea.wli.sb.transports.tuxedo.TuxedoInboundProperties.type, options );
        }
        
        /**
         * Reads characters that are already decoded, so any encoding named in the XML declaration
         * does not change how the text is decoded.
         */
        public static com.bea.wli.sb.transports.tuxedo.TuxedoInboundProperties parse( java.io.Reader r ) throws org.apache.xmlbeans.XmlException, java.io.IOException {
          return (com.bea.wli.sb.transports.tuxedo.TuxedoInboundProperties) XmlBeans.getContextTypeLoader().parse( r, com.bea.wli.sb.transports.tuxedo.TuxedoInboundProperties.type, null );
        }
        
        public static com.bea.wli.sb.transports.tuxedo.TuxedoInboundProperties parse( java.io.Reader r, org.apache.xmlbeans.XmlOptions options ) throws org.apache.xmlbeans.XmlException, java.io.IOException {
          return (com.bea.wli.sb.transports.tuxedo.TuxedoInboundProperties) XmlBeans.getContextTypeLoader().parse( r, com.bea.wli.sb.transports.tuxedo.TuxedoInboundProperties.type, options );
        }
        
        /**
         * Builds the instance from events pulled from the StAX reader; only XmlException is
         * declared, with no IOException.
         */
        public static com.bea.wli.sb.transports.tuxedo.TuxedoInboundProperties parse( javax.xml.stream.XMLStreamReader sr ) throws org.apache.xmlbeans.XmlException {
          return (com.bea.wli.sb.transports.tuxedo.TuxedoInboundProperties) XmlBeans.getContextTypeLoader().parse( sr, com.bea.wli.sb.transports.tuxedo.TuxedoInboundProperties.type, null );
        }
        
        public static com.bea.wli.sb.transports.tuxedo.TuxedoInboundProperties parse( javax.xml.stream.XMLStreamReader sr, org.apache.xmlbeans.XmlOptions options ) throws org.apache.xmlbeans.XmlException {
          return (com.bea.wli.sb.transports.tuxedo.TuxedoInboundProperties) XmlBeans.getContextTypeLoader().parse( sr, com.bea.wli.sb.transports.tuxedo.TuxedoInboundProperties.type, options );
        }
        
        /**
         * Builds the instance from an existing DOM node instead of from text.
         */
        public static com.bea.wli.sb.transports.tuxedo.TuxedoInboundProperties parse( org.w3c.dom.Node node ) throws org.apache.xmlbeans.XmlException {
          return (com.bea.wli.sb.transports.tuxedo.TuxedoInboundProperties) XmlBeans.getContextTypeLoader().parse( node, com.bea.wli.sb.transports.tuxedo.TuxedoInboundProperties.type, null );
        }
        
        public static com.bea.wli.sb.transports.tuxedo.TuxedoInboundProperties parse( org.w3c.dom.Node node, org.apache.xmlbeans.XmlOptions options ) throws org.apache.xmlbeans.XmlException {
          return (com.bea.wli.sb.transports.tuxedo.TuxedoInboundProperties) XmlBeans.getContextTypeLoader().parse( node, com.bea.wli.sb.transports.tuxedo.TuxedoInboundProperties.type, options );
        }
        
        /** @deprecated {@link org.apache.xmlbeans.xml.stream.XMLInputStream} */
        public static com.bea.wli.sb.transports.tuxedo.TuxedoInboundProperties parse( org.apache.xmlbeans.xml.stream.XMLInputStream xis ) throws org.apache.xmlbeans.XmlException, org.apache.xmlbeans.xml.stream.XMLStreamException {
          // Deprecated variant using XMLBeans' own XMLInputStream; stream errors surface as
          // XMLStreamException alongside XmlException.
          return (com.bea.wli.sb.transports.tuxedo.TuxedoInboundProperties) XmlBeans.getContextTypeLoader().parse( xis, com.bea.wli.sb.transports.tuxedo.TuxedoInboundProperties.type, null );
        }
        
        /** @deprecated {@link org.apache.xmlbeans.xml.stream.XMLInputStream} */
        public static com.bea.wli.sb.transports.tuxedo.TuxedoInboundProperties parse( org.apache.xmlbeans.xml.stream.XMLInputStream xis, org.apache.xmlbeans.XmlOptions options ) throws org.apache.xmlbeans.XmlException, org.apache.xmlbeans.xml.stream.XMLStreamException {
          return (com.bea.wli.sb.transports.tuxedo.TuxedoInboundProperties) XmlBeans.getContextTypeLoader().parse( xis, com.bea.wli.sb.transports.tuxedo.TuxedoInboundProperties.type, options );
        }
        
        /** @deprecated {@link org.apache.xmlbeans.xml.stream.XMLInputStream} */
        public static org.apache.xmlbeans.xml.stream.XMLInputStream newValidatingXMLInputStream( org.apache.xmlbeans.xml.stream.XMLInputStream xis ) throws org.apache.xmlbeans.XmlException, org.apache.xmlbeans.xml.stream.XMLStreamException {
          // Wraps the given stream so that its events are checked against this type as they are
          // read, rather than being parsed into an instance.
          return XmlBeans.getContextTypeLoader().newValidatingXMLInputStream( xis, com.bea.wli.sb.transports.tuxedo.TuxedoInboundProperties.type, null );
        }
        
        /** @deprecated {@link org.apache.xmlbeans.xml.stream.XMLInputStream} */
        public static org.apache.xmlbeans.xml.stream.XMLInputStream newValidatingXMLInputStream( org.apache.xmlbeans.xml.stream.XMLInputStream xis, org.apache.xmlbeans.XmlOptions options ) throws org.apache.xmlbeans.XmlException, org.apache.xmlbeans.xml.stream.XMLStreamException {
          return XmlBeans.getContextTypeLoader().newValidatingXMLInputStream( xis, com.bea.wli.sb.transports.tuxedo.TuxedoInboundProperties.type, options );
        }
        
        /**
         * Factory holds only static methods, so callers reach it through the class name.
         */
        private Factory() { } // No instance of this class allowed
    }
}
