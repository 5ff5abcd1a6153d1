/*
 * Pairs a product id with its tsin, as listed in TSINToProd's items.
 */
package com.alterix.android.ui.model.productdetail;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Item {

	@Expose
	@SerializedName("product_id")
	public Integer productId;
	@Expose
	@SerializedName("tsin")
	public String tsin;

}
