package com.bea.wli.sb.context;

/**
 * Stand-in for the host's per-message transport parameters; the plug-in only declares a field of
 * this type.
 */
public class TransportType {
}
