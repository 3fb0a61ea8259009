package com.bea.wli.sb.transports.tuxedo;

import com.bea.wli.sb.transports.CoLocatedMessageContext;
import com.bea.wli.sb.transports.DefaultResponseMetaData;
import com.bea.wli.sb.transports.ResponseMetaData;
import com.bea.wli.sb.transports.ResponseMetaDataXML;
import com.bea.wli.sb.transports.ServiceTransportSender;
import com.bea.wli.sb.transports.TransportException;
import com.bea.wli.sb.transports.TransportOptions;
import com.bea.wli.sb.transports.TransportProvider;
import com.bea.wli.sb.util.XBeanUtils;

import org.apache.xmlbeans.SchemaType;
import org.apache.xmlbeans.XmlObject;

public class TuxedoCoLocatedMessageContext extends CoLocatedMessageContext
{
    /**
     * Create a colocated message context.
     *
     * @param sender
     *            The transport endpoint on the consumer side.
     * @param options
     *            Message context options for the endpoint on the provider side.
     * @throws TransportException
     *             If the context cannot be created.
     */
    public TuxedoCoLocatedMessageContext(ServiceTransportSender sender,
        TransportOptions options) throws TransportException
    {
        super(sender, options);
    }

    /**
     * Create a new empty response metadata object.
     *
     * @return A response metadata object wrapping empty Tuxedo response
     * metadata. This returns null if no response metadata XML schema is
     * defined for this transport.
     */
    public ResponseMetaData createResponseMetaData() throws TransportException
    {
        // The provider's response metadata schema type decides whether this transport has response
        // metadata at all.
        TransportProvider provider = _tep.getProvider();
        if (provider.getResponseMetaDataSchemaType() != null)
        {
            // Each call returns a fresh, empty metadata object.
            TuxedoResponseMetaData md = TuxedoResponseMetaData.Factory.newInstance();
            return new DefaultResponseMetaData(provider, md);
        }
        else
        {
            return null;
        }
    }

    /**
     * Create a response metadata object initialized from the given XML. If the
     * XML is not of the transport's response metadata schema type it is
     * re-parsed as that type.
     *
     * @param rmdXML
     *            XML used to initialize the metadata object.
     * @return A wrapped response metadata object. This returns null if no
     * response metadata XML schema is defined for this transport.
     * @throws TransportException
     *             If rmdXML cannot be parsed as the correct type.
     */
    public ResponseMetaData createResponseMetaData(XmlObject rmdXML)
        throws TransportException
    {
        Object responseXml = rmdXML;
        TransportProvider provider = _tep.getProvider();
        SchemaType schemaType = provider.getResponseMetaDataSchemaType();
        // With no schema type, null is returned without reading rmdXML.
        if (schemaType != null)
        {
            // rmdXML must not be null here. XML already of the schema type, or a subtype of it, is
            // used as is without re-parsing.
            if (!schemaType.isAssignableFrom(rmdXML.schemaType()))
            {
                try {
                    // Any parse failure becomes a TransportException naming only the expected
                    // schema type; the original exception is not attached.
                    responseXml = (ResponseMetaDataXML) XBeanUtils.parse(rmdXML, schemaType);
                }
                catch (Exception e) {
                    throw new TransportException("Response metadata XML must be an instance of " + schemaType);
                }
            }
            return new DefaultResponseMetaData(provider, (ResponseMetaDataXML) responseXml);
        }
        else
        {
            return null;
        }
    }
}
