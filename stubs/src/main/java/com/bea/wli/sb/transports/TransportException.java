package com.bea.wli.sb.transports;

/**
 * Stand-in for the transport host's checked exception.
 */
public class TransportException extends Exception {
    public TransportException(String msg) {
        super(msg);
    }

    public TransportException(Throwable cause) {
        super(cause);
    }

    public TransportException(String msg, Throwable cause) {
        super(msg, cause);
    }
}
