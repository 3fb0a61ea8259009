package com.bea.wli.sb.transports;

/**
 * Stand-in for the host's validation context; the plug-in reads nothing from it.
 */
public interface TransportValidationContext {
}
