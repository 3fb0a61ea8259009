package weblogic.wtc.gwt;

import weblogic.wtc.jatmi.ApplicationToMonitorInterface;
import weblogic.wtc.jatmi.CallDescriptor;
import weblogic.wtc.jatmi.Reply;
import weblogic.wtc.jatmi.TPException;
import weblogic.wtc.jatmi.TpacallAsyncReply;
import weblogic.wtc.jatmi.TypedBuffer;

/**
 * Stand-in for the gateway's connection to the remote domain.
 */
public class TuxedoConnection implements ApplicationToMonitorInterface {
    public Reply tpcall(String service, TypedBuffer data, int flags) throws TPException {
        throw new UnsupportedOperationException("tpcall: the gateway's remote call");
    }

    public CallDescriptor tpacall(String service, TypedBuffer data, int flags, TpacallAsyncReply callback)
        throws TPException {
        throw new UnsupportedOperationException("tpacall: the gateway's remote call");
    }
}
