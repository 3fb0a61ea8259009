/*
 * Declares the XMLBeans schema type for Tuxedo request metadata and a Factory that creates empty
 * instances of it.
 */
package com.bea.wli.sb.transports.tuxedo;

import com.bea.wli.sb.transports.RequestMetaDataXML;

import org.apache.xmlbeans.SchemaType;
import org.apache.xmlbeans.XmlBeans;

/**
 * XMLBeans type of the Tuxedo request metadata; it adds nothing to the host's request metadata.
 */
public interface TuxedoRequestMetaData extends RequestMetaDataXML
{
    /**
     * The type system name must stay in step with TuxedoInboundProperties.
     */
    public static final SchemaType type = (SchemaType)
        XmlBeans.typeSystemForClassLoader(TuxedoRequestMetaData.class.getClassLoader(), "schemaorg_apache_xmlbeans.system.s3CF4375E0D20E6FE924470C69AB14C49").resolveHandle("tuxedorequestmetadatac9dctype");

    public static final class Factory
    {
        public static TuxedoRequestMetaData newInstance() {
          // The context type loader builds a detached instance of the type, with default options
          // because of the null; the cast holds only when that type is bound to a class
          // implementing this interface.
          return (TuxedoRequestMetaData) XmlBeans.getContextTypeLoader().newInstance( TuxedoRequestMetaData.type, null );
        }

        private Factory() { } // No instance of this class allowed
    }
}
