/*
 * Gson wrapper pairing a Boolean status with the SessionData; without SerializedName, JSON keys
 * follow Gson's field naming policy.
 */
package com.alterix.android.data.Session;

import com.google.gson.annotations.Expose;

public class SessionHolder {

    @Expose
    private Boolean status;
    @Expose
    private SessionData data;

    /**
     * @return The status
     */
    public Boolean getStatus() {
        return status;
    }

    /**
     * @return The data
     */
    public SessionData getData() {
        return data;
    }

}
