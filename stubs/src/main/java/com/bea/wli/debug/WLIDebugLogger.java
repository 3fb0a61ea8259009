package com.bea.wli.debug;

import weblogic.diagnostics.debug.DebugLogger;

/**
 * Stand-in for the host's debug logger registry: one logger per name.
 */
public class WLIDebugLogger {
    private static final WLIDebugLogger INSTANCE = new WLIDebugLogger();

    public static WLIDebugLogger getInstance() {
        return INSTANCE;
    }

    public DebugLogger getLogger(String name) {
        return DebugLogger.getDebugLogger(name);
    }
}
