package com.bea.wli.sb.transports;

import com.bea.wli.config.Ref;
import com.bea.wli.sb.services.ServiceInfo;
import com.bea.wli.sb.sources.Source;
import com.bea.wli.sb.sources.TransformException;
import com.bea.wli.sb.sources.TransformOptions;
import com.bea.wli.sb.sources.Transformer;

import java.net.URL;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for the transport host: registered providers and transformers, deployed services,
 * and the archive resources it holds.
 */
public class TransportManager {
    private final Map<String, TransportProvider> _providers = new ConcurrentHashMap<String, TransportProvider>();
    private final List<Transformer> _transformers = new CopyOnWriteArrayList<Transformer>();
    private final Map<Ref, ServiceInfo> _services = new ConcurrentHashMap<Ref, ServiceInfo>();
    private final Map<Ref, URL> _archives = new ConcurrentHashMap<Ref, URL>();

    /**
     * A provider whose configuration cannot be read is refused.
     */
    public void registerProvider(TransportProvider provider, Transformer transformer) throws TransportException {
        provider.getProviderConfiguration();
        _providers.put(provider.getId(), provider);
        if (transformer != null) {
            _transformers.add(transformer);
        }
    }

    public TransportProvider getProvider(String id) {
        return _providers.get(id);
    }

    /**
     * The first registered transformer that produces the asked class does the work.
     */
    public Transformer getTransformer() {
        return new Transformer() {
            public <T extends Source> T transform(Source src, Class<T> clazz, TransformOptions options)
                throws TransformException {
                for (Transformer t : _transformers) {
                    if (t.getSupportedOutputs().contains(clazz)) {
                        return t.transform(src, clazz, options);
                    }
                }
                throw new TransformException("No transformer produces " + clazz.getName(), null);
            }

            public Collection<Class<? extends Source>> getSupportedInputs() {
                List<Class<? extends Source>> all = new ArrayList<Class<? extends Source>>();
                for (Transformer t : _transformers) {
                    all.addAll(t.getSupportedInputs());
                }
                return all;
            }

            public Collection<Class<? extends Source>> getSupportedOutputs() {
                List<Class<? extends Source>> all = new ArrayList<Class<? extends Source>>();
                for (Transformer t : _transformers) {
                    all.addAll(t.getSupportedOutputs());
                }
                return all;
            }
        };
    }

    public void receiveMessage(InboundTransportMessageContext context, TransportOptions options)
        throws TransportException {
        throw new UnsupportedOperationException("receiveMessage: the host's message flow");
    }

    public ServiceInfo findService(Ref ref) {
        return _services.get(ref);
    }

    /** The host's part: holds an archive resource (a jar) under a ref. */
    public void addArchive(Ref ref, URL jar) {
        _archives.put(ref, jar);
    }

    /** The archive held under the ref, or null. */
    public URL getArchive(Ref ref) {
        return _archives.get(ref);
    }
}
