package com.alterix.android.ui.model.product;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * A sub-group of a filter facet (e.g. one attribute of the "attribute" facet, or one
 * category of the "cat" facet), with its own options.
 */
public class Child {

    @SerializedName("code")
    @Expose
    private String code;
    @SerializedName("label")
    @Expose
    private String label;
    /**
     * Integer flags, not booleans, and null when absent; check for null before unboxing.
     */
    @SerializedName("checked")
    @Expose
    private Integer checked;
    @SerializedName("is_multi_select")
    @Expose
    private Integer isMultiSelect;
    /**
     * Boxed count, null when the key is absent.
     */
    @SerializedName("count")
    @Expose
    private Integer count;
    @SerializedName("options")
    @Expose
    private List<Option> options = new ArrayList<Option>();
    /**
     * Public with no getter, unlike the other fields, so it is read and written directly.
     */
    @SerializedName("type")
    @Expose
    public String type;

    public String getCode() {
        return code;
    }

    public String getLabel() {
        return label;
    }

    public Integer getChecked() {
        return checked;
    }

    public Integer getIsMultiSelect() {
        return isMultiSelect;
    }

    public Integer getCount() {
        return count;
    }

    public List<Option> getOptions() {
        return options;
    }

}
