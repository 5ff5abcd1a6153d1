/*
 * Wraps the value of Article's dispatch object as a single string.
 */
package com.alterix.android.ui.model.productdetail;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Dispatch {

	@Expose
	@SerializedName("value")
	public String value;

}
