package com.alterix.android.ui.model.productdetail;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One specification row of a product: code, label and value (label and value may hold HTML).
 */
public class Attribute {

    @SerializedName("code")
    @Expose
    public String code;
    @SerializedName("label")
    @Expose
    public String label;
    @SerializedName("value")
    @Expose
    public String value;

    /**
     * Lets Gson build instances. The three-value constructor is for rows built in code.
     */
    public Attribute() {
    }

    public Attribute(String code, String label, String value) {
        this.code = code;
        this.label = label;
        this.value = value;
    }

}
