/*
 * Declares the XMLBeans accessors for the provider-specific part of an endpoint's configuration,
 * and a Factory that creates empty instances of its schema type. Each optional string element has
 * a get, an isSet that reports whether the element is present, and a set that creates or
 * overwrites it. The classes jar and the inbound and outbound blocks are nested objects instead,
 * read with get and created with addNew.
 */
package com.bea.wli.sb.transports.tuxedo;

import com.bea.wli.sb.reference.ArchiveRef;

import org.apache.xmlbeans.SchemaType;
import org.apache.xmlbeans.XmlBeans;
import org.apache.xmlbeans.XmlObject;

/**
 * XMLBeans typed view of a Tuxedo endpoint's provider-specific configuration: optional field
 * table classes, view classes, classes jar, dispatch policy, encodings and transformation style,
 * and either inbound or outbound properties.
 */
public interface TuxedoEndPointConfiguration extends XmlObject
{
    /**
     * The type system name must stay in step with TuxedoInboundProperties.
     */
    public static final SchemaType type = (SchemaType)
        XmlBeans.typeSystemForClassLoader(TuxedoEndPointConfiguration.class.getClassLoader(), "schemaorg_apache_xmlbeans.system.s3CF4375E0D20E6FE924470C69AB14C49").resolveHandle("tuxedoendpointconfiguration595ftype");

    String getFieldTableClasses();

    boolean isSetFieldTableClasses();

    void setFieldTableClasses(String fieldTableClasses);

    String getViewClasses();

    boolean isSetViewClasses();

    void setViewClasses(String viewClasses);

    /**
     * Null when no classes jar is configured.
     */
    ArchiveRef getClassesJar();

    /**
     * Appends a fresh classes-jar element and returns it for filling; create it only once, since
     * getClassesJar reads only the first.
     */
    ArchiveRef addNewClassesJar();

    String getDispatchPolicy();

    boolean isSetDispatchPolicy();

    void setDispatchPolicy(String dispatchPolicy);

    String getRequestEncoding();

    boolean isSetRequestEncoding();

    void setRequestEncoding(String requestEncoding);

    String getResponseEncoding();

    boolean isSetResponseEncoding();

    void setResponseEncoding(String responseEncoding);

    String getTransformationStyle();

    boolean isSetTransformationStyle();

    void setTransformationStyle(String transformationStyle);

    /**
     * Null for an outbound endpoint.
     */
    TuxedoInboundProperties getInboundProperties();

    /**
     * Appends an empty inbound block; the caller sets its properties on the returned object.
     */
    TuxedoInboundProperties addNewInboundProperties();

    /**
     * Null for an inbound endpoint.
     */
    TuxedoOutboundProperties getOutboundProperties();

    TuxedoOutboundProperties addNewOutboundProperties();

    public static final class Factory
    {
        public static TuxedoEndPointConfiguration newInstance() {
          // Creates a detached, empty configuration through the context type loader; the null
          // argument means default XmlOptions.
          return (TuxedoEndPointConfiguration) XmlBeans.getContextTypeLoader().newInstance( TuxedoEndPointConfiguration.type, null );
        }

        private Factory() { } // No instance of this class allowed
    }
}
