package com.alterix.android.ui.model.cart;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One item of the cart. Prices arrive as Strings (parsed by the cart screen); error is set when
 * the item cannot be ordered as it is (e.g. out of stock), with the message to show.
 */
public class CartDetail {

    @SerializedName("item_id")
    @Expose
    private String itemId;
    @SerializedName("id")
    @Expose
    private String id;
    @SerializedName("name")
    @Expose
    private String name;
    /**
     * Kept as text, as sent; any parsing happens where it is read, so a malformed value only fails
     * there.
     */
    @SerializedName("price")
    @Expose
    private String price;
    @SerializedName("msrp")
    @Expose
    private String msrp;
    /**
     * Boxed, so null when the key is absent; unboxing into an int without a check throws
     * NullPointerException.
     */
    @SerializedName("quantity")
    @Expose
    private Integer quantity;
    /**
     * Bounds for quantity; either may be null, with the same unboxing risk as quantity.
     */
    @SerializedName("min_qty")
    @Expose
    private Integer minQty;
    @SerializedName("max_qty")
    @Expose
    private Integer maxQty;
    @SerializedName("dispatch_days")
    @Expose
    private String dispatch_days;
    @SerializedName("image")
    @Expose
    private String image;
    @SerializedName("sku_item_type")
    @Expose
    private String sku_item_type;
    /**
     * Null when the item can be ordered as it is; only its message is parsed.
     */
    @SerializedName("error")
    @Expose
    private CartError error;

    public String getItemId() {
        return itemId;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getPrice() {
        return price;
    }

    public String getMsrp() {
        return msrp;
    }

    public Integer getQuantity() {
        return quantity;
    }

    public Integer getMinQty() {
        return minQty;
    }

    public Integer getMaxQty() {
        return maxQty;
    }

    public String getDispatch_days() {
        return dispatch_days;
    }

    public String getImage() {
        return image;
    }

    public String getSku_item_type() {
        return sku_item_type;
    }

    public CartError getError() {
        return error;
    }

    /**
     * Why an item of the cart cannot be ordered as it is.
     */
    public static class CartError {

        @SerializedName("error_message")
        @Expose
        private String error_message;

        public String getError_message() {
            return error_message;
        }

    }

}
