package com.alterix.android.ui.model.paytm;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Parameters for a Paytm transaction, read from the server response. The amount and ids are kept
 * as strings exactly as sent, with no numeric parsing here.
 */
public class Data {

    @SerializedName("channel_id")
    @Expose
    private String channelId;
    @SerializedName("industry_type_id")
    @Expose
    private String industryTypeId;
    @SerializedName("theme")
    @Expose
    private String theme;
    @SerializedName("website")
    @Expose
    private String website;
    @SerializedName("mid")
    @Expose
    private String mid;
    @SerializedName("order_id")
    @Expose
    private String orderId;
    /**
     * Held as a String, so its text is passed along unchanged. Converting it to a number could
     * alter its formatting.
     */
    @SerializedName("txn_amount")
    @Expose
    private String txnAmount;
    /**
     * Endpoint taken from the response rather than fixed in the app, so it can differ per
     * response.
     */
    @SerializedName("checksum_generation_url")
    @Expose
    private String checksumGenerationUrl;
    @SerializedName("checksum_validation_url")
    @Expose
    private String checksumValidationUrl;
    /**
     * Boxed Integer that is null when "server_type" is absent. Compare it with equals, or
     * null-check before unboxing.
     */
    @SerializedName("server_type")
    @Expose
    private Integer serverType;

    /**
     * Taken as is from the "hash" key; nothing in this class computes or checks it.
     */
    @SerializedName("hash")
    @Expose
    private String hash;
    /**
     * @return The channelId
     */
    public String getChannelId() {
        return channelId;
    }

    /**
     * @param channelId The channel_id
     */
    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    /**
     * @return The industryTypeId
     */
    public String getIndustryTypeId() {
        return industryTypeId;
    }

    /**
     * @param industryTypeId The industry_type_id
     */
    public void setIndustryTypeId(String industryTypeId) {
        this.industryTypeId = industryTypeId;
    }

    /**
     * @return The theme
     */
    public String getTheme() {
        return theme;
    }

    /**
     * @param theme The theme
     */
    public void setTheme(String theme) {
        this.theme = theme;
    }

    /**
     * @return The website
     */
    public String getWebsite() {
        return website;
    }

    /**
     * @param website The website
     */
    public void setWebsite(String website) {
        this.website = website;
    }

    /**
     * @return The mid
     */
    public String getMid() {
        return mid;
    }

    /**
     * @param mid The mid
     */
    public void setMid(String mid) {
        this.mid = mid;
    }

    /**
     * @return The orderId
     */
    public String getOrderId() {
        return orderId;
    }

    /**
     * @param orderId The order_id
     */
    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    /**
     * @return The txnAmount
     */
    public String getTxnAmount() {
        return txnAmount;
    }

    /**
     * @param txnAmount The txn_amount
     */
    public void setTxnAmount(String txnAmount) {
        this.txnAmount = txnAmount;
    }

    /**
     * @return The checksumGenerationUrl
     */
    public String getChecksumGenerationUrl() {
        return checksumGenerationUrl;
    }

    /**
     * @param checksumGenerationUrl The checksum_generation_url
     */
    public void setChecksumGenerationUrl(String checksumGenerationUrl) {
        this.checksumGenerationUrl = checksumGenerationUrl;
    }

    /**
     * @return The checksumValidationUrl
     */
    public String getChecksumValidationUrl() {
        return checksumValidationUrl;
    }

    /**
     * @param checksumValidationUrl The checksum_validation_url
     */
    public void setChecksumValidationUrl(String checksumValidationUrl) {
        this.checksumValidationUrl = checksumValidationUrl;
    }

    /**
     * @return The serverType
     */
    public Integer getServerType() {
        return serverType;
    }

    /**
     * @param serverType The server_type
     */
    public void setServerType(Integer serverType) {
        this.serverType = serverType;
    }


    /**
     * @return The hash
     */
    public String getHash() {
        return hash;
    }

    /**
     * @param hash The hash
     */
    public void setHash(String hash) {
        this.hash = hash;
    }
}
