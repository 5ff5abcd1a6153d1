/*
 * Gson fills one of these for each product of an order, and the Parcelable methods carry it inside
 * a MyOrder's typed list. The Parcel constructor reads the eight String fields in the order
 * writeToParcel writes them.
 */
package com.alterix.android.ui.model.myorders;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One product of an order. Quantity and amounts arrive as Strings. Parcelable as part of MyOrder.
 */
public class OrderItem implements Parcelable {

    @SerializedName("product_name")
    @Expose
    private String product_name;
    @SerializedName("sku")
    @Expose
    private String sku;
    @SerializedName("product_image")
    @Expose
    private String product_image;
    /**
     * Gson accepts either a JSON string or a JSON number here and stores the text, so callers must
     * parse it before any arithmetic.
     */
    @SerializedName("quantity")
    @Expose
    private String quantity;
    @SerializedName("price_per_unit")
    @Expose
    private String price_per_unit;
    @SerializedName("discount")
    @Expose
    private String discount;
    @SerializedName("tax_amount")
    @Expose
    private String tax_amount;
    @SerializedName("row_total")
    @Expose
    private String row_total;

    public OrderItem() {
    }

    /**
     * The field order here must mirror writeToParcel exactly, since Parcel data carries no names.
     * Swapping a pair would, for example, put the sku into product_name.
     */
    protected OrderItem(Parcel in) {
        product_name = in.readString();
        sku = in.readString();
        product_image = in.readString();
        quantity = in.readString();
        price_per_unit = in.readString();
        discount = in.readString();
        tax_amount = in.readString();
        row_total = in.readString();
    }

    /**
     * MyOrder uses this with createTypedArrayList to rebuild each item.
     */
    public static final Creator<OrderItem> CREATOR = new Creator<OrderItem>() {
        @Override
        public OrderItem createFromParcel(Parcel in) {
            return new OrderItem(in);
        }

        @Override
        public OrderItem[] newArray(int size) {
            return new OrderItem[size];
        }
    };

    @Override
    public int describeContents() {
        // Zero, as only Strings are written.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Null Strings are written as null and read back as null.
        dest.writeString(product_name);
        dest.writeString(sku);
        dest.writeString(product_image);
        dest.writeString(quantity);
        dest.writeString(price_per_unit);
        dest.writeString(discount);
        dest.writeString(tax_amount);
        dest.writeString(row_total);
    }

    public String getProduct_name() {
        return product_name;
    }

    public String getSku() {
        return sku;
    }

    public String getProduct_image() {
        return product_image;
    }

    public String getQuantity() {
        return quantity;
    }

    public String getPrice_per_unit() {
        return price_per_unit;
    }

    public String getDiscount() {
        return discount;
    }

    public String getTax_amount() {
        return tax_amount;
    }

    public String getRow_total() {
        return row_total;
    }

}
