package com.alterix.android.ui.model.product;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Product {

    /**
     * Capitalised to match the JSON key "EntityType".
     */
    @Expose
    private String EntityType;
    @Expose
    private Integer discount;
    @SerializedName("certificate")
    @Expose
    private String certificate;
    /**
     * Item count arrives as a String and is not parsed here.
     */
    @SerializedName("number_of_items")
    @Expose
    private String numberOfItems;
    @SerializedName("warranty")
    @Expose
    private String warranty;
    @Expose
    private String image;
    /**
     * The Fromprice
     * <p/>
     */
    @Expose
    private Boolean FromPrice;
    @SerializedName("entity_id")
    @Expose
    private Integer entityId;
    /**
     * The IsEnabled
     * <p/>
     */
    @SerializedName("is_enabled")
    @Expose
    private Boolean isEnabled;
    /**
     * The msrp
     * <p/>
     */
    @Expose
    private Integer msrp;
    @Expose
    private String name;
    @SerializedName("url_path")
    @Expose
    private String urlPath;
    /**
     * The moq
     * <p/>
     */
    @SerializedName("moq")
    @Expose
    private Integer moq;
    /**
     * Integer prices hold whole units only; fractional values in the JSON would not fit this type.
     */
    @SerializedName("final_price")
    @Expose
    private Integer finalPrice;
    /**
     * The Stock
     * <p/>
     */
    @Expose
    private Integer stock;
    /**
     * Capitalised to match the JSON key "WholesalePrice". It is null when the key is missing.
     */
    @Expose
    private Boolean WholesalePrice;

    /**
     * @return The isEnabled
     */
    public Boolean getEnabled() {
        // Returns the same field as getIsEnabled; both getter names exist for the one "is_enabled"
        // value.
        return isEnabled;
    }

    /**
     * @param isEnabled The IsEnabled
     */
    public void setEnabled(Boolean isEnabled) {
        // Same effect as setIsEnabled.
        this.isEnabled = isEnabled;
    }

    /**
     * @return The moq
     */
    public Integer getMoq() {
        return moq;
    }

    /**
     * @param moq The moq
     */
    public void setMoq(Integer moq) {
        this.moq = moq;
    }

    public String getCertificate() {
        return certificate;
    }

    public void setCertificate(String certificate) {
        this.certificate = certificate;
    }

    public String getNumberOfItems() {
        return numberOfItems;
    }

    public void setNumberOfItems(String numberOfItems) {
        this.numberOfItems = numberOfItems;
    }

    public String getWarranty() {
        return warranty;
    }

    public void setWarranty(String warranty) {
        this.warranty = warranty;
    }

    /**
     * @return The entityId
     */
    public Integer getEntityId() {
        return entityId;
    }

    /**
     * @param entityId The entity_id
     */
    public void setEntityId(Integer entityId) {
        this.entityId = entityId;
    }

    /**
     * @return The msrp
     */
    public Integer getMsrp() {
        return msrp;
    }

    /**
     * @param msrp The msrp
     */
    public void setMsrp(Integer msrp) {
        this.msrp = msrp;
    }

    /**
     * @return The finalPrice
     */
    public Integer getFinalPrice() {
        return finalPrice;
    }

    /**
     * @param finalPrice The final_price
     */
    public void setFinalPrice(Integer finalPrice) {
        this.finalPrice = finalPrice;
    }


    /**
     * @return The stock
     */
    public Integer getStock() {
        return stock;
    }

    /**
     * @param stock The Stock
     */
    public void setStock(Integer stock) {
        this.stock = stock;
    }

    /**
     * @return The name
     */
    public String getName() {
        return name;
    }

    /**
     * @param name The name
     */
    public void setName(String name) {
        this.name = name;
    }

    /**
     * @return The urlPath
     */
    public String getUrlPath() {
        return urlPath;
    }

    /**
     * @param urlPath The url_path
     */
    public void setUrlPath(String urlPath) {
        this.urlPath = urlPath;
    }

    /**
     * @return The discount
     */
    public Integer getDiscount() {
        return discount;
    }

    /**
     * @param discount The Discount
     */
    public void setDiscount(Integer discount) {
        this.discount = discount;
    }

    /**
     * @return The image
     */
    public String getImage() {
        return image;
    }

    /**
     * @param image The image
     */
    public void setImage(String image) {
        this.image = image;
    }

    /**
     * @return The EntityType
     */
    public String getEntityType() {
        return EntityType;
    }

    /**
     * @param EntityType The EntityType
     */
    public void setEntityType(String EntityType) {
        this.EntityType = EntityType;
    }

    /**
     * @return The isEnabled
     */
    public Boolean getIsEnabled() {
        return isEnabled;
    }

    /**
     * @param IsEnabled The IsEnabled
     */
    public void setIsEnabled(Boolean IsEnabled) {
        this.isEnabled = IsEnabled;
    }

    /**
     * @return The WholesalePrice
     */
    public Boolean getWholesalePrice() {
        return WholesalePrice;
    }

    /**
     * @param WholesalePrice The WholesalePrice
     */
    public void setWholesalePrice(Boolean WholesalePrice) {
        this.WholesalePrice = WholesalePrice;
    }

    public Boolean getFromPrice() {
        return FromPrice;
    }

    public void setFromPrice(Boolean FromPrice) {
        this.FromPrice = FromPrice;
    }
}
