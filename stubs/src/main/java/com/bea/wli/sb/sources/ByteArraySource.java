package com.bea.wli.sb.sources;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Stand-in for the host's plain payload: bytes held in memory.
 */
public class ByteArraySource implements Source {
    private final byte[] _bytes;

    public ByteArraySource(byte[] bytes) {
        _bytes = bytes;
    }

    public InputStream getInputStream(TransformOptions options) {
        return new ByteArrayInputStream(_bytes);
    }

    public void writeTo(OutputStream os, TransformOptions options) throws IOException {
        os.write(_bytes);
    }
}
