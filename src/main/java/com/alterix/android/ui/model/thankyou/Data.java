package com.alterix.android.ui.model.thankyou;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * Orders of the order details reply; the thank-you page shows the first.
 */
public class Data {

    /**
     * Empty when the key is missing. Taking the first order still needs a size check.
     */
    @SerializedName("order_list")
    @Expose
    private List<OrderList> orderList = new ArrayList<OrderList>();

    public List<OrderList> getOrderList() {
        return orderList;
    }

}
