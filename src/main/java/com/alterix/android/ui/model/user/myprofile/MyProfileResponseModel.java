/*
 * The data key is parsed straight into a MyProfile, and getData is the only getter. The status,
 * code and message Gson reads are not exposed through this class.
 */
package com.alterix.android.ui.model.user.myprofile;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Reply to the customer details request.
 */
public class MyProfileResponseModel {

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
    private MyProfile data;







    public MyProfile getData() {
        return data;
    }


}
