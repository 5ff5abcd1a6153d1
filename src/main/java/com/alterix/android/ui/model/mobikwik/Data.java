/*
 * Holds merchant, order, amount, hash, URL and mode values read from JSON, plus a debitWallet
 * flag. Every field except debitWallet is a String.
 */
package com.alterix.android.ui.model.mobikwik;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Data {

    @SerializedName("merchantName")
    @Expose
    public String merchantName;
    @SerializedName("mbkId")
    @Expose
    public String mbkId;
    @SerializedName("orderId")
    @Expose
    public String orderId;
    /**
     * The amount arrives as a String, so any arithmetic needs the caller to parse it first.
     */
    @SerializedName("amount")
    @Expose
    public String amount;
    @SerializedName("hash")
    @Expose
    public String hash;
    @SerializedName("pgResponseUrl")
    @Expose
    public String pgResponseUrl;
    @SerializedName("checksumUrl")
    @Expose
    public String checksumUrl;
    @SerializedName("mode")
    @Expose
    public String mode;
    @SerializedName("debitWallet")
    @Expose
    public Boolean debitWallet;
}
