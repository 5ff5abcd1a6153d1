/*
 * Gson-mapped wishlist payload that pairs a wishlist id with the product ids it holds, both as
 * strings, with plain getters and setters.
 */
package com.alterix.android.ui.model.wishlist.set;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class Data {

    @SerializedName("wishlistId")
    @Expose
    private String wishlistId;
    /**
     * Starts empty, so a reply without productIds gives an empty list rather than null.
     */
    @SerializedName("productIds")
    @Expose
    private List<String> productIds = new ArrayList<String>();

    /**
     * 
     * @return
     *     The wishlistId
     */
    public String getWishlistId() {
        return wishlistId;
    }

    /**
     * 
     * @param wishlistId
     *     The wishlistId
     */
    public void setWishlistId(String wishlistId) {
        this.wishlistId = wishlistId;
    }

    /**
     * 
     * @return
     *     The productIds
     */
    public List<String> getProductIds() {
        return productIds;
    }

    /**
     * 
     * @param productIds
     *     The productIds
     */
    public void setProductIds(List<String> productIds) {
        // Stores the given list as is; passing null makes getProductIds return null.
        this.productIds = productIds;
    }

}
