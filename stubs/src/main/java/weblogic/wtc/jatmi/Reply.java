package weblogic.wtc.jatmi;

/**
 * Stand-in for the gateway's reply to a call.
 */
public interface Reply {
    TypedBuffer getReplyBuffer();
}
