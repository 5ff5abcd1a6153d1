/*
 * One selectable attribute with a code, a label and its values; each value lists the tsins that
 * carry it, which links a choice to its variants.
 */
package com.alterix.android.ui.model.productdetail;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class ProductConfigurableAttribute {

	@Expose
	@SerializedName("code")
	public String code;
	@Expose
	@SerializedName("label")
	public String label;
	@Expose
	@SerializedName("values")
	public List<Values> values = new ArrayList<Values>();

}
