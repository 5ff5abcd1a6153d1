package com.alterix.android.ui.model.thankyou;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * One part of a split order, in the same order shape as its parent.
 */
public class ChildOrderDatum {

    /**
     * Uses the same OrderList type as the parent, so a part can carry its own parts.
     */
    @SerializedName("order_list")
    @Expose
    private List<OrderList> orderList = new ArrayList<OrderList>();

    public List<OrderList> getOrderList() {
        return orderList;
    }

}
