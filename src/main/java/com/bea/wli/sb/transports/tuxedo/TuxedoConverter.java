/*
 * Converts one message payload between a byte stream and a Tuxedo typed buffer, in either
 * direction. The private constructor looks up the service binding and picks the request or
 * response message type. The public constructors then supply either a typed buffer, for
 * convertFromTuxedo, or an input stream with subtype and encoding, for convertToTuxedo. Each
 * conversion tries the mixed-binding branches first, then a shared XML branch for binding type 5
 * or message type 4. In that branch FML buffers use field tables, and view buffers use view
 * classes, both loaded through the endpoint configuration.
 */
package com.bea.wli.sb.transports.tuxedo;

import com.bea.wli.config.Ref;
import com.bea.wli.config.component.NotFoundException;
import com.bea.wli.sb.BrokerManagerFactory;
import com.bea.wli.sb.services.bindings.config.BindingType;
import com.bea.wli.sb.services.bindings.config.MixedBindingType;
import com.bea.wli.sb.services.bindings.config.MixedMessageType;
import com.bea.wli.sb.transports.TransportException;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InvalidClassException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.ObjectStreamClass;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;

import weblogic.wtc.gwt.XmlFmlCnv;
import weblogic.wtc.gwt.XmlViewCnv;
import weblogic.wtc.jatmi.FldTbl;
import weblogic.wtc.jatmi.TypedBuffer;
import weblogic.wtc.jatmi.TypedCArray;
import weblogic.wtc.jatmi.TypedFML;
import weblogic.wtc.jatmi.TypedFML32;
import weblogic.wtc.jatmi.TypedMBString;
import weblogic.wtc.jatmi.TypedString;
import weblogic.wtc.jatmi.TypedView;
import weblogic.wtc.jatmi.TypedView32;
import weblogic.wtc.jatmi.TypedXCType;
import weblogic.wtc.jatmi.TypedXCommon;
import weblogic.wtc.jatmi.TypedXML;
import weblogic.wtc.jatmi.TypedXOctet;

/**
 * An instance works in one direction only: convertToTuxedo needs _is and convertFromTuxedo needs
 * _buffer, and each throws TransportException when its source is null.
 */
public class TuxedoConverter {
  
    /**
     * Set only by the buffer constructor; read by convertFromTuxedo and getEncoding.
     */
    private TypedBuffer _buffer;
    /**
     * Set only by the stream constructor; convertToTuxedo reads it to the end and never resets it,
     * so a second conversion on the same instance sees what is left of the stream.
     */
    private InputStream _is;
    /**
     * The value of getType() on this binding picks the branch in both conversions: 3 takes the
     * mixed-binding path, 5 the XML path.
     */
    private BindingType _serviceType;
    /**
     * This and _responseType are set only when the binding type is 3; otherwise both stay null.
     */
    private MixedMessageType _requestType;
    private MixedMessageType _responseType;
    /**
     * Holds either _requestType or _responseType, chosen by the request flag, so it is null for
     * any binding other than 3. The XML branches test it for null before reading its type.
     */
    private MixedMessageType _messageType;
    /**
     * Matched against literal names such as "CARRAY", "FML" or "VIEW32"; "NONE" makes
     * convertToTuxedo return null without reading the stream.
     */
    private String _tuxBufferType;
    /**
     * Names the view used to look up the view class when converting XML to VIEW, VIEW32, X_COMMON
     * or X_C_TYPE; convertFromTuxedo takes the subtype from the buffer instead.
     */
    private String _tuxBufferSubtype;
    /**
     * Supplies the field table class names, the classes jar and the transformation style used by
     * the FML and view conversions.
     */
    private TuxedoEndPointConfiguration _tuxedoConfig;
    /**
     * Charset name used to decode bytes into an MBSTRING buffer and recorded on that buffer with
     * setMBEncoding.
     */
    private String _encoding;

