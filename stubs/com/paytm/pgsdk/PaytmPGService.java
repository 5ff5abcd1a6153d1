// Stand-in for com.paytm.pgsdk.PaytmPGService, the Paytm payment SDK's service that runs a
// transaction on Paytm's payment page. No payment is made here: the transaction answers
// onTransactionFailure (unpaid) unless a test has called setTransactionPaid(true); then it answers
// onTransactionSuccess with STATUS=TXN_SUCCESS. The answer comes later on the main looper, as the
// SDK's does after its page closes.
package com.paytm.pgsdk;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

public class PaytmPGService {

    private static boolean transactionPaid;

    private PaytmOrder order;

    /** Test hook: true makes every later transaction succeed, false (the default) fail. */
    public static void setTransactionPaid(boolean paid) {
        transactionPaid = paid;
    }

    public static PaytmPGService getProductionService() {
        return new PaytmPGService();
    }

    public synchronized void initialize(PaytmOrder inOrder) {
        order = inOrder;
    }

    /**
     * This stub ignores inContext and both flags; the Paytm SDK opens its payment page from that
     * context.
     */
    public synchronized void startPaymentTransaction(Context inContext, boolean inHideHeader,
                                                     boolean inSendAllChecksumResponseParamsToPG,
                                                     final PaytmPaymentTransactionCallback inPaymentTransactionCallback) {
        final boolean paid = transactionPaid;
        final Bundle response = new Bundle();
        response.putString("ORDERID", order.getRequestParamMap().get("ORDER_ID"));
        response.putString("TXNAMOUNT", order.getRequestParamMap().get("TXN_AMOUNT"));
        response.putString("STATUS", paid ? "TXN_SUCCESS" : "TXN_FAILURE");
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (paid) {
                    inPaymentTransactionCallback.onTransactionSuccess(response);
                } else {
                    response.putString("RESPMSG", "Payment not made");
                    inPaymentTransactionCallback.onTransactionFailure("Payment not made", response);
                }
            }
        });
    }
}
