package com.alterix.android.ui.model.delivery;

/**
 * The default shipping address of the user (stored on the device for the delivery pincode). It
 * has the JSON shape of an address entry.
 */
public class ShippingAddress extends AdditionalEntry {
}
