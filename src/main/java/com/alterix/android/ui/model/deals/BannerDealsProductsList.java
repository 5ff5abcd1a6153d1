/*
 * Response envelope whose data list holds top-seller Product items, beside status, message and
 * code read from the same JSON.
 */
package com.alterix.android.ui.model.deals;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.alterix.android.ui.model.topseller.Product;

import java.util.ArrayList;
import java.util.List;

public class BannerDealsProductsList {

    /**
     * A missing "data" key leaves this empty list; an explicit JSON null replaces it with null.
     */
    @SerializedName("data")
    @Expose
    public List<Product> data = new ArrayList<>();

    @SerializedName("status")
    @Expose
    public Boolean status;
    @SerializedName("response_message")
    @Expose
    public String responseMessage;
    @SerializedName("response_code")
    @Expose
    public Integer responseCode;
}
