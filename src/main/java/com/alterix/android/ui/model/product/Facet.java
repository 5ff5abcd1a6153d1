/*
 * Gson fills one facet per filter group. The options and children lists start empty, so a facet
 * without those keys yields empty lists rather than null. The setters let code change the code,
 * label, checked state, multi-select flag and options in place. filterType, unlike the other
 * fields, carries no Gson annotation and is assigned in code.
 */
package com.alterix.android.ui.model.product;

import com.alterix.android.ui.fragment.product.ProductListFilterFragment;
import com.alterix.android.ui.model.product.filter.Stats;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * A filter group of the product list. type is "zero_children" (options only), "multi_children"
 * (children with options) or "slider" (price range in stats); filterType is set from it by the
 * filter screen after parsing.
 */
public class Facet {

    @SerializedName("code")
    @Expose
    private String code;
    @SerializedName("label")
    @Expose
    private String label;
    /**
     * checked and isMultiSelect are Integer flags, not booleans. Either one is null when its key
     * is missing, and unboxing a null throws a NullPointerException.
     */
    @SerializedName("checked")
    @Expose
    private Integer checked;
    @SerializedName("is_multi_select")
    @Expose
    private Integer isMultiSelect;
    @SerializedName("options")
    @Expose
    private List<Option> options = new ArrayList<Option>();
    /**
     * Has no setter, so callers can change the sub-groups only through the list that getChildren
     * returns.
     */
    @SerializedName("children")
    @Expose
    private List<Child> children = new ArrayList<Child>();
    /**
     * A primitive, so a missing is_applied key reads as false.
     */
    @SerializedName("is_applied")
    @Expose
    private boolean applied;
    @SerializedName("type")
    @Expose
    public String type;
    @SerializedName("stats")
    @Expose
    public Stats stats;
    @SerializedName("unit")
    @Expose
    public String unit;
    public ProductListFilterFragment.FILTER_TYPE filterType;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public Integer getChecked() {
        return checked;
    }

    public void setChecked(Integer checked) {
        this.checked = checked;
    }

    public Integer getIsMultiSelect() {
        return isMultiSelect;
    }

    public void setIsMultiSelect(Integer isMultiSelect) {
        this.isMultiSelect = isMultiSelect;
    }

    public List<Option> getOptions() {
        return options;
    }

    /**
     * Replaces the list itself, so later calls to getOptions return the new list. Passing null
     * here makes getOptions return null.
     */
    public void setOptions(List<Option> options) {
        this.options = options;
    }

    public List<Child> getChildren() {
        return children;
    }

    public boolean isApplied() {
        return applied;
    }

    public ProductListFilterFragment.FILTER_TYPE getFilterType() {
        return filterType;
    }

}
