package com.alterix.android.ui.model.product.filter;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.HashMap;

/**
 * Query of a product list request, sent as JSON: page p, sort direction and order, the search
 * text q and the filters (filter code to its values joined with "~~"). Fields left null are not
 * written. The filter count only feeds the filter badge and is not sent.
 */
public class ProductFilter {

    /**
     * A String, unlike the Integer p that Results reads back.
     */
    @SerializedName("p")
    @Expose
    private String p;
    @SerializedName("dir")
    @Expose
    private String dir;
    @SerializedName("order")
    @Expose
    private String order;
    @SerializedName("q")
    @Expose
    private String q;
    /**
     * One entry per filter code. Several values of one code are joined with "~~", so values a and
     * b become "a~~b".
     */
    @SerializedName("filter")
    @Expose
    private HashMap<String, String> filter;
    /**
     * transient keeps it out of the JSON under any Gson. Nothing derives it from filter, so set it
     * whenever the filter map changes.
     */
    private transient int totalFilterCount;

    public void setP(String p) {
        this.p = p;
    }

    public void setDir(String dir) {
        this.dir = dir;
    }

    public void setOrder(String order) {
        this.order = order;
    }

    public void setq(String q) {
        this.q = q;
    }

    /**
     * Returns the stored map itself, so changes made through it change the query that is sent.
     */
    public HashMap<String, String> getFilter() {
        return filter;
    }

    /**
     * Keeps the caller's map, not a copy.
     */
    public void setFilter(HashMap<String, String> filter) {
        this.filter = filter;
    }

    public int getTotalFilterCount() {
        return totalFilterCount;
    }

    public void setTotalFilterCount(int totalFilterCount) {
        this.totalFilterCount = totalFilterCount;
    }

}
