package com.alterix.android.ui.model.delivery.pincode;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Reply to a pincode check: whether the pincode is served, and its city and state.
 */
public class Pincode {

    @SerializedName("status")
    @Expose
    private Boolean status;
    @SerializedName("response_code")
    @Expose
    private Integer responseCode;
    @SerializedName("response_message")
    @Expose
    private String responseMessage;
    /**
     * Null when the key is absent; city and state are inside it, so check it before reading them.
     */
    @SerializedName("data")
    @Expose
    private Data data;





    public String getResponseMessage() {
        return responseMessage;
    }


    public Data getData() {
        return data;
    }


}
