/*
 * A min and value pair used by Article's tierprice list, both kept as strings.
 */
package com.alterix.android.ui.model.productdetail;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Tierprice {

	@Expose
	@SerializedName("min")
	public String min;
	@Expose
	@SerializedName("value")
	public String value;

}
