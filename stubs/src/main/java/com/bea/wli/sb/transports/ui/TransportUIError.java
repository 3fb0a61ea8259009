package com.bea.wli.sb.transports.ui;

/**
 * Stand-in for a console validation error on a named field.
 */
public class TransportUIError {
    private final String _name;
    private final String _message;

    public TransportUIError(String name, String message) {
        _name = name;
        _message = message;
    }

    public String getName() {
        return _name;
    }

    public String getMessage() {
        return _message;
    }
}