    /**
     * Shared setup for both public constructors; it runs before the direction-specific source is
     * stored.
     */
    private TuxedoConverter(String tuxBufferType, boolean request, Ref serviceRef, TuxedoEndPointConfiguration tuxedoConfig) {
        this._tuxBufferType = tuxBufferType;
        this._tuxedoConfig = tuxedoConfig;
        
        try {
            // The binding comes from the service definition that the service manager finds for
            // serviceRef.
            this._serviceType = BrokerManagerFactory.getServiceManager().getServiceDefinition(serviceRef, false).getCoreEntry().getBinding();
            // Mixed binding: request and response message types are configured separately
            if (this._serviceType.getType().intValue() == 3) {
                MixedBindingType mixedBindType = (MixedBindingType) this._serviceType;
              
                this._requestType = mixedBindType.getRequest();
                this._responseType = mixedBindType.getResponse();
            }
        } catch (NotFoundException nfe) {
            nfe.printStackTrace();
        }

        // For a mixed binding the request flag decides which side's message type drives the
        // conversion; for example, a converter built for a reply uses _responseType.
        if (request) {
            this._messageType = this._requestType;
        } else {
            this._messageType = this._responseType;
        }
    }
    
    /**
     * Builds a converter for the Tuxedo-to-stream direction. _is, the subtype and the encoding
     * stay null, so convertToTuxedo on this instance throws.
     */
    public TuxedoConverter(TypedBuffer buffer, boolean request, String tuxBufferType, Ref serviceRef, TuxedoEndPointConfiguration tuxedoConfig) {
        this(tuxBufferType, request, serviceRef, tuxedoConfig);
        
        this._buffer = buffer;
    }

    /**
     * Builds a converter for the stream-to-Tuxedo direction. _buffer stays null, so
     * convertFromTuxedo throws and getEncoding returns an empty string.
     */
    public TuxedoConverter(InputStream is, boolean request, String tuxBufferType, String tuxBufferSubtype, Ref serviceRef, TuxedoEndPointConfiguration tuxedoConfig, String encoding) {
        this(tuxBufferType, request, serviceRef, tuxedoConfig);
        
        this._is = is;
        this._tuxBufferSubtype = tuxBufferSubtype;
        this._encoding = encoding;
    }
    
    /**
     * Returns the multibyte encoding only when the stored buffer is a TypedMBString; any other
     * buffer, or no buffer at all, gives an empty string rather than null.
     */
    public String getEncoding() {
        debug ("+TuxedoConverter.getEncoding");

        String encoding = "";

        if ((this._buffer != null) && (this._buffer instanceof TypedMBString)) {
            TypedMBString mbString = (TypedMBString) this._buffer;
            encoding = mbString.getMBEncoding();
            debug("MBEncoding: " + encoding);
        }

        debug ("-TuxedoConverter.getEncoding");

        return encoding;
    }
    
