package weblogic.wtc.jatmi;

/**
 * Stand-in for the call a service receives: the called name and the request buffer. The reply
 * buffer set on it is the answer.
 */
public class TPServiceInformation extends TuxedoReply {
    private final String _serviceName;
    private final TypedBuffer _serviceData;
    private final int _flags;

    public TPServiceInformation(String serviceName, TypedBuffer serviceData, int flags) {
        super(null);
        _serviceName = serviceName;
        _serviceData = serviceData;
        _flags = flags;
    }

    public String getServiceName() {
        return _serviceName;
    }

    public TypedBuffer getServiceData() {
        return _serviceData;
    }

    public int getServiceFlags() {
        return _flags;
    }
}
