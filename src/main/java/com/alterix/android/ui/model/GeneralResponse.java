/*
 * Gson fills the status, response_code, response_message and data keys of a reply, but only the
 * message and the plain-string data can be read back.
 */
package com.alterix.android.ui.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Reply whose data is a plain string (e.g. the forgot-password reply).
 */
public class GeneralResponse {

    @SerializedName("status")
    @Expose
    private Boolean status;
    @SerializedName("response_code")
    @Expose
    private Integer responseCode;
    @SerializedName("response_message")
    @Expose
    private String responseMessage;
    @SerializedName("data")
    @Expose
    private String data;





    public String getResponseMessage() {
        return responseMessage;
    }


    public String getData() {
        return data;
    }


}
