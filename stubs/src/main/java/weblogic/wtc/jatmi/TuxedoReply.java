package weblogic.wtc.jatmi;

/**
 * Stand-in for the gateway's reply: a reply buffer, possibly none.
 */
public class TuxedoReply implements Reply {
    private TypedBuffer _replyBuffer;

    public TuxedoReply(TypedBuffer replyBuffer) {
        _replyBuffer = replyBuffer;
    }

    public TypedBuffer getReplyBuffer() {
        return _replyBuffer;
    }

    public void setReplyBuffer(TypedBuffer replyBuffer) {
        _replyBuffer = replyBuffer;
    }
}
