package com.bea.wli.sb.transports.ui;

/**
 * Stand-in for the console's hints on a transport's URIs.
 */
public class TransportUIGenericInfo {
    private String _uriFormat;
    private String _uriAutofill;

    public String getUriFormat() {
        return _uriFormat;
    }

    public void setUriFormat(String uriFormat) {
        _uriFormat = uriFormat;
    }

    public String getUriAutofill() {
        return _uriAutofill;
    }

    public void setUriAutofill(String uriAutofill) {
        _uriAutofill = uriAutofill;
    }
}
