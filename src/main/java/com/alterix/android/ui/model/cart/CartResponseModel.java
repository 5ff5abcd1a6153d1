/*
 * Gson maps a cart reply onto this holder. Callers read only the message and the cart Data; status
 * and code are filled in but have no getters here.
 */
package com.alterix.android.ui.model.cart;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Cart reply: status, code and message around the cart Data.
 */
public class CartResponseModel {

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
     * Null when the reply has no data key, so callers check it before use.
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
