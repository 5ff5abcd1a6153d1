/*
 * Response mapping tsins to product ids: status, code and message, then a Data holding a count and
 * the Item list. Its inner Data is a separate class from the top-level Data in this package.
 */
package com.alterix.android.ui.model.productdetail;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class TSINToProd {

	@Expose
	@SerializedName("status")
	public Boolean status;
	@Expose
	@SerializedName("response_code")
	public Integer responseCode;
	@Expose
	@SerializedName("response_message")
	public String responseMessage;
	@Expose
	@SerializedName("data")
	public Data data;

	public class Data {

		@Expose
		@SerializedName("count")
		public Integer count;
		@Expose
		@SerializedName("items")
		public List<Item> items = new ArrayList<Item>();

	}

}
