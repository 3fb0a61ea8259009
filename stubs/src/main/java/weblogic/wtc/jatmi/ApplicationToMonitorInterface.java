package weblogic.wtc.jatmi;

/**
 * Stand-in for the gateway's calling interface, handed back to asynchronous callbacks.
 */
public interface ApplicationToMonitorInterface {
    /** Ends the connection; a reply that has not come by then is dropped. */
    void tpterm();
}
