/*
 * Same shape as NewPrice but typed with Tier and Special, so the two price blocks are read into
 * different classes.
 */
package com.alterix.android.ui.model.productdetail;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class OldPrice {

	@Expose
	@SerializedName("tier")
	public List<Tier> tier = new ArrayList<Tier>();
	@Expose
	@SerializedName("special")
	public Special special;
	@Expose
	@SerializedName("value")
	public String value;

}
