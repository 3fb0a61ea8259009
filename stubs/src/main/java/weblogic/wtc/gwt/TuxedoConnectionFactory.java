package weblogic.wtc.gwt;

import weblogic.wtc.jatmi.TPException;

/**
 * Stand-in for the gateway's connection factory, bound in JNDI.
 */
public class TuxedoConnectionFactory {
    public TuxedoConnection getTuxedoConnection() throws TPException {
        return new TuxedoConnection();
    }
}
