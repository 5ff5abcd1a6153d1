package com.alterix.android.ui.model.delivery;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Reply to the profile details request: the saved addresses and the default shipping address.
 */
public class DeliveryAddress {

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
     * Null when the reply has no "data" key; check it before reading the addresses.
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
