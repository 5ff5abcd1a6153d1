/*
 * Pairs an integer value with the tsins that carry it; compare Values, which keeps its value as a
 * string.
 */
package com.alterix.android.ui.model.productdetail;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class Value_ {

	@Expose
	@SerializedName("value")
	public Integer value;
	@Expose
	@SerializedName("tsin")
	public List<String> tsin = new ArrayList<String>();

}
