/*
 * Converts an arbitrary message source into a TuxedoSource holding a Tuxedo typed buffer, driven
 * by TuxedoSource keys placed in the transform options. transform screens the request and wraps
 * failures; toTuxedoSource reads the source's bytes in the requested encoding and has a
 * TuxedoConverter build the buffer. Sources that are already TuxedoSource instances pass through
 * untouched.
 */
package com.bea.wli.sb.transports.tuxedo;

import com.bea.wli.config.Ref;
import com.bea.wli.sb.sources.Source;
import com.bea.wli.sb.sources.TransformException;
import com.bea.wli.sb.sources.TransformOptions;
import com.bea.wli.sb.sources.Transformer;
import com.bea.wli.sb.transports.TransportException;

import java.io.IOException;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;

class TuxedoTransformer implements Transformer {
    
    private static final Collection<Class<? extends Source>> SUPPORTED_INPUTS;
    private static final Collection<Class<? extends Source>> SUPPORTED_OUTPUTS;
    
    static {
        
        // The unchecked casts are needed because Java cannot create an array of a generic class
        // type directly.
        Class<? extends Source>[] inputs = 
            (Class<? extends Source>[]) 
            new Class[]{TuxedoSource.class, Source.class};
        SUPPORTED_INPUTS = Collections.unmodifiableList(Arrays.asList(inputs));        
        
        Class<? extends Source>[] outputs =
            (Class<? extends Source>[]) 
            new Class[]{TuxedoSource.class};
        SUPPORTED_OUTPUTS = Collections.unmodifiableList(Arrays.asList(outputs));
    }
    
    /**
     * Holds the converter from the most recent toTuxedoSource call; each call replaces it.
     */
    private TuxedoConverter _converter;
    
    public <T extends Source> T transform(Source src, Class<T> clazz, TransformOptions options)
            throws TransformException {
                
        debug("+TuxedoTransformer.transform"); 
        // A null source, or any TuxedoSource, is returned as is, whatever target class was asked
        // for.
        if (src == null || src instanceof TuxedoSource) {
            return (T) src;
        }
        
        try {
            if (clazz.equals(TuxedoSource.class)) {
                return (T)toTuxedoSource(src, options);
            }            
            // Any other target class ends here; the catch below wraps this in a
            // TransformException.
            throw new UnsupportedOperationException(
                    "This transformer does not support transforming an instance of " +
                    src.getClass().getName() +
                    " into an instance of " +
                    clazz.getName());
        }
        catch (TransformException e) {
            // Rethrown unchanged so failures from toTuxedoSource are not wrapped twice.
            throw e;
        } catch (Exception e) {
            throw new TransformException(e);
        } finally {
            debug("-TuxedoTransformer.transform"); 
        }
    }
    
    private Source toTuxedoSource(Source src, TransformOptions options) throws TransformException {
        debug("TuxedoTransformer.toTuxedoSource - from Source: " + src.getClass().getName());
        if(src instanceof TuxedoSource)
            return src;
        
        if (options == null)
            options = new TransformOptions();        
        //get parameters from options
        boolean request = ((Boolean)options.get(TuxedoSource.IS_REQUEST)).booleanValue();
        String tuxBufferType = (String)options.get(TuxedoSource.TUX_BUFFER_TYPE);
        String tuxBufferSubtype = (String)options.get(TuxedoSource.TUX_BUFFER_SUBTYPE);
        Ref serviceRef = (Ref)options.get(TuxedoSource.SERVICE_REF);
        TuxedoEndPointConfiguration tuxedoConfig = (TuxedoEndPointConfiguration)options.get(TuxedoSource.TUXEDO_CONFIG);
        String encoding = (String)options.get(TuxedoSource.ENCODING);

       //get transform encoding
       try
       {
           TransformOptions sourceOptions = new TransformOptions();
           // An empty or absent ENCODING leaves the source options at their default; for example
           // "UTF-8" makes the source be asked for UTF-8 bytes, while "" does not.
           if(encoding != null && !encoding.equals(""))
             sourceOptions.setCharacterEncoding(encoding);
          debug("TuxedoTransformer.toTuxedoSource - from Source encoding used: " + sourceOptions.getCharacterEncoding()); 
          // The raw encoding string, empty or not, is also passed to the converter along with the
          // subtype.
          _converter = new TuxedoConverter(src.getInputStream(sourceOptions), request, tuxBufferType,
                                           tuxBufferSubtype, serviceRef, tuxedoConfig, encoding);
          // The new source gets null options, so its constructor builds no converter and its
          // getEncoding returns null.
          return new TuxedoSource(_converter.convertToTuxedo(), null);
       } catch (IOException ioe)
       {
           // Read failures and conversion failures get different messages, but both become a
           // TransformException with the cause kept.
           throw new TransformException("Cannot perform transformation from " + src.getClass().getName(), ioe);
       }catch (TransportException te)
       {
           throw new TransformException("Cannot perform conversion from " + src.getClass().getName(), te);
       }
    }
    
    public Collection<Class<? extends Source>> getSupportedInputs() {
        return SUPPORTED_INPUTS;
    }
    
    public Collection<Class<? extends Source>> getSupportedOutputs() {
        return SUPPORTED_OUTPUTS;
    }
    
    private void debug(String msg)
    {
    	TuxedoTransportProvider.debug(msg);
    }
}
