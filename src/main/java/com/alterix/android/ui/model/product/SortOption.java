package com.alterix.android.ui.model.product;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One sort choice of the product list: its label, the order code and the direction.
 */
public class SortOption {

    /**
     * label is display text; code and dir are the values that identify the chosen sort.
     */
    @SerializedName("label")
    @Expose
    private String label;
    @SerializedName("code")
    @Expose
    private String code;
    @SerializedName("dir")
    @Expose
    private String dir;

    public String getLabel() {
        return label;
    }

    public String getCode() {
        return code;
    }

    public String getDir() {
        return dir;
    }

}
