/*
 * Gson fills this from the data of the profile details reply. Every saved address goes into a list
 * that starts empty, and the default shipping address is null when its key is absent.
 */
package com.alterix.android.ui.model.delivery;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * The saved addresses of the user and the default shipping address.
 */
public class Data {

    @SerializedName("additional_entry")
    @Expose
    private List<AdditionalEntry> additionalEntry = new ArrayList<AdditionalEntry>();
    @SerializedName("shipping_address")
    @Expose
    private ShippingAddress shippingAddress;

    public List<AdditionalEntry> getAdditionalEntry() {
        return additionalEntry;
    }

    public ShippingAddress getShippingAddress() {
        return shippingAddress;
    }

}
