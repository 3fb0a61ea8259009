/*
 * Wraps a Tuxedo typed buffer as a message source whose bytes are produced on demand by a
 * TuxedoConverter. The constructor builds the converter, and records the encoding it reports, from
 * values stored in the options under the key names below. getInputStream converts the buffer, and
 * writeTo copies that stream to an output stream.
 */
package com.bea.wli.sb.transports.tuxedo;

import com.bea.wli.config.Ref;
import com.bea.wli.sb.sources.Source;
import com.bea.wli.sb.sources.TransformOptions;
import com.bea.wli.sb.transports.TransportException;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import weblogic.wtc.jatmi.TypedBuffer;

public final class TuxedoSource implements Source {

    /**
     * Keys into the TransformOptions given to the constructor; IS_REQUEST must hold a Boolean,
     * TUX_BUFFER_TYPE a String, SERVICE_REF a Ref and TUXEDO_CONFIG a TuxedoEndPointConfiguration.
     */
    public static final String SERVICE_TYPE = "SERVICE_TYPE";
    public static final String IS_REQUEST = "IS_REQUEST";
    public static final String TUX_BUFFER_TYPE = "TUX_BUFFER_TYPE";
    public static final String TUX_BUFFER_SUBTYPE = "TUX_BUFFER_SUBTYPE";
    
    public static final String SERVICE_REF = "SERVICE_REF";
    public static final String TUXEDO_CONFIG = "TUXEDO_CONFIG";
    
    public static final String ENCODING = "ENCODING";
    
    private TypedBuffer _tuxBuffer;
    private TransformOptions _options;
    private String _encoding;
    private TuxedoConverter _converter;
    
    

    /**
     * With null options no converter or encoding is set, so getInputStream later fails for any
     * non-null buffer and getEncoding returns null.
     */
    public TuxedoSource(TypedBuffer tuxBuffer, TransformOptions options)
    {
        _tuxBuffer = tuxBuffer;
        _options = options;
        if (_options != null)
        {
            boolean request = ((Boolean)_options.get(IS_REQUEST)).booleanValue();
            String tuxBufferType = (String)_options.get(TUX_BUFFER_TYPE);
            Ref serviceRef = (Ref)_options.get(SERVICE_REF);
            TuxedoEndPointConfiguration tuxedoConfig = (TuxedoEndPointConfiguration)_options.get(TUXEDO_CONFIG);
            //init the converter
            _converter = new TuxedoConverter(_tuxBuffer, request, tuxBufferType,
                                             serviceRef, tuxedoConfig);
           _encoding = _converter.getEncoding();
        }
    }

    /**
     * Gets the serialized value as an input stream.
     * 
     * @param options A TransformOptions structure
     * @return An inputstream on the data converted from the Tuxedo buffer, or null if there is no buffer
     */
     public InputStream getInputStream(TransformOptions options) throws IOException
     {
        // A null buffer yields null rather than an empty stream; writeTo relies on this to write
        // nothing.
        if (_tuxBuffer == null) return null;
        
        if (_options == null)
            throw new IOException("Invalid context");
        //create converter
        if (_converter == null)
        {
            boolean request = ((Boolean)_options.get(IS_REQUEST)).booleanValue();
            String tuxBufferType = (String)_options.get(TUX_BUFFER_TYPE);
            Ref serviceRef = (Ref)_options.get(SERVICE_REF);
            TuxedoEndPointConfiguration tuxedoConfig = (TuxedoEndPointConfiguration)_options.get(TUXEDO_CONFIG);
            _converter = new TuxedoConverter(_tuxBuffer, request, tuxBufferType,
                                             serviceRef, tuxedoConfig);
        }
        //perform conversion
        try
        {
            return _converter.convertFromTuxedo();
        }
        catch(TransportException te)
        {
            //if exception - throw IOException
            throw new IOException(te.getMessage());
        }
     }
     
	/**
	 * Writes the updated serialized value to the destination output stream.
	 * 
	 * @param os
	 * @param options
	 * @throws IOException
	 */
	public void writeTo(OutputStream os, TransformOptions options) throws IOException
	{
		byte[] buf = new byte[2048];
		// The options argument is not consulted by getInputStream, which works from the options
		// given to the constructor.
		InputStream is = getInputStream(options);
		if (is == null) {
			return;
		}
		try {
			// read returns -1 at end of stream, ending the loop; each chunk of up to 2048 bytes is
			// written as read, and os is left open for the caller.
			for (int n = is.read(buf); n > 0; n = is.read(buf)) {
				os.write(buf, 0, n);
			}
		} finally {
			is.close();
		}
	}
        
    public TypedBuffer getTuxedoBuffer(){return _tuxBuffer;}
    public String getEncoding(){return _encoding;}
}
