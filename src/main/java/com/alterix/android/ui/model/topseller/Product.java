package com.alterix.android.ui.model.topseller;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Top-seller product. Every field is boxed, so each getter can return null for a missing key.
 */
public class Product {

    /**
     * The key casing is mixed ("entity_id", "EntityType", "WholesalePrice"). Each serialized name
     * must match the server exactly or the field stays null.
     */
    @SerializedName("entity_id")
    @Expose
    private Integer entityId;
    @SerializedName("msrp")
    @Expose
    private Float msrp;
    /**
     * Kept apart from msrp. The class derives nothing from the two.
     */
    @SerializedName("final_price")
    @Expose
    private Float finalPrice;
    @SerializedName("stock")
    @Expose
    private Integer stock;
    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("url_path")
    @Expose
    private String urlPath;
    @SerializedName("discount")
    @Expose
    private Float discount;
    @SerializedName("image")
    @Expose
    private String image;
    /**
     * The field names keep the server's capitalisation, so the getters and setters are named from
     * them as they stand.
     */
    @SerializedName("EntityType")
    @Expose
    private String EntityType;
    @SerializedName("is_enabled")
    @Expose
    private Boolean isEnabled;
    /**
     * Boolean, not a price amount. Null when absent, so compare with Boolean.TRUE rather than
     * unboxing.
     */
    @SerializedName("WholesalePrice")
    @Expose
    private Boolean WholesalePrice;
    @SerializedName("FromPrice")
    @Expose
    private Boolean FromPrice;

    /**
     * 
     * @return
     *     The entityId
     */
    public Integer getEntityId() {
        return entityId;
    }

    /**
     * 
     * @param entityId
     *     The entity_id
     */
    public void setEntityId(Integer entityId) {
        this.entityId = entityId;
    }

    /**
     * 
     * @return
     *     The msrp
     */
    public Float getMsrp() {
        return msrp;
    }

    /**
     * 
     * @param msrp
     *     The msrp
     */
    public void setMsrp(Float msrp) {
        this.msrp = msrp;
    }

    /**
     * 
     * @return
     *     The finalPrice
     */
    public Float getFinalPrice() {
        return finalPrice;
    }

    /**
     * 
     * @param finalPrice
     *     The final_price
     */
    public void setFinalPrice(Float finalPrice) {
        this.finalPrice = finalPrice;
    }

    /**
     * 
     * @return
     *     The stock
     */
    public Integer getStock() {
        return stock;
    }

    /**
     * 
     * @param stock
     *     The stock
     */
    public void setStock(Integer stock) {
        this.stock = stock;
    }

    /**
     * 
     * @return
     *     The name
     */
    public String getName() {
        return name;
    }

    /**
     * 
     * @param name
     *     The name
     */
    public void setName(String name) {
        this.name = name;
    }

    /**
     * 
     * @return
     *     The urlPath
     */
    public String getUrlPath() {
        return urlPath;
    }

    /**
     * 
     * @param urlPath
     *     The url_path
     */
    public void setUrlPath(String urlPath) {
        this.urlPath = urlPath;
    }

    /**
     * 
     * @return
     *     The discount
     */
    public Float getDiscount() {
        return discount;
    }

    /**
     * 
     * @param discount
     *     The discount
     */
    public void setDiscount(Float discount) {
        this.discount = discount;
    }

    /**
     * 
     * @return
     *     The image
     */
    public String getImage() {
        return image;
    }

    /**
     * 
     * @param image
     *     The image
     */
    public void setImage(String image) {
        this.image = image;
    }

    /**
     * 
     * @return
     *     The EntityType
     */
    public String getEntityType() {
        return EntityType;
    }

    /**
     * 
     * @param EntityType
     *     The EntityType
     */
    public void setEntityType(String EntityType) {
        this.EntityType = EntityType;
    }

    /**
     * 
     * @return
     *     The isEnabled
     */
    public Boolean getIsEnabled() {
        return isEnabled;
    }

    /**
     * 
     * @param isEnabled
     *     The is_enabled
     */
    public void setIsEnabled(Boolean isEnabled) {
        this.isEnabled = isEnabled;
    }

    /**
     * 
     * @return
     *     The WholesalePrice
     */
    public Boolean getWholesalePrice() {
        return WholesalePrice;
    }

    /**
     * 
     * @param WholesalePrice
     *     The WholesalePrice
     */
    public void setWholesalePrice(Boolean WholesalePrice) {
        this.WholesalePrice = WholesalePrice;
    }

    /**
     * 
     * @return
     *     The FromPrice
     */
    public Boolean getFromPrice() {
        return FromPrice;
    }

    /**
     * 
     * @param FromPrice
     *     The FromPrice
     */
    public void setFromPrice(Boolean FromPrice) {
        this.FromPrice = FromPrice;
    }

}
