package com.bea.wli.sb.transports;

import weblogic.management.configuration.DomainMBean;

/**
 * Stand-in for the SPI through which a provider changes the application server's configuration
 * when a session is activated.
 */
public interface TransportWLSArtifactDeployer {
    void makeWLSChangesOnCreate(DomainMBean domain, EndPointOperations.Create context) throws TransportException;

    void makeWLSChangesOnUpdate(DomainMBean domain, EndPointOperations.Update context) throws TransportException;

    void makeWLSChangesOnDelete(DomainMBean domain, EndPointOperations.Delete context) throws TransportException;

    void makeWLSChangesOnSuspend(DomainMBean domain, EndPointOperations.Suspend context) throws TransportException;

    void makeWLSChangesOnResume(DomainMBean domain, EndPointOperations.Resume context) throws TransportException;
}
