package com.bea.wli.sb.sources;

/**
 * Stand-in for the host's payload transformation failure.
 */
public class TransformException extends Exception {
    public TransformException(String msg, Throwable cause) {
        super(msg, cause);
    }

    public TransformException(Throwable cause) {
        super(cause);
    }
}
