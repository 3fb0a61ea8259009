/*
 * Declares the XMLBeans accessors for an outbound endpoint's properties. Remote access points form
 * a repeated list that can be read whole or by index, replaced or appended to. The request buffer
 * type has only a getter and a setter, and the subtype and the boolean flags also have isSet,
 * which tells whether the element is present.
 */
package com.bea.wli.sb.transports.tuxedo;

import org.apache.xmlbeans.SchemaType;
import org.apache.xmlbeans.XmlBeans;
import org.apache.xmlbeans.XmlObject;

/**
 * XMLBeans typed view of an outbound endpoint's properties: one remote access point per URI, and
 * the request buffer type and call options.
 */
public interface TuxedoOutboundProperties extends XmlObject
{
    /**
     * The type system name must stay in step with TuxedoInboundProperties.
     */
    public static final SchemaType type = (SchemaType)
        XmlBeans.typeSystemForClassLoader(TuxedoOutboundProperties.class.getClassLoader(), "schemaorg_apache_xmlbeans.system.s3CF4375E0D20E6FE924470C69AB14C49").resolveHandle("tuxedooutboundpropertiesa9a5type");

    String[] getRemoteAccessPointArray();

    /**
     * The index counts from 0 over the access points in document order.
     */
    String getRemoteAccessPointArray(int i);

    /**
     * Replaces the whole list with the given array.
     */
    void setRemoteAccessPointArray(String[] remoteAccessPointArray);

    /**
     * Appends one access point after the existing ones.
     */
    void addRemoteAccessPoint(String remoteAccessPoint);

    boolean getImportExists();

    boolean isSetImportExists();

    void setImportExists(boolean importExists);

    String getRequestBufferType();

    void setRequestBufferType(String requestBufferType);

    String getRequestBufferSubtype();

    boolean isSetRequestBufferSubtype();

    void setRequestBufferSubtype(String requestBufferSubtype);

    boolean getResponseRequired();

    boolean isSetResponseRequired();

    void setResponseRequired(boolean responseRequired);

    boolean getSuspendTransaction();

    boolean isSetSuspendTransaction();

    void setSuspendTransaction(boolean suspendTransaction);
}
