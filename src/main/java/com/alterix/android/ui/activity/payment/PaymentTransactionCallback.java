/*
 * Receives the Paytm SDK's transaction callbacks for a PaymentActivity. Each error callback
 * reports itself through the static BaseActivity.showToast, with the callback's name in the text
 * and, where the SDK passes one, its message or code.
 */
package com.alterix.android.ui.activity.payment;

import android.os.Bundle;

import com.paytm.pgsdk.PaytmPaymentTransactionCallback;
import com.alterix.android.base.BaseActivity;

class PaymentTransactionCallback implements PaytmPaymentTransactionCallback {
	/**
	 * The activity the payment was started from, set once in the constructor.
	 */
	final PaymentActivity paymentActivity;

	PaymentTransactionCallback(PaymentActivity paymentActivity) {
		this.paymentActivity = paymentActivity;
	}

	@Override
	public void onTransactionSuccess(Bundle inResponse) {
		String txnStatus = inResponse.getString("STATUS");
	}

	@Override
	public void onTransactionFailure(String inErrorMessage, Bundle inResponse) {
		BaseActivity.showToast("Error onTransactionFailure :"
				+ inErrorMessage);
	}

	@Override
	public void clientAuthenticationFailed(String inErrorMessage) {
		BaseActivity.showToast("Error clientAuthenticationFailed :"
				+ inErrorMessage);
	}

	@Override
	public void networkNotAvailable() {
		BaseActivity.showToast("Error networkNotAvailable");
	}

	@Override
	public void onErrorLoadingWebPage(int arg0, String arg1, String arg2) {
		// Only the numeric first argument is added to the toast text.
		BaseActivity.showToast("Error  onErrorLoadingWebPage arg0  :" + arg0);
	}

	@Override
	public void someUIErrorOccurred(String arg0) {
		BaseActivity.showToast("Error  someUIErrorOccurred :");
	}
}
