package com.alterix.android.ui.model.myorders;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * The data of an order list reply: one page of the user's orders (same order shape as the
 * thank-you page's order details).
 */
public class MyOrderModel {

    /**
     * Empty when "order_list" is absent, so an empty page and a missing key look the same.
     */
    @SerializedName("order_list")
    @Expose
    private List<MyOrder> orderList = new ArrayList<MyOrder>();

    public List<MyOrder> getOrderList() {
        return orderList;
    }

}
