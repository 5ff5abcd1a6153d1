/*
 * One product variation, with its names, msrp and item count as strings, plus the Article offers
 * for it. The article list starts empty when its key is absent.
 */
package com.alterix.android.ui.model.productdetail;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class Variation {

	@Expose
	@SerializedName("psku_name")
	public String pskuName;
	@Expose
	@SerializedName("sku_name")
	public String skuName;
	@Expose
	@SerializedName("msrp")
	public String msrp;
	@Expose
	@SerializedName("number_of_items")
	public String numberOfItems;
	@Expose
	@SerializedName("article")
	public List<Article> article = new ArrayList<Article>();

}
