/*
 * Gson model for a reply holding two lists, text_banner and image_banner.
 */
package com.alterix.android.ui.model.banner;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class Data {

	@SerializedName("text_banner")
	@Expose
	private List<TextBanner> textBanner = new ArrayList<TextBanner>();
	@SerializedName("image_banner")
	@Expose
	private List<ImageBanner> imageBanner = new ArrayList<ImageBanner>();

	/**
	 * 
	 * @return The textBanner
	 */
	public List<TextBanner> getTextBanner() {
		return textBanner;
	}

	/**
	 * 
	 * @param textBanner
	 *            The text_banner
	 */
	public void setTextBanner(List<TextBanner> textBanner) {
		this.textBanner = textBanner;
	}

	/**
	 * 
	 * @return The imageBanner
	 */
	public List<ImageBanner> getImageBanner() {
		return imageBanner;
	}

	/**
	 * 
	 * @param imageBanner
	 *            The image_banner
	 */
	public void setImageBanner(List<ImageBanner> imageBanner) {
		this.imageBanner = imageBanner;
	}

}
