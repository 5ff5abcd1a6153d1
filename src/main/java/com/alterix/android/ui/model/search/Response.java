/*
 * Gson-mapped page of search results; the boxed Integer fields stay null when their keys are
 * missing.
 */
package com.alterix.android.ui.model.search;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class Response {
    @Expose
    @SerializedName("start")
    public Integer start;
    @Expose
    @SerializedName("numberOfProducts")
    public Integer numberOfProducts;
    /**
     * Starts empty, so a reply without products reads as no rows.
     */
    @Expose
    @SerializedName("products")
    public List<SearchProduct> products = new ArrayList<SearchProduct>();
}
