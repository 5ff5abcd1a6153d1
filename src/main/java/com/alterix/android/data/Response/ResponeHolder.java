/*
 * Gson model of a reply envelope with status, response_code and untyped result.
 */
package com.alterix.android.data.Response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ResponeHolder {
    @SerializedName("status")
    @Expose
    private Object status;

    @Expose
    @SerializedName("response_code")
    private Integer responseCode;

    @SerializedName("result")
    @Expose
    public Object result;

    /**
     * @return The status
     */
    public boolean getStatus() {
        // Gson reads a JSON number into an Object field as Double, so 1 gives true and 0 or 2 give
        // false; strings or null give false.
        if (status instanceof Boolean) {
            return (Boolean) status;
        } else if (status instanceof Double) {
            return (((Double) status).intValue() == 1);
        } else {
            return false;
        }
    }


    public Integer getResponseCode() {
        return responseCode;
    }

}