    /**
     * Convert the InputStream passed into the constructor to a
     * Tuxedo typed buffer of the buffer type passed into the constructor.
     * 
     * @return  TypedBuffer - the buffer created
     * @throws  TransportException
     */
    public TypedBuffer convertToTuxedo() throws TransportException {
        // The stream check comes before the "NONE" check, so even a "NONE" conversion needs a
        // non-null stream.
        debug ("+TuxedoConverter.convertToTuxedo");
        
        if (this._is == null) {
            throw new TransportException("Internal InputStream not initialized");           
        }
        
        if (this._tuxBufferType.equals("NONE")) {
            return null;
        }

        // Stays null when no branch assigns it. That happens for a binding that is neither 3 nor 5
        // with no message type 4, or for binding 3 with a message type outside 1 to 4; null is
        // then returned.
        TypedBuffer tuxBuffer = null;
        
        // Mixed binding. Message type 1 passes CARRAY and X_OCTET as raw bytes and reads every
        // other buffer type as a serialized typed buffer. Message types 3 and 2 read the whole
        // stream and wrap it by buffer type. Any other message type leaves tuxBuffer null here, so
        // message type 4 is handled by the XML block below.
        if (this._serviceType.getType().intValue() == 3) {
            if (this._messageType.getType().intValue() == 1) {
                if (this._tuxBufferType.equals("CARRAY")) {
                    TypedCArray cArrayData = new TypedCArray();
                    byte buf[] = null;
                    
                    try {
                        // Any failure while reading the whole stream is wrapped in a
                        // TransportException.
                        buf = TuxedoUtil.readCompletely(this._is);
                    } catch (Exception e) {
                        throw new TransportException(e);
                    }
                    
                    cArrayData.carray = buf;
                    // The send size is the full byte count, so for a 10-byte stream all 10 bytes
                    // are sent.
                    cArrayData.setSendSize(buf.length);
                    
                    tuxBuffer = cArrayData;
                } else if (this._tuxBufferType.equals("X_OCTET")) {
                    // Same handling as CARRAY, but it builds a TypedXOctet so the buffer type is
                    // kept.
                    TypedXOctet cArrayData = new TypedXOctet();
                    byte buf[] = null;
                    
                    try {
                        buf = TuxedoUtil.readCompletely(this._is);
                    } catch (Exception e) {
                        throw new TransportException(e);
                    }
                    
                    cArrayData.carray = buf;
                    cArrayData.setSendSize(buf.length);
                    
                    tuxBuffer = cArrayData;
                } else {
                    // For any buffer type other than CARRAY or X_OCTET the stream
                    // holds a serialized Tuxedo typed buffer.
                    try {
                        // Deserializes with a restricted ObjectInputStream. resolveClass refuses
                        // any class whose name fails isTypedBufferClassName, and resolveProxyClass
                        // refuses every dynamic proxy. Both raise InvalidClassException, an
                        // IOException, which is reported below as "Error reading InputStream".
                        ObjectInputStream in = new ObjectInputStream(this._is) {
                            protected Class resolveClass(ObjectStreamClass desc) throws IOException, ClassNotFoundException {
                                if (!isTypedBufferClassName(desc.getName())) {
                                    throw new InvalidClassException(desc.getName(), "Unexpected class in Tuxedo typed buffer stream");
                                }
                                return super.resolveClass(desc);
                            }

                            protected Class resolveProxyClass(String[] interfaces) throws IOException, ClassNotFoundException {
                                throw new InvalidClassException("Unexpected proxy class in Tuxedo typed buffer stream");
                            }
                        };
                        
                        tuxBuffer = (TypedBuffer)in.readObject();

                        // Closing the ObjectInputStream also closes the wrapped _is.
                        in.close();
                    } catch (IOException ioe) {
                        throw new TransportException("Error reading InputStream", ioe);
                    } catch (ClassNotFoundException cnfe) {
                        throw new TransportException("Error reading InputStream", cnfe);
                    }
                }
            } else if (this._messageType.getType().intValue() == 3) {  
                // Message type 3 supports STRING, XML and MBSTRING only; other buffer types throw
                // after the stream has already been consumed.
                byte buf[] = null;
                
                try {
                    buf = TuxedoUtil.readCompletely(this._is);
                } catch (Exception e) {
                    throw new TransportException(e);
                }
                
                // STRING becomes a TypedString, decoded with the platform default charset. XML
                // keeps the raw bytes.
                if (this._tuxBufferType.equals("STRING")) {
                    TypedString stringData = new TypedString(new String(buf));

                    tuxBuffer = stringData;
                } else if (this._tuxBufferType.equals("XML")) {
                    // The TypedXML is sized to the byte count, and then its array is replaced by
                    // the bytes read, which are not copied.
                    TypedXML xmlData = new TypedXML(buf.length);
                    xmlData.xmlarray = buf;

                    tuxBuffer = xmlData;
                } else if (this._tuxBufferType.equals("MBSTRING")) {
                    TypedMBString mbString = null;
                    
                    try {
                        // An unknown charset name in _encoding is reported as a
                        // TransportException.
                        mbString = new TypedMBString(new String(buf, this._encoding));
                    } catch (UnsupportedEncodingException uee) {
                        throw new TransportException(uee);                        
                    }
                    
                    // Recording the encoding on the buffer lets the receiving side and getEncoding
                    // know how the text was decoded.
                    mbString.setMBEncoding(this._encoding);

                    tuxBuffer = mbString;
                } else {
                    // The message names the buffer, binding and message types, so the unsupported
                    // combination can be identified from the exception alone.
                    throw new TransportException("Conversion to Tuxedo - Buffer type " + this._tuxBufferType + " not supported for service type " + this._serviceType.getType() + " and message type " + this._messageType.getType());
                }                
            } else if (this._messageType.getType().intValue() == 2) {
                // Message type 2 accepts CARRAY, X_OCTET, STRING and MBSTRING but not XML, unlike
                // message type 3.
                byte buf[] = null;
                
                try {
                    buf = TuxedoUtil.readCompletely(this._is);
                } catch (Exception e) {
                    throw new TransportException(e);
                }
                
                if (this._tuxBufferType.equals("CARRAY")) {
                    TypedCArray cArrayData = new TypedCArray();
                    cArrayData.carray = buf;
                    cArrayData.setSendSize(buf.length);
                    
                    tuxBuffer = cArrayData;
                } else if (this._tuxBufferType.equals("X_OCTET")) {
                    TypedXOctet cArrayData = new TypedXOctet();
                    cArrayData.carray = buf;
                    cArrayData.setSendSize(buf.length);
                    
                    tuxBuffer = cArrayData;
                } else if (this._tuxBufferType.equals("STRING")) {
                    // Decodes with the platform default charset, the same as the STRING case for
                    // message type 3.
                    TypedString stringData = new TypedString(new String(buf));

                    tuxBuffer = stringData;
                } else if (this._tuxBufferType.equals("MBSTRING")) {
                    TypedMBString mbString = null;
                    
                    try {
                        mbString = new TypedMBString(new String(buf, this._encoding));
                    } catch (UnsupportedEncodingException uee) {
                        throw new TransportException(uee);
                    }
                    
                    mbString.setMBEncoding(this._encoding);

                    tuxBuffer = mbString;
                } else {
                    throw new TransportException("Conversion to Tuxedo - Buffer type " + this._tuxBufferType + " not supported for service type " + this._serviceType.getType() + " and message type " + this._messageType.getType());
                }                
            }
        }
    
        // Binding types 3 and 5 are exclusive, and message type 4 matches none of the mixed
        // branches above, so at most one block assigns tuxBuffer.
        if ((this._serviceType.getType().intValue() == 5) || 
            ((this._messageType != null) && (this._messageType.getType().intValue() == 4))) {
            byte buf[] = null;
            
            try {
                buf = TuxedoUtil.readCompletely(this._is);
            } catch (Exception e) {
                throw new TransportException(e);
            }

            if (this._tuxBufferType.equals("STRING")) {
                TypedString stringData = new TypedString(new String(buf));
                
                tuxBuffer = stringData;
            } else if (this._tuxBufferType.equals("CARRAY") || this._tuxBufferType.equals("X_OCTET")) {
                // One branch serves both names. The conditional builds a TypedXOctet for
                // "X_OCTET", which the TypedCArray variable can hold because TypedXOctet is
                // assignable to it.
                TypedCArray cArrayData = this._tuxBufferType.equals("X_OCTET") ? new TypedXOctet() : new TypedCArray();
                cArrayData.carray = buf;
                cArrayData.setSendSize(buf.length);

                tuxBuffer = cArrayData;
            } else if (this._tuxBufferType.equals("FML")) {
                XmlFmlCnv cnv = new XmlFmlCnv();
                // Can be null when no field table class names are configured; it throws if names
                // are configured but no classes jar is.
                FldTbl[] fieldTables = getFieldTables();
                
                // The bytes are decoded with the platform default charset and trimmed, so
                // surrounding whitespace such as a trailing newline does not reach the XML parser.
                TypedFML fmlData = cnv.XMLtoFML(new String(buf).trim(), fieldTables);

                tuxBuffer = fmlData;
            } else if (this._tuxBufferType.equals("FML32")) {
                XmlFmlCnv cnv = new XmlFmlCnv();
                FldTbl[] fieldTables = getFieldTables();
              
                TypedFML32 fml32Data = cnv.XMLtoFML32(new String(buf).trim(), fieldTables);

                tuxBuffer = fml32Data;
            } else if (this._tuxBufferType.equals("VIEW")) {
                String xmlBuffer = new String(buf).trim();
                
                debug("TuxedoConverter.convertToTuxedo - XML buffer received:");
                debug("TuxedoConverter.convertToTuxedo - " + xmlBuffer);
              
                // The view class is found from the subtype given to the constructor, not from
                // anything in the XML.
                Class viewTable = TuxedoUtil.getViewTable(this._tuxBufferSubtype, this._tuxedoConfig);
                
                // The same XMLToView call serves VIEW, X_COMMON, X_C_TYPE and VIEW32; only the
                // cast to the expected typed buffer class differs.
                TypedView viewData = (TypedView) XmlViewCnv.XMLToView(xmlBuffer, viewTable, this._tuxBufferSubtype);

                tuxBuffer = viewData;
            } else if (this._tuxBufferType.equals("X_COMMON")) {
                String xmlBuffer = new String(buf).trim();

                debug("TuxedoConverter.convertToTuxedo - XML buffer received:");
                debug("TuxedoConverter.convertToTuxedo - " + xmlBuffer);

                Class viewTable = TuxedoUtil.getViewTable(this._tuxBufferSubtype, this._tuxedoConfig);

                TypedXCommon viewData = (TypedXCommon) XmlViewCnv.XMLToView(xmlBuffer, viewTable, this._tuxBufferSubtype);

                tuxBuffer = viewData;
            } else if (this._tuxBufferType.equals("X_C_TYPE")) {
                String xmlBuffer = new String(buf).trim();

                debug("TuxedoConverter.convertToTuxedo - XML buffer received:");
                debug("TuxedoConverter.convertToTuxedo - " + xmlBuffer);

                Class viewTable = TuxedoUtil.getViewTable(this._tuxBufferSubtype, this._tuxedoConfig);

                TypedXCType viewData = (TypedXCType) XmlViewCnv.XMLToView(xmlBuffer, viewTable, this._tuxBufferSubtype);

                tuxBuffer = viewData;
            } else if (this._tuxBufferType.equals("VIEW32")) {
                String xmlBuffer = new String(buf).trim();

                debug("TuxedoConverter.convertToTuxedo - XML buffer received:");
                debug("TuxedoConverter.convertToTuxedo - " + xmlBuffer);

                Class viewTable = TuxedoUtil.getViewTable(this._tuxBufferSubtype, this._tuxedoConfig);

                TypedView32 view32Data = (TypedView32) XmlViewCnv.XMLToView(xmlBuffer, viewTable, this._tuxBufferSubtype);

                tuxBuffer = view32Data;
            } else if (this._tuxBufferType.equals("XML")) {
                // XML is passed on as the raw bytes, with no parsing or re-encoding.
                TypedXML xmlData = new TypedXML(buf.length);
                xmlData.xmlarray = buf;
                
                tuxBuffer = xmlData;
            } else if (this._tuxBufferType.equals("MBSTRING")) {
                debug("converting to MBSTRING: encoding: " + this._encoding);
                debug("converting to MBSTRING: length: " + buf.length);

                TypedMBString mbString = null;
                
                try {
                    // Decodes with the configured charset; an unsupported name becomes a
                    // TransportException.
                    mbString = new TypedMBString(new String(buf, this._encoding));
                } catch (UnsupportedEncodingException uee) {
                    throw new TransportException(uee);
                }
                
                mbString.setMBEncoding(this._encoding);
                
                tuxBuffer = mbString;                
            } else {
                // Any unrecognised name ends here; "NONE" never reaches this point because it
                // returned earlier.
                throw new TransportException("Invalid buffer type: " + this._tuxBufferType);            
            }
        }

        debug ("-TuxedoConverter.convertToTuxedo");
        
        return tuxBuffer;
    }
    
