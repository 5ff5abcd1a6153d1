package com.alterix.android.ui.model.banner;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Reply to a banner request: the usual status, code and message around the banner Data.
 */
public class BannerResponseModel {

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
     * Null when the reply has no "data" key, so check it before reading the banner.
     */
    @SerializedName("data")
    @Expose
    private Data data;







    public Data getData() {
        return data;
    }


}
