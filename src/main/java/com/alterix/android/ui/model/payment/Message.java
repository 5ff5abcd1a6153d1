package com.alterix.android.ui.model.payment;

/**
 * The "message" object of "nsa_details" in the payment options reply; nothing in the app reads
 * its content, so it has no fields.
 */
public class Message {
}
