/*
 * Both callbacks funnel into tell. tell stores the context, the error code (null on success) and
 * the calling thread, then releases the latch. The latch makes those writes visible once await
 * returns. Each listener is meant for one call; a second callback would overwrite the fields.
 */
package com.bea.wli.sb.transports.tuxedo;

import static org.junit.Assert.assertTrue;

import com.bea.wli.sb.sources.Source;
import com.bea.wli.sb.transports.OutboundTransportMessageContext;
import com.bea.wli.sb.transports.TransportSendListener;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * The host's listener in tests: keeps the outcome of one call and the thread that told it.
 */
class SendListener implements TransportSendListener {
    private final CountDownLatch _done = new CountDownLatch(1);
    volatile OutboundTransportMessageContext context;
    volatile String errorCode;
    volatile Thread thread;

    public void onReceiveResponse(OutboundTransportMessageContext ctx) {
        tell(ctx, null);
    }

    public void onError(OutboundTransportMessageContext ctx, String code, String message) {
        tell(ctx, code);
    }

    private void tell(OutboundTransportMessageContext ctx, String code) {
        context = ctx;
        errorCode = code;
        thread = Thread.currentThread();
        _done.countDown();
    }

    SendListener await() throws InterruptedException {
        // Waits at most 10 seconds, so a call that never completes fails with "no answer" instead
        // of hanging the test.
        assertTrue("no answer", _done.await(10, TimeUnit.SECONDS));
        return this;
    }

    TuxedoResponseMetaData metaData() throws Exception {
        // Only valid after await has returned, since context is null until a callback arrives.
        return (TuxedoResponseMetaData) context.getResponseMetaData().toXML();
    }

    String payload() throws Exception {
        Source src = context.getResponsePayload();
        // A missing payload, as in one-way calls and some failures, stays null; otherwise the
        // bytes are decoded with the platform default charset.
        return src == null ? null : new String(src.getInputStream(null).readAllBytes());
    }
}
