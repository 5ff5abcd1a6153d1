/*
 * Gson model of the session payload: the app session token, its expiry as text, and an expiry
 * timestamp.
 */
package com.alterix.android.data.Session;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SessionData {

    @SerializedName("app_session")
    @Expose
    private String appSession;
    @SerializedName("expiry_date")
    @Expose
    private String expiryDate;
    /**
     * Boxed, so an absent key leaves it null instead of zero.
     */
    @SerializedName("expiry_date_ts")
    @Expose
    private Long expiryDateTS;

    /**
     * @return The appSession
     */
    public String getAppSession() {
        return appSession;
    }

    /**
     * @return The expiryDate
     */
    public String getExpiryDate() {
        return expiryDate;
    }

    /**
     * @return The expiryDateTS
     */
    public Long getExpiryDateTS() {
        return expiryDateTS;
    }
}
