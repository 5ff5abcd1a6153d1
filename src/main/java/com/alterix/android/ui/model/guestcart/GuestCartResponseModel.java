package com.alterix.android.ui.model.guestcart;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Reply to adding an item to a guest cart; Data carries the quote id of the guest cart.
 */
public class GuestCartResponseModel {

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
     * Null when the key is absent, and then no quote id is available; check it before reading.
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
