package com.bea.wli.sb.sources;

import java.util.Collection;

/**
 * Stand-in for the host's payload transformer SPI.
 */
public interface Transformer {
    <T extends Source> T transform(Source src, Class<T> clazz, TransformOptions options)
        throws TransformException;

    Collection<Class<? extends Source>> getSupportedInputs();

    Collection<Class<? extends Source>> getSupportedOutputs();
}
