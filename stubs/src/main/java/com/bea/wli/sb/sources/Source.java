package com.bea.wli.sb.sources;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Stand-in for the host's message payload: readable as a stream and writable to one.
 */
public interface Source {
    InputStream getInputStream(TransformOptions options) throws IOException;

    void writeTo(OutputStream os, TransformOptions options) throws IOException;
}
