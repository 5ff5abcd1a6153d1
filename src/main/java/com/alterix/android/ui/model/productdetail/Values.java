/*
 * One option of a configurable attribute: its value as a string and the tsins of the variants that
 * offer it.
 */
package com.alterix.android.ui.model.productdetail;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class Values {

	@Expose
	@SerializedName("value")
	public String value;
	@Expose
	@SerializedName("tsin")
	public List<String> tsin = new ArrayList<String>();

}
