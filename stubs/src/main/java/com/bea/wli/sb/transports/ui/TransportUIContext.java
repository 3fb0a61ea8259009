package com.bea.wli.sb.transports.ui;

import java.util.Locale;

/**
 * Stand-in for the console's context: whether a proxy is edited, and the viewer's locale.
 */
public class TransportUIContext {
    private final boolean _proxy;
    private final Locale _locale;

    public TransportUIContext(boolean proxy, Locale locale) {
        _proxy = proxy;
        _locale = locale;
    }

    public boolean isProxy() {
        return _proxy;
    }

    public Locale getLocale() {
        return _locale;
    }
}
