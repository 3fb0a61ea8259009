package weblogic.wtc.gwt;

import java.lang.reflect.InvocationTargetException;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ExecutionException;

import weblogic.management.configuration.WTCExportMBean;
import weblogic.management.configuration.WTCImportMBean;
import weblogic.management.configuration.WTCServerMBean;
import weblogic.management.provider.ManagementService;
import weblogic.wtc.jatmi.ApplicationToMonitorInterface;
import weblogic.wtc.jatmi.CallDescriptor;
import weblogic.wtc.jatmi.Reply;
import weblogic.wtc.jatmi.TPException;
import weblogic.wtc.jatmi.TPRequestAsyncReply;
import weblogic.wtc.jatmi.TPServiceInformation;
import weblogic.wtc.jatmi.TpacallAsyncReply;
import weblogic.wtc.jatmi.TuxedoReply;
import weblogic.wtc.jatmi.TypedBuffer;

/**
 * Stand-in for the gateway's connection to the remote domain. The remote domain is this process:
 * a called name goes through the import whose resource name it is (called remotely by the
 * import's remote name, where set) and reaches the export advertised under that name (its remote
 * name, or else its resource name). The export's target class is made and its
 * service(TPServiceInformation, TPRequestAsyncReply) method called.
 */
public class TuxedoConnection implements ApplicationToMonitorInterface {
    private static final int TPNOREPLY = 4;
    private static final int TPENOENT = 6;
    private static final int TPESYSTEM = 12;
    private volatile boolean _terminated;

    public void tpterm() {
        _terminated = true;
    }

    /** Calls on this thread and waits for the answer; a failure is thrown as the service gave it. */
    public Reply tpcall(String service, TypedBuffer data, int flags) throws TPException {
        WTCExportMBean export = route(service);
        try {
            // Waits with no limit, whereas the gateway ends a blocking call with TPETIME when its
            // block time runs out, unless TPNOTIME is set.
            return call(export, data, flags).get();
        } catch (InterruptedException e) {
            throw new TPException(TPESYSTEM, e.toString());
        } catch (ExecutionException e) {
            throw e.getCause() instanceof TPException ? (TPException) e.getCause() : new TPException(TPESYSTEM, e.toString());
        }
    }

    /**
     * Calls on another thread and answers the callback there; with TPNOREPLY and no callback, or
     * after tpterm, nothing is answered.
     */
    public CallDescriptor tpacall(String service, TypedBuffer data, int flags, TpacallAsyncReply callback)
        throws TPException {
        WTCExportMBean export = route(service);
        CallDescriptor cd = new CallDescriptor() { };
        // Of the flags, only TPNOREPLY is acted on; others such as TPNOTRAN and TPNOBLOCK reach
        // the service in its TPServiceInformation and change nothing else.
        new Thread(() -> {
            CompletableFuture<Reply> answer = call(export, data, flags);
            if ((flags & TPNOREPLY) != 0 && callback == null) {
                return;
            }
            answer.whenComplete((reply, failure) -> {
                if (_terminated) {
                    return;
                }
                if (failure == null) {
                    callback.success(this, cd, reply);
                } else {
                    callback.failure(this, cd, failure instanceof TPException ? (TPException) failure
                        : new TPException(TPESYSTEM, failure.toString()));
                }
            });
        }, "remote-domain").start();
        return cd;
    }

    /** The export that a call of the name reaches. */
    private static WTCExportMBean route(String service) throws TPException {
        WTCServerMBean[] servers = ManagementService.getRuntimeAccess(null).getDomain().getWTCServers();
        String name = service;
        for (WTCServerMBean server : servers) {
            for (WTCImportMBean imp : server.getImports()) {
                if (imp.getResourceName().equals(service) && !imp.getRemoteName().equals("")) {
                    name = imp.getRemoteName();
                }
            }
        }
        for (WTCServerMBean server : servers) {
            for (WTCExportMBean exp : server.getExports()) {
                if (advertised(exp).equals(name)) {
                    return exp;
                }
            }
        }
        throw new TPException(TPENOENT, "No service " + name + " is advertised");
    }

    /** The name an export is called by: its remote name, or else its resource name. */
    private static String advertised(WTCExportMBean export) {
        return export.getRemoteName().equals("") ? export.getResourceName() : export.getRemoteName();
    }

    /** Runs the export's service under its advertised name; the future completes when the service answers. */
    private static CompletableFuture<Reply> call(WTCExportMBean export, TypedBuffer data, int flags) {
        CompletableFuture<Reply> answer = new CompletableFuture<Reply>();
        TPRequestAsyncReply callback = new TPRequestAsyncReply() {
            public void success(Reply reply) {
                answer.complete(reply == null ? new TuxedoReply(null) : reply);
            }

            public void failure(TPException exception) {
                answer.completeExceptionally(exception);
            }
        };
        try {
            Object target = Class.forName(export.getTargetClass(), true, Thread.currentThread().getContextClassLoader())
                .getDeclaredConstructor().newInstance();
            target.getClass().getMethod("service", TPServiceInformation.class, TPRequestAsyncReply.class)
                .invoke(target, new TPServiceInformation(advertised(export), data, flags), callback);
        } catch (InvocationTargetException e) {
            answer.completeExceptionally(e.getCause());
        } catch (Exception e) {
            answer.completeExceptionally(e);
        }
        return answer;
    }
}
