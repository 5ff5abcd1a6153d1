/*
 * Gson builds one order from the reply: header values, money totals, addresses, and either its own
 * items or its child parts. For a single order, read getItemList. For a split one, walk
 * getChildOrderData, then each ChildOrderDatum's getOrderList, then each of those orders'
 * getItemList.
 */
package com.alterix.android.ui.model.thankyou;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * One order as the thank-you page reads it. An order split into several parts has no item list of
 * its own; its parts are in childOrderData.
 */
public class OrderList {

    @SerializedName("order_number")
    @Expose
    private String orderNumber;
    @SerializedName("order_status")
    @Expose
    private String orderStatus;
    @SerializedName("payment_method")
    @Expose
    private String paymentMethod;
    @SerializedName("coupon_code")
    @Expose
    private String couponCode;
    @SerializedName("subtotal")
    @Expose
    private Float subtotal;
    @SerializedName("tax_amount")
    @Expose
    private Float taxAmount;
    @SerializedName("shipping_amount")
    @Expose
    private Float shippingAmount;
    @SerializedName("total_amount")
    @Expose
    private Float totalAmount;
    /**
     * Starts as an empty list, so a reply without this key keeps it empty. An explicit JSON null
     * replaces it with null.
     */
    @SerializedName("address_details")
    @Expose
    private List<AddressDetail> addressDetails = new ArrayList<AddressDetail>();
    /**
     * itemList and childOrderData have no initializer, so either is null when its key is absent;
     * check both before iterating, since one of them is normally missing.
     */
    @SerializedName("item_list")
    @Expose
    private List<ItemList> itemList;
    @SerializedName("child_order_data")
    @Expose
    private List<ChildOrderDatum> childOrderData;

    public String getOrderNumber() {
        return orderNumber;
    }

    public String getOrderStatus() {
        return orderStatus;
    }

    public String getPaymentMethod() {
        return paymentMethod;
    }

    public String getCouponCode() {
        return couponCode;
    }

    public Float getSubtotal() {
        return subtotal;
    }

    public Float getTaxAmount() {
        return taxAmount;
    }

    public Float getShippingAmount() {
        return shippingAmount;
    }

    public Float getTotalAmount() {
        return totalAmount;
    }

    public List<AddressDetail> getAddressDetails() {
        return addressDetails;
    }

    public List<ItemList> getItemList() {
        return itemList;
    }

    public List<ChildOrderDatum> getChildOrderData() {
        return childOrderData;
    }

}
