/*
 * Gson reads data as a JSON array of TrackShipment entries, not as a wrapper object. Only that
 * list has a getter, and with no initializer it is null when the key is absent.
 */
package com.alterix.android.ui.model.trackshipment;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Reply to the track shipment request: the tracking entries of one shipment.
 */
public class TrackShipmentResponseModel {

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
    private List<TrackShipment> data;







    public List<TrackShipment> getData() {
        return data;
    }


}
