package com.bea.wli.sb.transports.tuxedo;

import com.bea.wli.sb.transports.TransportManager;
import com.bea.wli.sb.transports.TransportManagerHelper;

import weblogic.application.ApplicationLifecycleEvent;
import weblogic.application.ApplicationLifecycleListener;

/**
 * Application lifecycle hooks; only postStart does work beyond logging, by registering the Tuxedo
 * transport provider.
 */
public class AppListener extends ApplicationLifecycleListener
{
    /**
     * Used only in the failure message when registration fails.
     */
    String _providerClassName = "com.bea.wli.sb.transports.tuxedo.TuxedoTransportProvider";

    public AppListener()
    {
    }

    /**
     * Called prior to starting an application.
     *
     * @param evt - Passed in by the container
     */
    public void preStart(ApplicationLifecycleEvent evt)
    {
        debug("Application preStart: " + evt.getApplicationContext().
            getApplicationName());
    }

    /**
     * Called after the start operation on an application returns.
     *
     * @param evt - Passed in by the container
     */
    public void postStart(ApplicationLifecycleEvent evt)
    {
        debug("Application postStart: " + evt.getApplicationContext().
            getApplicationName());

        TransportManager man = null;

        try
        {
            // Register the Tuxedo transport with the TransportManager.
            man = TransportManagerHelper.getTransportManager();
            // Registration runs after the application has started, once per postStart call.
            man.registerProvider(TuxedoTransportProvider.getInstance(man),
                                 new TuxedoTransformer());
        }
        catch (Exception e)
        {
            // Any registration failure is logged and swallowed, so the application still starts
            // but the transport is not registered.
            e.printStackTrace();
            debug("TransportProvider " + _providerClassName + " failed to register");
        }
    }

    /**
     * Called prior to stopping an application.
     *
     * @param evt - Passed in by the container
     */
    public void preStop(ApplicationLifecycleEvent evt)
    {
        debug("Application preStop: " + evt.getApplicationContext().
            getApplicationName());
    }

    /**
     * Called after stopping an application.
     *
     * @param evt - Passed in by the container
     */
    public void postStop(ApplicationLifecycleEvent evt)
    {
        debug("Application postStop: " + evt.getApplicationContext().
            getApplicationName());
    }

    private void debug(String message)
    {
        TuxedoTransportProvider.debug(message);
    }

}
