package com.alterix.android.ui.model.trackorder;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Tracking of one order: its history of states and its shipments. terminalStatus is true once
 * the order has reached its last state.
 */
public class Data {

    @SerializedName("order_number")
    @Expose
    private String orderNumber;
    @SerializedName("order_status")
    @Expose
    private String orderStatus;
    /**
     * A Boolean that may be null. Boolean.TRUE.equals(...) avoids an unboxing
     * NullPointerException.
     */
    @SerializedName("terminal_status")
    @Expose
    private Boolean terminalStatus;
    /**
     * No initializer, so this and the shipment list are null, not empty, when the reply omits
     * them.
     */
    @SerializedName("order_history")
    @Expose
    private List<OrderHistory> orderHistory;
    @SerializedName("items_shipment_details")
    @Expose
    private List<ItemsShipmentDetail> itemsShipmentDetails;

    public String getOrderNumber() {
        return orderNumber;
    }

    public String getOrderStatus() {
        return orderStatus;
    }

    public Boolean getTerminalStatus() {
        return terminalStatus;
    }

    public List<OrderHistory> getOrderHistory() {
        return orderHistory;
    }

    public List<ItemsShipmentDetail> getItemsShipmentDetails() {
        return itemsShipmentDetails;
    }

}
