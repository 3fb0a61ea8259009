/*
 * Writes the Tuxedo transport's warnings to one java.util.logging logger; exception passes the
 * throwable so its stack trace is logged with the text, while replyFailure logs the text alone.
 */
package com.bea.wli.sb.transports;

import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * The Tuxedo transport's log messages.
 */
public class TuxedoTransportLogger
{
    private static final Logger LOGGER = Logger.getLogger("com.bea.wli.sb.transports.tuxedo");

    public static void exception(String where, Exception e)
    {
        LOGGER.log(Level.WARNING, "Tuxedo transport exception in " + where, e);
    }

    public static void replyFailure(String failure)
    {
        LOGGER.warning("Tuxedo reply failure: " + failure);
    }
}
