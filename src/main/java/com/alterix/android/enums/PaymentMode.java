/*
 * Holds the payment-mode codes the app counts as supported, as a fixed string array.
 */
package com.alterix.android.enums;

public final class PaymentMode {
    public final static String SUPPORTED_PAYMENT_MODE[] = {
            "banktransfer",
            "paytm_cc",
            "wallet",
            "payucheckout_shared",
            "cashondelivery"
    };

}
