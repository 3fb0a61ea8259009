package com.bea.wli.sb.services;

import com.bea.wli.sb.transports.TransportException;

/**
 * Stand-in for the host's summary of a service's binding: its type and, for a mixed binding, the
 * request and response message types (null where there is none).
 */
public class BindingTypeInfo {
    public enum BindingTypeEnum { SOAP, ABSTRACT_SOAP, MIXED, XML, ABSTRACT_XML }

    public enum MessageTypeEnum { BINARY, MFL, TEXT, XML }

    private final BindingTypeEnum _type;
    private final MessageTypeEnum _request;
    private final MessageTypeEnum _response;

    public BindingTypeInfo(BindingTypeEnum type, MessageTypeEnum request, MessageTypeEnum response) {
        _type = type;
        _request = request;
        _response = response;
    }

    public BindingTypeEnum getType() throws TransportException {
        return _type;
    }

    public MessageTypeEnum getRequestMessageType() {
        return _request;
    }

    public MessageTypeEnum getResponseMessageType() {
        return _response;
    }
}
