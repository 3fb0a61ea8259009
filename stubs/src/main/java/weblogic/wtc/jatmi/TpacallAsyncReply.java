package weblogic.wtc.jatmi;

/**
 * Stand-in for the callback of an asynchronous call.
 */
public interface TpacallAsyncReply {
    void success(ApplicationToMonitorInterface atmi, CallDescriptor cd, Reply reply);

    void failure(ApplicationToMonitorInterface atmi, CallDescriptor cd, TPException exception);
}
