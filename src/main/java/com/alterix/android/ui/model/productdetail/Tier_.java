/*
 * Same min and value pair as Tier, used by NewPrice's tier list, both stored as strings.
 */
package com.alterix.android.ui.model.productdetail;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Tier_ {

	@Expose
	@SerializedName("min")
	public String min;
	@Expose
	@SerializedName("value")
	public String value;

}
