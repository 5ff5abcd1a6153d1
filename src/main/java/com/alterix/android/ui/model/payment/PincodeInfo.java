package com.alterix.android.ui.model.payment;

/**
 * The "pincode_info" object of the payment options reply; nothing in the app reads its content,
 * so it has no fields.
 */
public class PincodeInfo {
}
