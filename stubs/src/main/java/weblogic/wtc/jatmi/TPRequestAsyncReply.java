package weblogic.wtc.jatmi;

/**
 * Stand-in for the callback through which a service answers its caller.
 */
public interface TPRequestAsyncReply {
    void success(Reply reply);

    void failure(TPException exception);
}