    /**
     * Convert the Tuxedo TypedBuffer passed into the constructor
     * to an InputStream
     * 
     * @return  InputStream
     * @throws  TransportException
     */
    public InputStream convertFromTuxedo() throws TransportException {
        // Each branch either returns a stream or throws; null is returned only when no branch
        // applies.
        debug ("+TuxedoConverter.convertFromTuxedo");
        
        if (this._buffer == null) {
            throw new TransportException("Internal Tuxedo buffer not initialized");
        }
        
        if (this._serviceType.getType().intValue() == 3) {           
            if (this._messageType.getType().intValue() == 1) {
                if (this._tuxBufferType.equals("CARRAY") || this._tuxBufferType.equals("X_OCTET")) {
                    // X_OCTET buffers are also read through the TypedCArray cast.
                    // ByteArrayInputStream uses the carray array as it is, without copying it.
                    return new ByteArrayInputStream(((TypedCArray)this._buffer).carray);
                }
                
                // For any buffer type other than CARRAY or X_OCTET the typed
                // buffer itself is serialized into the stream.
                ByteArrayOutputStream bout = new ByteArrayOutputStream();
              
                try {
                    ObjectOutputStream out = new ObjectOutputStream(bout);
                    
                    out.writeObject(this._buffer);
                    out.flush();
                    out.close();
                } catch (IOException ioe) {
                    throw new TransportException(ioe);
                }
                
                return new ByteArrayInputStream(bout.toByteArray());
            } else if (this._messageType.getType().intValue() == 3) {
                // For message type 3, STRING and XML pass through a String and are encoded with
                // the platform default charset at the end; MBSTRING returns its own bytes straight
                // away.
                String returnString = "";

                if (this._tuxBufferType.equals("STRING")) {
                    TypedString stringData = (TypedString)this._buffer;
                    returnString = stringData.toString();
                } else if (this._tuxBufferType.equals("XML")) {
                    returnString = new String(((TypedXML)this._buffer).xmlarray);
                } else if (this._tuxBufferType.equals("MBSTRING")) {
                    TypedMBString mbString = (TypedMBString)this._buffer;
                    return new ByteArrayInputStream(mbString.getBytes());
                } else {
                    throw new TransportException("Conversion from Tuxedo - Buffer type " + this._tuxBufferType + " not supported for service type " + this._serviceType.getType() + " and message type " + this._messageType.getType());
                }

                // Encodes with the platform default charset, so text decoded from XML bytes makes
                // a decode-and-encode round trip.
                return new ByteArrayInputStream(returnString.getBytes());
            } else if (this._messageType.getType().intValue() == 2) {
                // Message type 2 maps CARRAY and X_OCTET straight to their bytes; STRING and
                // MBSTRING go through text, and any other type throws.
                if (this._tuxBufferType.equals("CARRAY") || this._tuxBufferType.equals("X_OCTET")) {
                    return new ByteArrayInputStream(((TypedCArray)this._buffer).carray);
                } else if (this._tuxBufferType.equals("STRING")) {
                    TypedString stringData = (TypedString)this._buffer;
                    String returnString = stringData.toString();
                    
                    return new ByteArrayInputStream(returnString.getBytes());
                } else if (this._tuxBufferType.equals("MBSTRING")) {
                    TypedMBString mbString = (TypedMBString)this._buffer;
                    
                    return new ByteArrayInputStream(mbString.getBytes());
                } else {
                    throw new TransportException("Conversion from Tuxedo - Buffer type " + this._tuxBufferType + " not supported for service type " + this._serviceType.getType() + " and message type " + this._messageType.getType());
                }

            }
        }
        
        // Same selection as in convertToTuxedo: binding type 5, or a non-null message type of 4.
        if ((this._serviceType.getType().intValue() == 5) ||
               ((this._messageType != null) && (this._messageType.getType().intValue() == 4))) {
            String returnString = "";
            
            if (this._tuxBufferType.equals("STRING")) {
                TypedString stringData = (TypedString)this._buffer;
                returnString = stringData.toString();
            } else if (this._tuxBufferType.equals("CARRAY") || this._tuxBufferType.equals("X_OCTET")) {
                TypedCArray cArrayData = (TypedCArray)this._buffer;

                // The bytes are decoded here and encoded again at the end, both with the platform
                // default charset.
                returnString = new String(cArrayData.carray);
            } else if (this._tuxBufferType.equals("FML")) {
                XmlFmlCnv cnv = new XmlFmlCnv();
                TypedFML fmlData = (TypedFML)this._buffer;
                
                try {
                    // A failure to load the field tables, including a missing classes jar, is
                    // printed rather than thrown, so the conversion still proceeds.
                    fmlData.setFieldTables(getFieldTables());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                
                // Both flags start false. An ORDER style sets only ordering, a GROUP_ORDER style
                // sets both, and an unset or other style leaves both false.
                boolean grouping = false;
                boolean ordering = false;
                
                if (this._tuxedoConfig.isSetTransformationStyle()) {
                    String transStyle = this._tuxedoConfig.getTransformationStyle();
                    
                    if (transStyle.equals(TuxedoTransportText.TRANSFORMATION_STYLE_ORDER.id())) {
                        debug("TuxedoConverter.convertFromTuxedo - transformation style ORDER");
                        ordering = true;
                    }
                    
                    if (transStyle.equals(TuxedoTransportText.TRANSFORMATION_STYLE_GROUP_ORDER.id())) {
                        debug("TuxedoConverter.convertFromTuxedo - transformation style GROUP_ORDER");
                        ordering = true;
                        grouping = true;
                    }
                }
                
                // The ordering and grouping flags chosen above are passed straight to the
                // FML-to-XML conversion.
                returnString = cnv.FMLtoXML(fmlData, true, ordering, grouping);
            } else if (this._tuxBufferType.equals("FML32")) {
                XmlFmlCnv cnv = new XmlFmlCnv();
                TypedFML32 fml32Data = (TypedFML32)this._buffer;
                
                try {
                    // Same field table handling as for FML: a load failure is printed and the
                    // conversion continues.
                    fml32Data.setFieldTables(getFieldTables());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                
                boolean grouping = false;
                boolean ordering = false;
                
                if (this._tuxedoConfig.isSetTransformationStyle()) {
                    String transStyle = this._tuxedoConfig.getTransformationStyle();
                    
                    if (transStyle.equals(TuxedoTransportText.TRANSFORMATION_STYLE_ORDER.id())) {
                        debug("TuxedoConverter.convertFromTuxedo - transformation style ORDER");
                        ordering = true;
                    }

                    if (transStyle.equals(TuxedoTransportText.TRANSFORMATION_STYLE_GROUP_ORDER.id())) {
                        debug("TuxedoConverter.convertFromTuxedo - transformation style GROUP_ORDER");
                        ordering = true;
                        grouping = true;
                    }
                }
                
                // Uses the same ordering and grouping rules as the FML branch.
                returnString = cnv.FML32toXML(fml32Data, true, ordering, grouping);
            } else if (this._tuxBufferType.equals("VIEW")) {
                TypedView viewData = (TypedView)this._buffer;
                Class viewTable = null;

                try {
                    // The subtype comes from the received buffer. Any lookup failure is replaced
                    // by a message naming that subtype, and the original exception is not kept as
                    // the cause.
                    viewTable = TuxedoUtil.getViewTable(viewData.getSubtype(), this._tuxedoConfig);
                } catch (TransportException te) {
                    throw new TransportException("Cannot find subtype " + viewData.getSubtype());
                }
                
                returnString = XmlViewCnv.ViewToXML(viewData, viewTable, true);
            } else if (this._tuxBufferType.equals("X_COMMON")) {
                TypedXCommon viewData = (TypedXCommon)this._buffer;
                Class viewTable = null;

                try {
                    // Same lookup and error replacement as VIEW, applied to an X_COMMON buffer.
                    viewTable = TuxedoUtil.getViewTable(viewData.getSubtype(), this._tuxedoConfig);
                } catch (TransportException te) {
                    throw new TransportException("Cannot find subtype " + viewData.getSubtype());
                }
                
                returnString = XmlViewCnv.ViewToXML(viewData, viewTable, true);
            } else if (this._tuxBufferType.equals("X_C_TYPE")) {
                TypedXCType viewData = (TypedXCType)this._buffer;
                Class viewTable = null;

                try {
                    // Same lookup and error replacement as VIEW, applied to an X_C_TYPE buffer.
                    viewTable = TuxedoUtil.getViewTable(viewData.getSubtype(), this._tuxedoConfig);
                } catch (TransportException te) {
                    throw new TransportException("Cannot find subtype " + viewData.getSubtype());
                }

                returnString = XmlViewCnv.ViewToXML(viewData, viewTable, true);
            } else if (this._tuxBufferType.equals("VIEW32")) {
                TypedView32 view32Data = (TypedView32)this._buffer;
                Class viewTable = null;

                try {
                    // Same lookup and error replacement as VIEW, applied to a VIEW32 buffer.
                    viewTable = TuxedoUtil.getViewTable(view32Data.getSubtype(), this._tuxedoConfig);
                } catch (TransportException te) {
                    throw new TransportException("Cannot find subtype " + view32Data.getSubtype());
                }

                returnString = XmlViewCnv.ViewToXML(view32Data, viewTable, true);
            } else if (this._tuxBufferType.equals("XML")) {
                // The XML bytes are decoded with the platform default charset and re-encoded the
                // same way when the stream is built.
                returnString = new String(((TypedXML)this._buffer).xmlarray);                
            } else if (this._tuxBufferType.equals("MBSTRING")) {
                TypedMBString mbString = (TypedMBString) this._buffer;
                
                debug("TuxedoConverter.convertFromTuxedo - MBEncoding: " + mbString.getMBEncoding());
                debug("TuxedoConverter.convertFromTuxedo - length: " + mbString.getBytes().length);

                // Returns the multibyte bytes directly, without building a String, so the
                // return-string debug lines below are skipped.
                return new ByteArrayInputStream(mbString.getBytes());                
            } else {
                throw new TransportException("Invalid buffer type: " + this._tuxBufferType);               
            }
            
            debug ("TuxedoConverter.convertFromTuxedo - return string:");
            debug (returnString);
            
            // All text results are encoded with the platform default charset.
            return new ByteArrayInputStream(returnString.getBytes());
        }

        debug ("-TuxedoConverter.convertFromTuxedo");
        
        // Reached only for a binding other than 3 or 5 with no message type 4, or for binding 3
        // with a message type outside 1 to 4.
        return null;
    }

    /**
     * Get the field tables from the classes Jar archive configured
     * on the Tuxedo end point
     * 
     * @return  FldTbl[]
     * @throws  TransportException
     */
    protected FldTbl[] getFieldTables() throws TransportException {
        // Returns null in two cases, told apart in the debug output by the (10) and (20) tags: no
        // field table class names are configured, or the classes loaded from them form an empty
        // list.
        debug ("+TuxedoConverter.getFieldTables");
        
        // Without a configuration there are no class names or jar to load from, so this throws
        // instead of returning null.
        if (this._tuxedoConfig == null) {
            throw new TransportException("Converter Not properly initialized");
        }
              
        String fieldClassNames = this._tuxedoConfig.getFieldTableClasses();

        // Having no class names is allowed; callers then convert without field tables.
        if (fieldClassNames == null) {
            debug ("-*TuxedoConverter.getFieldTables(10)");
            return null;
        }
               
        // Once class names are configured, a classes jar is required to load them, and its absence
        // throws.
        if (this._tuxedoConfig.getClassesJar() != null) {
            ClassLoader loader = TuxedoUtil.getArchiveClassLoader(this._tuxedoConfig.getClassesJar().getRef()); 
            ArrayList list =  TuxedoUtil.getClassList(fieldClassNames, loader);
              
            if (list.size() > 0) {
                // The array is sized to the list, so toArray fills it in place; an element that is
                // not a FldTbl makes toArray throw ArrayStoreException.
                FldTbl[] fieldTables = new FldTbl[list.size()];
                list.toArray(fieldTables);
                
                debug ("-TuxedoConverter.getFieldTables");
                return fieldTables;
            }
        } else {
            throw new TransportException("Error. Classes Jar not configured.");
        }

        debug ("-*TuxedoConverter.getFieldTables(20)");
        
        return null;
    }
    
    /**
     * All debug output goes through the transport provider's static debug method.
     */
    private void debug (String message) {
        TuxedoTransportProvider.debug(message);
    }

    /**
     * Decides which class names the restricted ObjectInputStream may resolve. Every leading "[" is
     * stripped, and an array of a primitive is accepted: "[[B" leaves "B", one character long, so
     * it passes. An object array such as "[Ljava.lang.String;" is unwrapped to "java.lang.String".
     * Within java.lang only names with no further dot pass, so "java.lang.Integer" is accepted and
     * "java.lang.reflect.Proxy" is refused. Otherwise only the weblogic.wtc., java.util. and
     * java.math. prefixes pass.
     */
    private static boolean isTypedBufferClassName(String className) {
        String name = className;
        boolean array = false;
        while (name.startsWith("[")) {
            name = name.substring(1);
            array = true;
        }
        if (array) {
            if (name.length() == 1) {
                return true;
            }
            if (name.startsWith("L") && name.endsWith(";")) {
                name = name.substring(1, name.length() - 1);
            }
        }
        if (name.startsWith("java.lang.")) {
            return name.indexOf('.', "java.lang.".length()) < 0;
        }
        return name.startsWith("weblogic.wtc.")
            || name.startsWith("java.util.")
            || name.startsWith("java.math.");
    }
}
