/*
 * Similar-products payload: a list of Datum entries and a list of conf_attr strings, both starting
 * empty.
 */
package com.alterix.android.ui.model.productdetail;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class SimilarData {

	@Expose
	@SerializedName("data")
	public List<Datum> data = new ArrayList<Datum>();
	@Expose
	@SerializedName("conf_attr")
	public List<String> confAttr = new ArrayList<String>();

}
