/*
 * Builds Paytm's parameter map from the passed data plus the stored user id, then starts a
 * production transaction. Every SDK callback ends in finishPayment, which sets the result code and
 * closes the page. Only a success callback whose STATUS is TXN_SUCCESS gives RESULT_OK. A page
 * rebuilt with saved state starts no second transaction.
 */
package com.alterix.android.ui.activity.payment;

import android.os.Bundle;
import android.widget.ProgressBar;

import com.google.gson.Gson;
import com.paytm.pgsdk.PaytmOrder;
import com.paytm.pgsdk.PaytmPGService;
import com.alterix.android.base.BaseActivity;
import com.alterix.android.preferences.DataStore;
import com.alterix.android.ui.model.paytm.Data;

import java.util.HashMap;
import java.util.Map;

/**
 * The Paytm payment page. Started for a result with the PAYTM_CHECKSUM_REQ reply's data (paytm.Data
 * as JSON): it hands the order to Paytm's service and finishes with RESULT_OK only when the
 * transaction succeeded, RESULT_CANCELED otherwise.
 */
public class PaymentActivity extends BaseActivity {

    public static final String PAYTM_DATA = "paytm_data";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A bare progress bar is the whole layout while the SDK's own screens run.
        setContentView(new ProgressBar(this));
        // A page rebuilt after a configuration change waits for the transaction already started.
        if (savedInstanceState == null) {
            // Precondition: the starter must put the PAYTM_DATA extra, because each field of the
            // parsed Data is read below.
            Data paytmData = new Gson().fromJson(getIntent().getStringExtra(PAYTM_DATA), Data.class);
            startTransaction(paytmData);
        }
    }

    private void startTransaction(Data paytmData) {
        Map<String, String> paramMap = new HashMap<String, String>();
        paramMap.put("ORDER_ID", paytmData.getOrderId());
        paramMap.put("MID", paytmData.getMid());
        // CUST_ID is the signed-in user's id; DataStore gives null for a guest, so this page
        // expects a signed-in user.
        paramMap.put("CUST_ID", DataStore.getUserID(this));
        paramMap.put("CHANNEL_ID", paytmData.getChannelId());
        paramMap.put("INDUSTRY_TYPE_ID", paytmData.getIndustryTypeId());
        paramMap.put("WEBSITE", paytmData.getWebsite());
        paramMap.put("TXN_AMOUNT", paytmData.getTxnAmount());
        paramMap.put("THEME", paytmData.getTheme());
        // The hash is passed on exactly as it came in the checksum reply.
        paramMap.put("CHECKSUMHASH", paytmData.getHash());

        // The production service sends the order to Paytm's live gateway.
        PaytmPGService service = PaytmPGService.getProductionService();
        service.initialize(new PaytmOrder(paramMap));
        // PaymentTransactionCallback shows the SDK's messages; the page then closes with the
        // outcome.
        service.startPaymentTransaction(this, true, true, new PaymentTransactionCallback(this) {
            @Override
            public void onTransactionSuccess(Bundle inResponse) {
                super.onTransactionSuccess(inResponse);
                // A success callback alone does not count as paid: only STATUS TXN_SUCCESS does,
                // and any other STATUS value gives RESULT_CANCELED.
                finishPayment("TXN_SUCCESS".equals(inResponse.getString("STATUS")));
            }

            @Override
            public void onTransactionFailure(String inErrorMessage, Bundle inResponse) {
                super.onTransactionFailure(inErrorMessage, inResponse);
                // Each failure callback closes the page with RESULT_CANCELED, after the superclass
                // has shown the SDK's message.
                finishPayment(false);
            }

            @Override
            public void clientAuthenticationFailed(String inErrorMessage) {
                super.clientAuthenticationFailed(inErrorMessage);
                finishPayment(false);
            }

            @Override
            public void networkNotAvailable() {
                super.networkNotAvailable();
                finishPayment(false);
            }

            @Override
            public void onErrorLoadingWebPage(int arg0, String arg1, String arg2) {
                super.onErrorLoadingWebPage(arg0, arg1, arg2);
                finishPayment(false);
            }

            @Override
            public void someUIErrorOccurred(String arg0) {
                super.someUIErrorOccurred(arg0);
                finishPayment(false);
            }
        });
    }

    private void finishPayment(boolean paid) {
        // The caller gets only the result code; no data intent is set.
        setResult(paid ? RESULT_OK : RESULT_CANCELED);
        finish();
    }
}
