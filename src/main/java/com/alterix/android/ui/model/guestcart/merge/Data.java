/*
 * Gson fills this from the data of a merge reply. The item count is an Integer and stays null if
 * its key is absent.
 */
package com.alterix.android.ui.model.guestcart.merge;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Cart after the merge: its item count.
 */
public class Data {

    @SerializedName("cart_item_count")
    @Expose
    private Integer cart_item_count;

    public Integer getCart_item_count() {
        return cart_item_count;
    }

}
