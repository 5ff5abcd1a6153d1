/*
 * A price tier: a minimum in min and its price in value, both kept as strings that callers must
 * parse.
 */
package com.alterix.android.ui.model.productdetail;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Tier {

	@Expose
	@SerializedName("min")
	public String min;
	@Expose
	@SerializedName("value")
	public String value;

}
