/*
 * Only data has a getter, so the status, code and message Gson reads here are not exposed by any
 * method. Callers go through getData() to the trackorder Data.
 */
package com.alterix.android.ui.model.trackorder;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Reply to the track order request.
 */
public class TrackOrderResponseModel {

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
    private Data data;







    public Data getData() {
        return data;
    }


}
