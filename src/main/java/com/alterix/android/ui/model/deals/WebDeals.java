/*
 * Wraps one "result" object whose type and id are read into the inner Result class.
 */
package com.alterix.android.ui.model.deals;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class WebDeals {

	@SerializedName("result")
	@Expose
	public Result result;

	public class Result {

		@SerializedName("type")
		@Expose
		public String type;
		@SerializedName("id")
		@Expose
		public Integer id;

	}

}
