/*
 * Top-level product-detail response: a status flag, a response code and message, and the Data
 * payload, which is null if the key is absent.
 */
package com.alterix.android.ui.model.productdetail;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ProductDetailModel {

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

}
