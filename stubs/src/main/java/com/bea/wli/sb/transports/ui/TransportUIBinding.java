package com.bea.wli.sb.transports.ui;

import com.bea.wli.sb.services.BindingTypeInfo;
import com.bea.wli.sb.transports.EndPointConfiguration;
import com.bea.wli.sb.transports.TransportException;

import org.apache.xmlbeans.XmlObject;

/**
 * Stand-in for the console SPI through which a provider shows and edits an endpoint's settings.
 */
public interface TransportUIBinding {
    boolean isServiceTypeSupported(BindingTypeInfo binding);

    String getURIFormat(boolean isProxy);

    TransportUIGenericInfo getGenericInfo();

    TransportEditField[] getEditPage(EndPointConfiguration config, BindingTypeInfo binding) throws TransportException;

    TransportEditField[] updateEditPage(TransportEditField[] fields, String name) throws TransportException;

    TransportUIError[] validateMainForm(TransportEditField[] fields);

    TransportUIError[] validateProviderSpecificForm(TransportEditField[] fields);

    XmlObject getProviderSpecificConfiguration(TransportEditField[] fields) throws TransportException;

    TransportViewField[] getViewPage(EndPointConfiguration config) throws TransportException;
}
