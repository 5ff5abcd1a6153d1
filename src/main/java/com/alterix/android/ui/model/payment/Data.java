/*
 * Top-level payment payload bound by Gson: a map of string keys to Boolean from
 * payment_gateway_refresh, an NsaDetails block, a PincodeInfo block and a list of PaymentOption
 * entries. Nesting runs from Data to NsaDetails to a list of ArticleServiceability, each reached
 * through plain getters and setters.
 */
package com.alterix.android.ui.model.payment;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class Data {


    /**
     * Values are boxed Boolean, so get returns null both for a missing key and for a key whose
     * JSON value is null.
     */
    @SerializedName("payment_gateway_refresh")
    @Expose
    private HashMap<String, Boolean> paymentRefresh;
    @SerializedName("nsa_details")
    @Expose
    private NsaDetails nsaDetails;
    @SerializedName("pincode_info")
    @Expose
    private PincodeInfo pincodeInfo;

    /**
     * Gson runs the no-argument constructor, so a response without payment_options leaves this
     * empty list in place; an explicit JSON null or setPaymentOptions(null) makes it null.
     */
    @SerializedName("payment_options")
    @Expose
    private List<PaymentOption> paymentOptions = new ArrayList<PaymentOption>();

    /**
     * @return The paymentRefresh
     */
    public HashMap<String, Boolean> getPaymentRefresh() {
        return paymentRefresh;
    }

    /**
     * @param paymentRefresh The payment_gateway_refresh
     */
    public void setPaymentRefresh(HashMap<String, Boolean> paymentRefresh) {
        this.paymentRefresh = paymentRefresh;
    }


    /**
     * @return The nsaDetails
     */
    public NsaDetails getNsaDetails() {
        return nsaDetails;
    }

    /**
     * @param nsaDetails The nsa_details
     */
    public void setNsaDetails(NsaDetails nsaDetails) {
        this.nsaDetails = nsaDetails;
    }

    /**
     * @return The pincodeInfo
     */
    public PincodeInfo getPincodeInfo() {
        return pincodeInfo;
    }

    /**
     * @param pincodeInfo The pincode_info
     */
    public void setPincodeInfo(PincodeInfo pincodeInfo) {
        this.pincodeInfo = pincodeInfo;
    }

    /**
     * @return The paymentOptions
     */
    public List<PaymentOption> getPaymentOptions() {
        return paymentOptions;
    }

    /**
     * @param paymentOptions The payment_options
     */
    public void setPaymentOptions(List<PaymentOption> paymentOptions) {
        this.paymentOptions = paymentOptions;
    }

}
