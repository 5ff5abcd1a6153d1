package com.alterix.android.ui.model.guestcart;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Guest cart after an item was added: the quote id of the cart and its item count.
 */
public class Data {

    @SerializedName("quote_id")
    @Expose
    private String quoteId;
    /**
     * Boxed, so null when the key is absent; check before unboxing.
     */
    @SerializedName("cart_item_count")
    @Expose
    private Integer cart_item_count;

    public String getQuoteId() {
        return quoteId;
    }

    public Integer getCart_item_count() {
        return cart_item_count;
    }

}
