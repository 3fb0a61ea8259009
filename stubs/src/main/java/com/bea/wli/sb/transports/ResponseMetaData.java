package com.bea.wli.sb.transports;

/**
 * Stand-in for the host's response metadata: a wrapper of its XML form.
 */
public class ResponseMetaData {
    private final ResponseMetaDataXML _xml;

    public ResponseMetaData(ResponseMetaDataXML xml) {
        _xml = xml;
    }

    public ResponseMetaDataXML toXML() {
        return _xml;
    }
}
