/*
 * Gson fills this from a pincode check. Every field is a String, so callers compare canDeliver as
 * text, and stateId stays a string id rather than a number.
 */
package com.alterix.android.ui.model.delivery.pincode;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Result of a pincode check: canDeliver is "YES" when the pincode is served.
 */
public class Data {

    @SerializedName("can_deliver")
    @Expose
    private String canDeliver;
    /**
     * Any of these fields stays null when its key is missing from the reply.
     */
    @SerializedName("city")
    @Expose
    private String city;
    @SerializedName("state")
    @Expose
    private String state;
    @SerializedName("state_id")
    @Expose
    private String stateId;

    public String getCanDeliver() {
        return canDeliver;
    }

    public String getCity() {
        return city;
    }

    public String getState() {
        return state;
    }

    public String getStateId() {
        return stateId;
    }

}
