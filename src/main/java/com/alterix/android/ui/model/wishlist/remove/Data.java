/*
 * Gson reads only the product id from the data object of the remove reply. getProductId returns
 * it, or null if absent.
 */
package com.alterix.android.ui.model.wishlist.remove;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The product removed from the wishlist.
 */
public class Data {

    @SerializedName("product_id")
    @Expose
    private String productId;

    public String getProductId() {
        return productId;
    }

}
