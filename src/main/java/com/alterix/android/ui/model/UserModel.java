package com.alterix.android.ui.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Reply to a login, social login or sign-up: the signed-in user is the data of the reply.
 */
public class UserModel {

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
     * The reply's "data" object becomes user. getUser() returns null when the reply has no data.
     */
    @SerializedName("data")
    @Expose
    private User user;





    public String getResponseMessage() {
        return responseMessage;
    }


    public User getUser() {
        return user;
    }


}
