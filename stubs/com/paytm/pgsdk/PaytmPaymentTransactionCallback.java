// Stand-in for com.paytm.pgsdk.PaytmPaymentTransactionCallback, the Paytm payment SDK's callback
// interface. PaytmPGService's stand-in answers through onTransactionSuccess or onTransactionFailure;
// nothing calls the other methods.
package com.paytm.pgsdk;

import android.os.Bundle;

public interface PaytmPaymentTransactionCallback {

    void onTransactionSuccess(Bundle inResponse);

    void onTransactionFailure(String inErrorMessage, Bundle inResponse);

    void clientAuthenticationFailed(String inErrorMessage);

    void networkNotAvailable();

    void onErrorLoadingWebPage(int iniErrorCode, String inErrorMessage, String inFailingUrl);

    void someUIErrorOccurred(String inErrorMessage);
}
