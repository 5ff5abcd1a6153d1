/*
 * Gson fills one of these per order from JSON, and Parcelable lets the whole order, with its items
 * and addresses, travel in a Parcel. writeToParcel and the Parcel constructor must keep the same
 * layout: eleven Strings, one byte for the cancel flag, then the item list and the address list.
 * Each list is written through its own class's CREATOR.
 */
package com.alterix.android.ui.model.myorders;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * One order of the user, as the order list shows it. Amounts arrive as Strings and are formatted
 * by the screens. Parcelable, so the order details screen gets it in its arguments.
 */
public class MyOrder implements Parcelable {

    @SerializedName("order_number")
    @Expose
    private String order_number;
    @SerializedName("order_status")
    @Expose
    private String order_status;
    /**
     * Creation time as a UTC (ZULU) date string.
     */
    @SerializedName("created_at")
    @Expose
    private String created_at;
    @SerializedName("subtotal")
    @Expose
    private String subtotal;
    /**
     * May carry a leading "-"; the details screen strips it.
     */
    @SerializedName("discount_amount")
    @Expose
    private String discount_amount;
    @SerializedName("tax_amount")
    @Expose
    private String tax_amount;
    @SerializedName("shipping_amount")
    @Expose
    private String shipping_amount;
    @SerializedName("total_amount")
    @Expose
    private String total_amount;
    @SerializedName("payment_method")
    @Expose
    private String payment_method;
    @SerializedName("payment_title")
    @Expose
    private String payment_title;
    @SerializedName("total_items")
    @Expose
    private String total_items;
    /**
     * A primitive boolean, so a reply without is_cancellable leaves it false.
     */
    @SerializedName("is_cancellable")
    @Expose
    private boolean cancellable;
    /**
     * Starts empty, so JSON without item_list gives an empty list. The Parcel constructor replaces
     * it with whatever createTypedArrayList returns.
     */
    @SerializedName("item_list")
    @Expose
    private List<OrderItem> orderItems = new ArrayList<OrderItem>();
    @SerializedName("address_details")
    @Expose
    private List<AddressDetails> addressDetails = new ArrayList<AddressDetails>();

    public MyOrder() {
    }

    /**
     * Must read in the same order writeToParcel writes. Reading one field out of place shifts
     * every value after it, for example the subtotal would land in created_at.
     */
    protected MyOrder(Parcel in) {
        order_number = in.readString();
        order_status = in.readString();
        created_at = in.readString();
        subtotal = in.readString();
        discount_amount = in.readString();
        tax_amount = in.readString();
        shipping_amount = in.readString();
        total_amount = in.readString();
        payment_method = in.readString();
        payment_title = in.readString();
        total_items = in.readString();
        // The flag travels as one byte. It is written as 1 for true and 0 for false, and any
        // nonzero byte reads back as true.
        cancellable = in.readByte() != 0;
        // createTypedArrayList returns a new list, or null when a null list was written, so both a
        // null list and an empty list keep their state across the round trip.
        orderItems = in.createTypedArrayList(OrderItem.CREATOR);
        addressDetails = in.createTypedArrayList(AddressDetails.CREATOR);
    }

    public static final Creator<MyOrder> CREATOR = new Creator<MyOrder>() {
        // Rebuilds a MyOrder through the Parcel constructor. Android finds this public static
        // field by its name, CREATOR.
        @Override
        public MyOrder createFromParcel(Parcel in) {
            return new MyOrder(in);
        }

        @Override
        public MyOrder[] newArray(int size) {
            return new MyOrder[size];
        }
    };

    @Override
    public int describeContents() {
        // Zero, because neither the fields nor the nested items and addresses hold file
        // descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(order_number);
        dest.writeString(order_status);
        dest.writeString(created_at);
        dest.writeString(subtotal);
        dest.writeString(discount_amount);
        dest.writeString(tax_amount);
        dest.writeString(shipping_amount);
        dest.writeString(total_amount);
        dest.writeString(payment_method);
        dest.writeString(payment_title);
        dest.writeString(total_items);
        // The flag must stay in the twelfth slot, right after the eleven Strings, because the
        // constructor reads its byte at that point.
        dest.writeByte((byte) (cancellable ? 1 : 0));
        // Each item and address is written by its own writeToParcel, so a change to how OrderItem
        // or AddressDetails is parcelled also changes the layout of this Parcel.
        dest.writeTypedList(orderItems);
        dest.writeTypedList(addressDetails);
    }

    public String getOrder_number() {
        return order_number;
    }

    public String getOrder_status() {
        return order_status;
    }

    public String getCreated_at() {
        return created_at;
    }

    public String getSubtotal() {
        return subtotal;
    }

    public String getDiscount_amount() {
        return discount_amount;
    }

    public String getTax_amount() {
        return tax_amount;
    }

    public String getShipping_amount() {
        return shipping_amount;
    }

    public String getTotal_amount() {
        return total_amount;
    }

    public String getPayment_method() {
        return payment_method;
    }

    public String getPayment_title() {
        return payment_title;
    }

    public String getTotal_items() {
        return total_items;
    }

    public boolean isCancellable() {
        return cancellable;
    }

    public List<OrderItem> getOrderItems() {
        return orderItems;
    }

    public List<AddressDetails> getAddressDetails() {
        return addressDetails;
    }

}
