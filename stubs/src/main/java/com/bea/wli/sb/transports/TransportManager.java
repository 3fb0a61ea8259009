package com.bea.wli.sb.transports;

import com.bea.wli.config.Ref;
import com.bea.wli.sb.services.ServiceDefinition;
import com.bea.wli.sb.services.ServiceInfo;
import com.bea.wli.sb.services.bindings.config.BindingType;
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

import weblogic.management.configuration.DomainMBean;
import weblogic.management.provider.ManagementService;

/**
 * Stand-in for the transport host: registered providers and transformers, deployed services
 * with the message flow (pipeline) of each proxy, and the archive resources it holds. The methods marked as the host's part are what a test or
 * the example calls to play the host.
 */
public class TransportManager {
    private final Map<String, TransportProvider> _providers = new ConcurrentHashMap<String, TransportProvider>();
    private final List<Transformer> _transformers = new CopyOnWriteArrayList<Transformer>();
    private final Map<Ref, ServiceInfo> _services = new ConcurrentHashMap<Ref, ServiceInfo>();
    private final Map<Ref, URL> _archives = new ConcurrentHashMap<Ref, URL>();
    private final Map<Ref, Pipeline> _pipelines = new ConcurrentHashMap<Ref, Pipeline>();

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

    /** The host's message flow of a proxy service: its answer to a request, or null for none. */
    public interface Pipeline {
        Source process(Source request, RequestMetaData metaData, TransportOptions options) throws Exception;
    }

    /** The host's part: sets a proxy service's message flow. */
    public void setPipeline(Ref proxy, Pipeline pipeline) {
        _pipelines.put(proxy, pipeline);
    }

    /**
     * Runs the proxy's pipeline on the request and closes the context with its answer (response
     * code 0). A failure is thrown when the options say so, else answered with response code 1.
     */
    public void receiveMessage(InboundTransportMessageContext context, TransportOptions options)
        throws TransportException {
        Ref ref = context.getEndPoint().getServiceRef();
        ResponseMetaData rmd = context.createResponseMetaData();
        Source response = null;
        try {
            Pipeline pipeline = _pipelines.get(ref);
            if (pipeline == null) {
                throw new TransportException("No pipeline for " + ref);
            }
            response = pipeline.process(context.getRequestPayload(), context.getRequestMetaData(), options);
            rmd.toXML().setResponseCode(0);
        } catch (Exception e) {
            if (options.isThrowOnError()) {
                throw e instanceof TransportException ? (TransportException) e : new TransportException(e);
            }
            rmd.toXML().setResponseCode(1);
            rmd.toXML().setResponseMessage(e.toString());
        }
        context.setResponseMetaData(rmd);
        context.setResponsePayload(response);
        context.close(options);
    }

    public ServiceInfo findService(Ref ref) {
        return _services.get(ref);
    }

    /** The host's part: records a service and its binding without deploying it. */
    public void addService(Ref ref, EndPointConfiguration config, BindingType binding) {
        _services.put(ref, new ServiceInfo(config, new ServiceDefinition(binding)));
    }

    /**
     * The host's part: deploys a service to the provider its configuration names, then makes the
     * provider's changes to the domain and reports the activation.
     */
    public TransportEndPoint deploy(Ref ref, EndPointConfiguration config, BindingType binding)
        throws TransportException {
        addService(ref, config, binding);
        TransportProvider provider = providerOf(ref);
        provider.validateEndPointConfiguration(new TransportValidationContext() { });
        provider.getExternalReferences(config);
        EndPointOperations.Create create = new EndPointOperations.Create(ref, (EndPointConfiguration) config.copy());
        TransportEndPoint ep = provider.createEndPoint(create);
        try {
            if (provider instanceof TransportWLSArtifactDeployer) {
                ((TransportWLSArtifactDeployer) provider).makeWLSChangesOnCreate(domain(), create);
            }
        } catch (TransportException e) {
            provider.sessionActivationFailed(create);
            throw e;
        }
        provider.activationComplete(create);
        provider.sessionActivationSucceeded(create);
        return ep;
    }

    /** The host's part: replaces a deployed service's configuration. */
    public TransportEndPoint update(Ref ref, EndPointConfiguration config, BindingType binding)
        throws TransportException {
        TransportProvider provider = providerOf(ref);
        addService(ref, config, binding);
        EndPointOperations.Update update = new EndPointOperations.Update(ref, (EndPointConfiguration) config.copy());
        TransportEndPoint ep = provider.updateEndPoint(update);
        if (provider instanceof TransportWLSArtifactDeployer) {
            ((TransportWLSArtifactDeployer) provider).makeWLSChangesOnUpdate(domain(), update);
        }
        provider.sessionActivationSucceeded(update);
        return ep;
    }

    /** The host's part: the domain changes come before the endpoint is deleted. */
    public void undeploy(Ref ref) throws TransportException {
        TransportProvider provider = providerOf(ref);
        EndPointOperations.Delete delete = new EndPointOperations.Delete(ref);
        if (provider instanceof TransportWLSArtifactDeployer) {
            ((TransportWLSArtifactDeployer) provider).makeWLSChangesOnDelete(domain(), delete);
        }
        provider.deleteEndPoint(delete);
        provider.sessionActivationSucceeded(delete);
        _services.remove(ref);
    }

    public void suspend(Ref ref) throws TransportException {
        TransportProvider provider = providerOf(ref);
        EndPointOperations.Suspend suspend = new EndPointOperations.Suspend(ref);
        provider.suspendEndPoint(suspend);
        if (provider instanceof TransportWLSArtifactDeployer) {
            ((TransportWLSArtifactDeployer) provider).makeWLSChangesOnSuspend(domain(), suspend);
        }
        provider.sessionActivationSucceeded(suspend);
    }

    public void resume(Ref ref) throws TransportException {
        TransportProvider provider = providerOf(ref);
        EndPointOperations.Resume resume = new EndPointOperations.Resume(ref);
        provider.resumeEndPoint(resume);
        if (provider instanceof TransportWLSArtifactDeployer) {
            ((TransportWLSArtifactDeployer) provider).makeWLSChangesOnResume(domain(), resume);
        }
        provider.sessionActivationSucceeded(resume);
    }

    /** The host's part: stops every registered provider. */
    public void shutdown() throws TransportException {
        for (TransportProvider provider : _providers.values()) {
            provider.shutdown();
        }
    }

    private TransportProvider providerOf(Ref ref) throws TransportException {
        ServiceInfo info = TransportManagerHelper.getServiceInfo(ref);
        TransportProvider provider = _providers.get(info.getEndPointConfiguration().getProviderId());
        if (provider == null) {
            throw new TransportException("No provider " + info.getEndPointConfiguration().getProviderId());
        }
        return provider;
    }

    private static DomainMBean domain() {
        return ManagementService.getRuntimeAccess(null).getDomain();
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
