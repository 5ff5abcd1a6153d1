/*
 * data is read as a JSON array of WishList entries. It has no initializer, so a reply without the
 * key, or with null there, gives a null list rather than an empty one.
 */
package com.alterix.android.ui.model.wishlist.get;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Reply to the wishlist request: one entry per product in the wishlist.
 */
public class GetWishListResponseModel {

    @SerializedName("status")
    @Expose
    private Boolean status;
    @SerializedName("response_code")
    @Expose
    private Integer responseCode;
    @SerializedName("response_message")
    @Expose
    private String responseMessage;
    @SerializedName("data")
    @Expose
    private List<WishList> data;







    public List<WishList> getData() {
        return data;
    }


}
