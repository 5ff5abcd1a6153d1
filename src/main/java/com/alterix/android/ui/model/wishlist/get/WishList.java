/*
 * Gson fills one wishlist entry. wishlistId names the entry and productId the product, so code
 * must pass whichever of the two its request needs.
 */
package com.alterix.android.ui.model.wishlist.get;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One product of the wishlist. price is the display price text; productPrice, productMsrp and
 * discountPercent are numbers.
 */
public class WishList {

    @SerializedName("wishlist_id")
    @Expose
    private String wishlistId;
    @SerializedName("product_id")
    @Expose
    private String productId;
    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("image")
    @Expose
    private String image;
    @SerializedName("price")
    @Expose
    private String price;
    /**
     * A boxed Float that is null when the key is absent, so check it before unboxing.
     */
    @SerializedName("product_price")
    @Expose
    private Float productPrice;
    /**
     * productMsrp and discountPercent are public with no getters and are read directly. As
     * Integers they hold whole numbers only and are null when absent.
     */
    @SerializedName("product_msrp")
    @Expose
    public Integer productMsrp;
    @SerializedName("discount_percent")
    @Expose
    public Integer discountPercent;

    public String getWishlistId() {
        return wishlistId;
    }

    public String getProductId() {
        return productId;
    }

    public String getName() {
        return name;
    }

    public String getImage() {
        return image;
    }

    public String getPrice() {
        return price;
    }

    public Float getProductPrice() {
        return productPrice;
    }

}
