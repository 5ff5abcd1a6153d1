/*
 * Gson fills this from the category tree reply. Callers reach the tree only through getData,
 * because status, code and message have no getters.
 */
package com.alterix.android.ui.model.categorytree;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Category tree reply: status, code and message around the categorytree Data.
 */
public class CategoryTreeResponse {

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
     * Null if the reply lacks a data key, so a caller must check it before use.
     */
    @SerializedName("data")
    @Expose
    private Data data;







    public Data getData() {
        return data;
    }


}
