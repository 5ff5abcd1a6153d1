/*
 * Price block holding tier prices, a special price and a base value as a string; the tier list
 * starts empty if the key is absent.
 */
package com.alterix.android.ui.model.productdetail;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class NewPrice {

	@Expose
	@SerializedName("tier")
	public List<Tier_> tier = new ArrayList<Tier_>();
	@Expose
	@SerializedName("special")
	public Special_ special;
	@Expose
	@SerializedName("value")
	public String value;

}
