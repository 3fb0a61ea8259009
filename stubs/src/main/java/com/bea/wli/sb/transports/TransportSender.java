package com.bea.wli.sb.transports;

import com.bea.wli.sb.sources.Source;

/**
 * Stand-in for the host's outgoing message: its metadata and payload.
 */
public interface TransportSender {
    RequestMetaData getMetaData();

    Source getPayload();
}
