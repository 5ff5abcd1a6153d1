/*
 * Callback passing the name of the payment method that has just been selected.
 */
package com.alterix.android.listener;

public interface PaymentListner {
   public void onPaymentMethodChangeListener(String paymentMethod);
}
