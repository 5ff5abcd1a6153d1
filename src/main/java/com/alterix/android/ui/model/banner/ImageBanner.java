package com.alterix.android.ui.model.banner;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One image banner parsed by Gson; every field is a raw string and is null when the reply leaves
 * out its key.
 */
public class ImageBanner {

	@SerializedName("module")
	@Expose
	private String module;
	@SerializedName("landing_url")
	@Expose
	private String landingUrl;
	@SerializedName("image_src")
	@Expose
	private String imageSrc;
	@SerializedName("req_type")
	@Expose
	private String reqType;
	@SerializedName("name")
	@Expose
	private String name;
	/**
	 * Params are kept as a single string and are not parsed here.
	 */
	@SerializedName("params")
	@Expose
	private String params;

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
	 * @return The imageSrc
	 */
	public String getImageSrc() {
		return imageSrc;
	}

	/**
	 * 
	 * @param imageSrc
	 *            The image_src
	 */
	public void setImageSrc(String imageSrc) {
		this.imageSrc = imageSrc;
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

	/**
	 * 
	 * @return The name
	 */
	public String getName() {
		return name;
	}

	/**
	 * 
	 * @param name
	 *            The name
	 */
	public void setName(String name) {
		this.name = name;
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

}
