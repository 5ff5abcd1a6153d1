package com.alterix.android.ui.model.product;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One selectable value of a filter, with the number of products that have it.
 */
public class Option {

    @SerializedName("value")
    @Expose
    private String value;
    @SerializedName("code")
    @Expose
    private String code;
    @SerializedName("count")
    @Expose
    private Integer count;
    /**
     * An Integer, not a Boolean. It is null when the reply leaves the key out, and unboxing it
     * then throws a NullPointerException.
     */
    @SerializedName("checked")
    @Expose
    private Integer checked;

    public String getValue() {
        return value;
    }

    public String getCode() {
        return code;
    }

    public Integer getCount() {
        return count;
    }

    public Integer getChecked() {
        return checked;
    }

}
