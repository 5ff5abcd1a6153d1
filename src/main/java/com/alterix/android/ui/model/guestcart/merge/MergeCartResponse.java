package com.alterix.android.ui.model.guestcart.merge;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Reply to merging the guest cart into the cart of the user who just signed in.
 */
public class MergeCartResponse {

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
     * Null when the reply has no "data" key; the merged item count is inside it.
     */
    @SerializedName("data")
    @Expose
    private Data data;







    public Data getData() {
        return data;
    }


}
