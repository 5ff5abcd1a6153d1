/*
 * Response for similar products, with the usual status, code and message. The same list shape can
 * arrive under either data or result, so callers may need to check both.
 */
package com.alterix.android.ui.model.productdetail;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class SimilarProduct {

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
	public SimilarData data;
	@Expose
	@SerializedName("result")
	public Result result;

	/**
	 * Has the same fields as SimilarData, but as an inner class.
	 */
	public class Result {

		@Expose
		@SerializedName("data")
		public List<Datum> data = new ArrayList<Datum>();
		@Expose
		@SerializedName("conf_attr")
		public List<String> confAttr = new ArrayList<String>();

	}

}
