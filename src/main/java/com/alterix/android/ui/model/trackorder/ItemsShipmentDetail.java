/*
 * Gson fills one shipment of a tracked order. getShipmentItems gives its ShipmentItem entries,
 * each a product name and a quantity.
 */
package com.alterix.android.ui.model.trackorder;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * One shipment of an order: its state, airway bill number, carrier and items.
 */
public class ItemsShipmentDetail {

    @SerializedName("status")
    @Expose
    private String status;
    @SerializedName("awb_number")
    @Expose
    private String awbNumber;
    @SerializedName("shipping_provider")
    @Expose
    private String shippingProvider;
    /**
     * Starts empty, so a reply without this key still gives an empty list. An explicit JSON null
     * makes it null.
     */
    @SerializedName("shipment_items")
    @Expose
    private List<ShipmentItem> shipmentItems = new ArrayList<ShipmentItem>();

    public String getStatus() {
        return status;
    }

    public String getAwbNumber() {
        return awbNumber;
    }

    public String getShippingProvider() {
        return shippingProvider;
    }

    public List<ShipmentItem> getShipmentItems() {
        return shipmentItems;
    }

}
