// Stand-in for the sellerix payment SDK's com.sellerix.sdk.lib.wallet.WalletResponseCallback.
package com.sellerix.sdk.lib.wallet;

import com.sellerix.sdk.lib.model.ApiResponse;
import com.sellerix.sdk.lib.model.GenerateOTPResponse;

public interface WalletResponseCallback {

    void onError(String errorCode, String errorMsg);

    void onTaskCompleted(ApiResponse response, GenerateOTPResponse generateOTPResponse);
}
