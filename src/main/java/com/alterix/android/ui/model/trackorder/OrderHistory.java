package com.alterix.android.ui.model.trackorder;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One state of an order and when it was reached (Unix time in seconds).
 */
public class OrderHistory {

    @SerializedName("status")
    @Expose
    private String status;
    /**
     * Seconds; multiply by 1000 before comparing with millisecond times.
     */
    @SerializedName("created_at")
    @Expose
    private Long createdAt;

    public String getStatus() {
        return status;
    }

    public Long getCreatedAt() {
        return createdAt;
    }

}
