/*
 * Gson-mapped query parameters echoed back in search metadata; counts stay Strings, and dotted
 * names such as topQueries.count are matched as literal keys, not nested paths.
 */
package com.alterix.android.ui.model.search;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class QueryParams {
    @Expose
    @SerializedName("topQueries.count")
    public String topQueriesCount;
    @Expose
    @SerializedName("keywordSuggestions.count")
    public String keywordSuggestionsCount;
    @Expose
    @SerializedName("popularProducts.count")
    public String popularProductsCount;
    @Expose
    @SerializedName("q")
    public String q;
    @Expose
    @SerializedName("inFields.count")
    public String inFieldsCount;
}
