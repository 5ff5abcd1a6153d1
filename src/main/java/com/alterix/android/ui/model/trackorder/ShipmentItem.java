/*
 * Gson fills this leaf of the tracking reply. Both values are boxed, so itemQuantity is null
 * rather than zero when its key is absent.
 */
package com.alterix.android.ui.model.trackorder;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One product of a shipment and its quantity.
 */
public class ShipmentItem {

    @SerializedName("product_name")
    @Expose
    private String productName;
    @SerializedName("item_quantity")
    @Expose
    private Integer itemQuantity;

    public String getProductName() {
        return productName;
    }

    public Integer getItemQuantity() {
        return itemQuantity;
    }

}
