/*
 * Root object that a search JSON reply maps to through Gson: a response page plus its metadata.
 */
package com.alterix.android.ui.model.search;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SearchModel {
    @Expose
    @SerializedName("response")
    public Response response;
    @Expose
    @SerializedName("searchMetaData")
    public SearchMetaData searchMetaData;
}
