package com.bea.wli.sb.transports.util;

import java.util.Locale;

/**
 * Stand-in for the host's shared console texts.
 */
public class TransportText {
    public static final TransportText DISPATCH_POLICY = new TransportText("Dispatch Policy");

    private final String _text;

    private TransportText(String text) {
        _text = text;
    }

    /**
     * Ignores the locale in this stub, whereas the host's texts are localized.
     */
    public String get(Locale locale) {
        return _text;
    }
}
