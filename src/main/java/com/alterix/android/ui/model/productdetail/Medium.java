/*
 * One media entry of a product, with its order position, a primary flag, a label and the string
 * held in value.
 */
package com.alterix.android.ui.model.productdetail;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Medium {

	@Expose
	@SerializedName("_id")
	public Integer Id;
	@Expose
	@SerializedName("entity_id")
	public Integer entityId;
	/**
	 * This is a boxed Boolean, so a missing key gives null rather than false.
	 */
	@Expose
	@SerializedName("is_primary")
	public Boolean isPrimary;
	@Expose
	@SerializedName("label")
	public String label;
	@Expose
	@SerializedName("position")
	public Integer position;
	@Expose
	@SerializedName("is_enabled")
	public Boolean isEnabled;
	@Expose
	@SerializedName("value")
	public String value;

}
