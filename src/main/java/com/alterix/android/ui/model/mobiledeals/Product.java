package com.alterix.android.ui.model.mobiledeals;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Product {
	@SerializedName("entity_id")
    @Expose
    private Integer entityId;
    @SerializedName("url_path")
    @Expose
    private String urlPath;
	@SerializedName("name")
	@Expose
	private String name;
	@SerializedName("stock")
	@Expose
	private Integer stock;
	/**
	 * Prices are whole-number Integers; a fractional JSON value would make Gson fail to parse the
	 * response.
	 */
	@SerializedName("msrp")
	@Expose
	private Integer msrp;
	/**
	 * For example, msrp 1000 and final_price 800 fit a discount of 20 if it is a percentage, but
	 * nothing in this class computes or checks that.
	 */
	@SerializedName("discount")
	@Expose
	private Integer discount;
	@SerializedName("final_price")
	@Expose
	private Integer finalPrice;
	@SerializedName("image")
	@Expose
	private String image;
	/**
	 * The capitalised field name matches its JSON key; the getter and setter still use
	 * getEntityType and setEntityType.
	 */
	@SerializedName("EntityType")
	@Expose
	private String EntityType;
	@SerializedName("is_enabled")
	@Expose
	private Boolean isEnabled;
	/**
	 * These two are flags, not amounts; they hold Boolean values even though the names read like
	 * prices.
	 */
	@SerializedName("WholesalePrice")
	@Expose
	private Boolean WholesalePrice;
	@SerializedName("FromPrice")
	@Expose
	private Boolean FromPrice;
	/**
	 * Arrives as text, so it may hold non-numeric content and must not be parsed without a check.
	 */
	@SerializedName("number_of_items")
	@Expose
	private String numberOfItems;
	@SerializedName("warranty")
	@Expose
	private String warranty;
	@SerializedName("certificate")
	@Expose
	private String certificate;
	@SerializedName("tsin")
	@Expose
	private String tsin;
	

	/**
	 * @return The entityId
	 */
	public Integer getEntityId() {
		return entityId;
	}

	/**
	 * @param entityId
	 *            The entity_id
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
	 * 
	 * @param msrp
	 *            The msrp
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
	 * @param finalPrice
	 *            The final_price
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
	 * @param stock
	 *            The stock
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
	 * 
	 * @param name
	 *            The name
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
	 * 
	 * @param urlPath
	 *            The urlPath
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
	 * 
	 * @param discount
	 *            The discount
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
	 * 
	 * @param image
	 *            The image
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
	 * 
	 * @param EntityType
	 *            The EntityType
	 */
	public void setEntityType(String EntityType) {
		this.EntityType = EntityType;
	}

	/**
	 * @return The isEnabled
	 */
	public Boolean getIsEnabled() {
		// Returns a boxed Boolean that may be null; unboxing it into a boolean throws when the key
		// was absent.
		return isEnabled;
	}

	/**
	 * @param isEnabled
	 *            The is_enabled
	 */
	public void setIsEnabled(Boolean isEnabled) {
		this.isEnabled = isEnabled;
	}

	/**
	 * 
	 * @return The WholesalePrice
	 */
	public Boolean getWholesalePrice() {
		return WholesalePrice;
	}

	/**
	 * 
	 * @param WholesalePrice
	 *            The WholesalePrice
	 */
	public void setWholesalePrice(Boolean WholesalePrice) {
		this.WholesalePrice = WholesalePrice;
	}

	/**
	 * 
	 * @return The FromPrice
	 */
	public Boolean getFromPrice() {
		return FromPrice;
	}

	/**
	 * 
	 * @param FromPrice
	 *            The FromPrice
	 */
	public void setFromPrice(Boolean FromPrice) {
		this.FromPrice = FromPrice;
	}

	/**
	 * 
	 * @return The numberOfItems
	 */
	public String getNumberOfItems() {
		return numberOfItems;
	}

	/**
	 * 
	 * @param numberOfItems
	 *            The number_of_items
	 */
	public void setNumberOfItems(String numberOfItems) {
		this.numberOfItems = numberOfItems;
	}

	/**
	 * 
	 * @return The warranty
	 */
	public String getWarranty() {
		return warranty;
	}

	/**
	 * 
	 * @param warranty
	 *            The warranty
	 */
	public void setWarranty(String warranty) {
		this.warranty = warranty;
	}

	/**
	 * 
	 * @return The certificate
	 */
	public String getCertificate() {
		return certificate;
	}

	/**
	 * 
	 * @param certificate
	 *            The certificate
	 */
	public void setCertificate(String certificate) {
		this.certificate = certificate;
	}

	
	/**
	 * @return The tsin
	 */

	public String getTsin() {
	return tsin;
	}
	
	/**
	 * @param tsin
	 *            The tsin
	 */

	public void setTsin(String tsin) {
	this.tsin = tsin;
	}

}
