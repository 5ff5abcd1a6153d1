package com.alterix.android.ui.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A recently viewed product, kept on the device. productImage is relative to the PDP image base
 * url. Two entries are equal when they are the same product, so a set keeps one entry per product.
 */
public class RecentProduct {

    @SerializedName("product_id")
    @Expose
    private int productID;
    @SerializedName("product_name")
    @Expose
    private String productName;
    @SerializedName("product_image")
    @Expose
    private String productImage;

    /**
     * Empty constructor for deserialising entries stored on the device.
     */
    public RecentProduct() {
    }

    public RecentProduct(int productID, String productName, String productImage) {
        this.productID = productID;
        this.productName = productName;
        this.productImage = productImage;
    }

    public int getProductID() {
        return productID;
    }


    public String getProductName() {
        return productName;
    }


    public String getProductImage() {
        return productImage;
    }


    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof RecentProduct)) {
            return false;
        }
        // Only the id is compared, so an entry with a newer name or image does not replace one
        // already in a set. Set.add returns false and keeps the old entry.
        return productID == ((RecentProduct) o).productID;
    }

    @Override
    public int hashCode() {
        // The id itself is the hash, which matches equals.
        return productID;
    }

}
