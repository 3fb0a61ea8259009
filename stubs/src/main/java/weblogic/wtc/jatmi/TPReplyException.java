package weblogic.wtc.jatmi;

/**
 * Stand-in for a service failure that carries the service's reply.
 */
public class TPReplyException extends TPException {
    private final Reply _reply;

    public TPReplyException(int tperrno, String msg, Reply reply) {
        super(tperrno, msg);
        _reply = reply;
    }

    public Reply getExceptionReply() {
        return _reply;
    }
}
