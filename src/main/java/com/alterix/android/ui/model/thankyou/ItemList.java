/*
 * Gson fills one ordered product: its identity and display fields, the quantity and the money
 * amounts per unit and per row. parentID is the only field outside the JSON mapping.
 */
package com.alterix.android.ui.model.thankyou;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One product of an order. parentID is set by the thank-you page to the number of the part of a
 * split order the item belongs to.
 */
public class ItemList {

    @SerializedName("sku")
    @Expose
    private String sku;
    @SerializedName("product_name")
    @Expose
    private String productName;
    @SerializedName("seller_name")
    @Expose
    private String sellerName;
    @SerializedName("product_image")
    @Expose
    private String productImage;
    @SerializedName("quantity")
    @Expose
    private Integer quantity;
    /**
     * Money amounts are boxed Floats and are null when their key is absent, so check them before
     * unboxing for arithmetic or formatting.
     */
    @SerializedName("price_per_unit")
    @Expose
    private Float pricePerUnit;
    @SerializedName("discount")
    @Expose
    private Float discount;
    @SerializedName("tax_amount")
    @Expose
    private Float taxAmount;
    @SerializedName("row_total")
    @Expose
    private Float rowTotal;
    /**
     * Public, with no Gson annotations and no getter, so code outside this class reads and writes
     * it directly.
     */
    public String parentID;

    public String getSku() {
        return sku;
    }

    public String getProductName() {
        return productName;
    }

    public String getSellerName() {
        return sellerName;
    }

    public String getProductImage() {
        return productImage;
    }

    public Integer getQuantity() {
        return quantity;
    }

    public Float getPricePerUnit() {
        return pricePerUnit;
    }

    public Float getDiscount() {
        return discount;
    }

    public Float getTaxAmount() {
        return taxAmount;
    }

    public Float getRowTotal() {
        return rowTotal;
    }

}
