// Stand-in for the sellerix payment SDK's com.sellerix.sdk.ui.data.PaymentSession.
// No payment is ever started here, so the session has no transaction and no merchant (unpaid).
package com.sellerix.sdk.ui.data;

import android.content.Context;

import com.sellerix.sdk.lib.MerchantDetails;
import com.sellerix.sdk.lib.Transaction;

public class PaymentSession {

    private static PaymentSession sInstance;

    private Transaction transaction;
    private MerchantDetails merchantDetails;

    private PaymentSession() {
    }

    public static synchronized PaymentSession getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new PaymentSession();
        }
        return sInstance;
    }

    public Transaction getTransaction() {
        return transaction;
    }

    public MerchantDetails getMerchantDetails() {
        return merchantDetails;
    }
}
