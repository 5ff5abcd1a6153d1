package com.alterix.android.ui.model.mobiledeals;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Mobile-deals reply: status, code and message around one page of mobiledeals Data.
 */
public class MobileDealsResponseModel {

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
     * Null when the key is absent; this Data is the mobiledeals one, not the topseller Products of
     * HotDealsModel.
     */
    @SerializedName("data")
    @Expose
    private Data data;







    public Data getData() {
        return data;
    }


}
