package com.bea.wli.sb.transports;

/**
 * Stand-in for the host's listener of an outgoing message's outcome.
 */
public interface TransportSendListener {
    void onReceiveResponse(OutboundTransportMessageContext context);

    void onError(OutboundTransportMessageContext context, String errorCode, String errorMessage);
}
