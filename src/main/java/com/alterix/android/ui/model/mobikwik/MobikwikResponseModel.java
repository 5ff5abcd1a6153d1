/*
 * Envelope pairing one Data object with status, message and code. Boxed fields stay null when
 * their keys are absent from the JSON.
 */
package com.alterix.android.ui.model.mobikwik;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class MobikwikResponseModel {

	@SerializedName("data")
	@Expose
	public Data data;
	@SerializedName("status")
	@Expose
	public Boolean status;
	@SerializedName("response_message")
	@Expose
	public String responseMessage;
	@SerializedName("response_code")
	@Expose
	public Integer responseCode;
}
