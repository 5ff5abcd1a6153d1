/*
 * Describes one entry in a similar-products list, with its identifiers, display name, image, url
 * path, prices, stock and enabled flag.
 */
package com.alterix.android.ui.model.productdetail;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Datum {

	@Expose
	@SerializedName("entity_id")
	public Integer entityId;
	@Expose
	@SerializedName("EntityType")
	public String EntityType;
	@Expose
	@SerializedName("FromPrice")
	public Boolean FromPrice;
	@Expose
	@SerializedName("WholesalePrice")
	public Boolean WholesalePrice;
	@Expose
	@SerializedName("url_path")
	public String urlPath;
	@Expose
	@SerializedName("image")
	public String image;
	@Expose
	@SerializedName("name")
	public String name;
	/**
	 * These prices are whole numbers, unlike the string values in Article and Variation, and each
	 * is null when its key is missing.
	 */
	@Expose
	@SerializedName("msrp")
	public Integer msrp;
	@Expose
	@SerializedName("final_price")
	public Integer finalPrice;
	@Expose
	@SerializedName("discount")
	public Integer discount;
	@Expose
	@SerializedName("stock")
	public Integer stock;
	@Expose
	@SerializedName("is_enabled")
	public Boolean isEnabled;

}
