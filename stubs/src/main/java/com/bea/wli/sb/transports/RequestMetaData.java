package com.bea.wli.sb.transports;

/**
 * Stand-in for the host's request metadata: a wrapper of its XML form.
 */
public class RequestMetaData {
    private final RequestMetaDataXML _xml;

    public RequestMetaData(RequestMetaDataXML xml) {
        _xml = xml;
    }

    public String getCharacterEncoding() {
        return _xml.isSetEncoding() ? _xml.getEncoding() : null;
    }

    public void setCharacterEncoding(String encoding) {
        if (encoding == null) {
            if (_xml.isSetEncoding()) {
                _xml.unsetEncoding();
            }
        } else {
            _xml.setEncoding(encoding);
        }
    }

    public RequestMetaDataXML toXML() {
        return _xml;
    }

    public String toString() {
        return _xml.xmlText();
    }
}
