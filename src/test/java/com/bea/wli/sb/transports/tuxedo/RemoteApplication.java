/*
 * Shares what it saw with the tests through static volatile fields. Each call overwrites flags and
 * inTransaction first and counts down called last. Because of that order, a test that has waited
 * on called reads that call's values.
 */
package com.bea.wli.sb.transports.tuxedo;

import java.util.concurrent.CountDownLatch;

import weblogic.transaction.TransactionHelper;
import weblogic.wtc.jatmi.TPException;
import weblogic.wtc.jatmi.TPReplyException;
import weblogic.wtc.jatmi.TPRequestAsyncReply;
import weblogic.wtc.jatmi.TPServiceInformation;
import weblogic.wtc.jatmi.TuxedoReply;
import weblogic.wtc.jatmi.TypedMBString;
import weblogic.wtc.jatmi.TypedString;

/**
 * The remote domain's application in tests: an export's target class. It upper-cases the text it
 * gets; "fail", "fail with reply" and "fail without reply" fail, "none" has no reply buffer, and "mb:" text comes back as an ISO-8859-1 MBSTRING.
 */
public class RemoteApplication {
    /**
     * Raw service flags of the latest call; tests check only bits 4 and 8.
     */
    static volatile int flags;
    /**
     * True when a transaction is active on the thread running the service.
     */
    static volatile boolean inTransaction;
    /**
     * Counted down after every call, failures included; OutboundCallTest replaces it before each
     * test.
     */
    static volatile CountDownLatch called = new CountDownLatch(1);

    public void service(TPServiceInformation info, TPRequestAsyncReply reply) throws Exception {
        flags = info.getServiceFlags();
        inTransaction = TransactionHelper.getTransactionHelper().getTransactionManager().getTransaction() != null;
        String text = info.getServiceData().toString();
        if (text.equals("fail")) {
            reply.failure(new TPException(11, "failed"));
        } else if (text.equals("fail without reply")) {
            reply.failure(new TPReplyException(11, "failed", null));
        } else if (text.equals("fail with reply")) {
            reply.failure(new TPReplyException(11, "failed", new TuxedoReply(new TypedString("why"))));
        } else if (text.startsWith("mb:")) {
            // substring(3) drops the "mb:" prefix, so "mb:x" replies with "x" and is not
            // upper-cased.
            TypedMBString mb = new TypedMBString(text.substring(3));
            mb.setMBEncoding("ISO-8859-1");
            info.setReplyBuffer(mb);
            reply.success(info);
        } else {
            // A null reply buffer still reports success; this is the "none" case.
            info.setReplyBuffer(text.equals("none") ? null : new TypedString(text.toUpperCase()));
            reply.success(info);
        }
        called.countDown();
    }
}
