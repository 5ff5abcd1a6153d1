/*
 * Holds two string values that the JSON keys as "1" and "2", read by Gson.
 */
package com.alterix.android.ui.model.productdetail;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ConfAttr {

	@Expose
	@SerializedName("1")
	public String _1;
	@Expose
	@SerializedName("2")
	public String _2;

}
