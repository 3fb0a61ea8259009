package com.bea.wli.sb.transports;

import java.net.URI;
import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the host's message options. An option counts as given once it is set.
 */
public class TransportOptions {
    public enum ModeEnum { REQUEST_RESPONSE, ONE_WAY }

    public enum QoSEnum { EXACTLY_ONCE, BEST_EFFORT }

    private final Map<String, Object> _options = new HashMap<String, Object>();

    public boolean hasOption(String name) {
        return _options.containsKey(name);
    }

    public void setMode(ModeEnum mode) {
        _options.put("MODE", mode);
    }

    public ModeEnum getMode() {
        return (ModeEnum) _options.get("MODE");
    }

    public void setQoS(QoSEnum qos) {
        _options.put("QOS", qos);
    }

    public QoSEnum getQoS() {
        return (QoSEnum) _options.get("QOS");
    }

    public void setURI(URI uri) {
        _options.put("URI", uri);
    }

    public URI getURI() {
        return (URI) _options.get("URI");
    }

    public void setThrowOnError() {
        _options.put("THROW_ON_ERROR", Boolean.TRUE);
    }

    public boolean isThrowOnError() {
        return hasOption("THROW_ON_ERROR");
    }
}
