/*
 * Payload of a product-detail response: the product itself plus its configurable attributes, whose
 * list starts empty when the key is absent.
 */
package com.alterix.android.ui.model.productdetail;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class Data {

	@Expose
	@SerializedName("product")
	public Product product;
	@Expose
	@SerializedName("productConfigurableAttributes")
	public List<ProductConfigurableAttribute> productConfigurableAttributes = new ArrayList<ProductConfigurableAttribute>();

}
