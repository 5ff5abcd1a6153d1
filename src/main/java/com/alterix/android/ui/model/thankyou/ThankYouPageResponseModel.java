/*
 * Gson reads the status, code and message along with data, but only data has a getter. Callers
 * reach the orders through getData().getOrderList().
 */
package com.alterix.android.ui.model.thankyou;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Reply to the order details request shown on the thank-you page.
 */
public class ThankYouPageResponseModel {

    @SerializedName("status")
    @Expose
    private Boolean status;
    @SerializedName("response_code")
    @Expose
    private Integer responseCode;
    @SerializedName("response_message")
    @Expose
    private String responseMessage;
    @SerializedName("data")
    @Expose
    private Data data;







    public Data getData() {
        return data;
    }


}
