/*
 * Gathers the lookups the transport shares. These give the Tuxedo view of an endpoint's
 * provider-specific XML, a cached class loader over a host archive, and instances of
 * comma-separated class names loaded through it. They also find the view class for a buffer
 * subtype and the gateway server targeted at the admin server. getViewTable chains the middle
 * steps: it resolves the configured classes jar, instantiates every listed view class and compares
 * their subtypes.
 */
package com.bea.wli.sb.transports.tuxedo;

import com.bea.wli.config.Ref;
import com.bea.wli.sb.transports.EndPointConfiguration;
import com.bea.wli.sb.transports.TransportException;
import com.bea.wli.sb.transports.TransportManagerHelper;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.Map;
import java.util.StringTokenizer;
import java.util.concurrent.ConcurrentHashMap;

import org.apache.xmlbeans.XmlObject;

import weblogic.management.configuration.DomainMBean;
import weblogic.management.configuration.TargetMBean;
import weblogic.management.configuration.WTCServerMBean;
import weblogic.wtc.jatmi.TypedView;

/**
 * Helpers shared by the Tuxedo transport's classes.
 */
public class TuxedoUtil
{
    /**
     * One class loader per archive, so a view class loaded twice is the same class.
     */
    private static final Map<URL, ClassLoader> _archiveLoaders = new ConcurrentHashMap<URL, ClassLoader>();

    /**
     * The provider-specific part of an endpoint configuration as a Tuxedo configuration, or null
     * when there is none. The result is a live view: changes through it change the configuration.
     */
    public static TuxedoEndPointConfiguration getTuxedoConfig(EndPointConfiguration config)
    {
        // A null configuration and one without provider-specific content both yield null rather
        // than an exception.
        if (config == null || !config.isSetProviderSpecific())
            return null;
        XmlObject providerSpecific = config.getProviderSpecific();
        // Content that XMLBeans has already typed as a Tuxedo configuration is returned as it is;
        // other content is retyped to the Tuxedo schema type with changeType.
        if (providerSpecific instanceof TuxedoEndPointConfiguration)
            return (TuxedoEndPointConfiguration) providerSpecific;
        return (TuxedoEndPointConfiguration) providerSpecific.changeType(TuxedoEndPointConfiguration.type);
    }

    public static byte[] readCompletely(InputStream is) throws IOException
    {
        // Reads to the end of the stream; the stream stays open, and the caller must close it.
        return is.readAllBytes();
    }

    /**
     * A class loader over the archive resource the host holds under the ref.
     */
    public static ClassLoader getArchiveClassLoader(String archiveRef) throws TransportException
    {
        // The host's transport manager resolves the ref string to the archive's URL; a ref with no
        // archive fails here, not later at class loading.
        URL jar = TransportManagerHelper.getTransportManager().getArchive(new Ref(archiveRef));
        if (jar == null)
            throw new TransportException("Cannot find archive " + archiveRef);
        // computeIfAbsent on the concurrent map builds at most one loader per URL, even when calls
        // run at the same time. The parent is this class's loader, so shared types such as
        // TypedView resolve to the same class as in this code.
        return _archiveLoaders.computeIfAbsent(jar,
            url -> new URLClassLoader(new URL[] { url }, TuxedoUtil.class.getClassLoader()));
    }

    /**
     * An instance of each class named in the comma-separated list.
     */
    public static ArrayList getClassList(String classNames, ClassLoader loader) throws TransportException
    {
        ArrayList<Object> list = new ArrayList<Object>();
        // Tokens are trimmed and empty ones are skipped, so "A, ,B," yields instances of A and B
        // only, in that order.
        StringTokenizer t = new StringTokenizer(classNames, ",");
        while (t.hasMoreTokens()) {
            String name = t.nextToken().trim();
            if (name.length() == 0)
                continue;
            try {
                // Each class is initialized and built with its no-argument constructor; the first
                // failure ends the whole list with a TransportException that names the class.
                list.add(Class.forName(name, true, loader).getDeclaredConstructor().newInstance());
            }
            catch (Exception e) {
                throw new TransportException("Cannot load class " + name, e);
            }
        }
        return list;
    }

    /**
     * The configured view class whose view name is the subtype.
     */
    public static Class getViewTable(String subtype, TuxedoEndPointConfiguration tuxedoConfig)
        throws TransportException
    {
        // Both settings are needed, because the view classes are loaded only from that archive.
        if (tuxedoConfig.getViewClasses() == null || tuxedoConfig.getClassesJar() == null)
            throw new TransportException("No view classes configured for subtype " + subtype);
        ClassLoader loader = getArchiveClassLoader(tuxedoConfig.getClassesJar().getRef());
        // Every listed class is instantiated on each call, and classes that are not TypedView are
        // passed over. The first subtype match wins: with view classes "A,B" where only B's
        // subtype is "REC", the subtype "REC" returns B's class.
        for (Object view : getClassList(tuxedoConfig.getViewClasses(), loader)) {
            if (view instanceof TypedView && ((TypedView) view).getSubtype().equals(subtype))
                return view.getClass();
        }
        throw new TransportException("No view class configured for subtype " + subtype);
    }

    /**
     * The gateway server deployed on the admin server, or null.
     */
    public static WTCServerMBean getWTCServerMBeanOnAdmin(DomainMBean domain)
    {
        // Returns the first gateway server that has a target named like the admin server, or null
        // when none has.
        for (WTCServerMBean wtcServer : domain.getWTCServers())
            for (TargetMBean target : wtcServer.getTargets())
                if (target.getName().equals(domain.getAdminServerName()))
                    return wtcServer;
        return null;
    }
}
