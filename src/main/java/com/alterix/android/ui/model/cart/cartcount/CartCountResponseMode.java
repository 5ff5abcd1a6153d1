/*
 * Gson fills this from a cart count reply, and only its Data part has a getter, so status, code
 * and message stay inside the object.
 */
package com.alterix.android.ui.model.cart.cartcount;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Cart count reply; the count inside Data is a String.
 */
public class CartCountResponseMode {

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
     * Stays null when the reply carries no data key.
     */
    @SerializedName("data")
    @Expose
    private Data data;







    public Data getData() {
        return data;
    }


}
