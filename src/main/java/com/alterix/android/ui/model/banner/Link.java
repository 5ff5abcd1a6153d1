package com.alterix.android.ui.model.banner;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A text link banner; the fields mirror the image banner but with text in place of image_src and
 * name.
 */
public class Link {

	@SerializedName("module")
	@Expose
	private String module;
	@SerializedName("text")
	@Expose
	private String text;
	@SerializedName("landing_url")
	@Expose
	private String landingUrl;
	@SerializedName("params")
	@Expose
	private String params;
	@SerializedName("req_type")
	@Expose
	private String reqType;

	/**
	 * 
	 * @return The module
	 */
	public String getModule() {
		return module;
	}

	/**
	 * 
	 * @param module
	 *            The module
	 */
	public void setModule(String module) {
		this.module = module;
	}

	/**
	 * 
	 * @return The text
	 */
	public String getText() {
		return text;
	}

	/**
	 * 
	 * @param text
	 *            The text
	 */
	public void setText(String text) {
		this.text = text;
	}

	/**
	 * 
	 * @return The landingUrl
	 */
	public String getLandingUrl() {
		return landingUrl;
	}

	/**
	 * 
	 * @param landingUrl
	 *            The landing_url
	 */
	public void setLandingUrl(String landingUrl) {
		this.landingUrl = landingUrl;
	}

	/**
	 * 
	 * @return The params
	 */
	public String getParams() {
		return params;
	}

	/**
	 * 
	 * @param params
	 *            The params
	 */
	public void setParams(String params) {
		this.params = params;
	}

	/**
	 * 
	 * @return The reqType
	 */
	public String getReqType() {
		return reqType;
	}

	/**
	 * 
	 * @param reqType
	 *            The req_type
	 */
	public void setReqType(String reqType) {
		this.reqType = reqType;
	}

}
