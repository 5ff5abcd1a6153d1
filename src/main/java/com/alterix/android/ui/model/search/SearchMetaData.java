/*
 * Gson-mapped search metadata: status and query time as nullable Integers, plus the nested
 * QueryParams object.
 */
package com.alterix.android.ui.model.search;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SearchMetaData {
    @Expose
    @SerializedName("status")
    public Integer status;
    @Expose
    @SerializedName("queryTime")
    public Integer queryTime;
    @Expose
    @SerializedName("queryParams")
    public QueryParams queryParams;
}
