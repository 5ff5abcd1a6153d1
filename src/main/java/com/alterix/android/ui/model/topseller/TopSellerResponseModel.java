package com.alterix.android.ui.model.topseller;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Top-seller reply: status, code and message around the topseller Data (its data list holds the products).
 */
public class TopSellerResponseModel {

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
     * With no import, Data is the class of this package, not one of the other model packages' Data
     * classes. Null when absent.
     */
    @SerializedName("data")
    @Expose
    private Data data;







    public Data getData() {
        return data;
    }


}
