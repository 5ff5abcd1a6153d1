/*
 * Holds a list of key feature strings, which stays empty when key_features is absent.
 */
package com.alterix.android.ui.model.productdetail;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class Value {

	@Expose
	@SerializedName("key_features")
	public List<String> keyFeatures = new ArrayList<String>();

}
