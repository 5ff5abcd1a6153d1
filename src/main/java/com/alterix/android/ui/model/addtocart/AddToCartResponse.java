package com.alterix.android.ui.model.addtocart;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Reply to adding, updating or removing a cart item for a logged-in user.
 */
public class AddToCartResponse {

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
     * The reply's "data" maps to Data; getData() returns null when it is absent. status and
     * response_code have no getter.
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
