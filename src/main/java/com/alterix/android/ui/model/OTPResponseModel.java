package com.alterix.android.ui.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Reply to sending or verifying a COD OTP; only the message is read.
 */
public class OTPResponseModel {

    /**
     * status and response_code are parsed, but nothing here reads them; only response_message has
     * a getter.
     */
    @SerializedName("status")
    @Expose
    private Boolean status;
    @SerializedName("response_code")
    @Expose
    private Integer responseCode;
    @SerializedName("response_message")
    @Expose
    private String responseMessage;





    public String getResponseMessage() {
        return responseMessage;
    }


}
