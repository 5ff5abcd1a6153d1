/*
 * Core product record inside Data, holding names, descriptions, category, media, attributes and
 * variations. Each variation carries its own list of Article offers, so per-seller prices and
 * stock are reached through variations rather than through the product itself. The list fields
 * start empty when their keys are absent.
 */
package com.alterix.android.ui.model.productdetail;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.alterix.android.ui.model.product.Results;

import java.util.ArrayList;
import java.util.List;

public class Product {

	@Expose
	@SerializedName("tsin")
	public String tsin;
	@Expose
	@SerializedName("name")
	public String name;
	@Expose
	@SerializedName("category")
	public Category category;
	@Expose
	@SerializedName("sku")
	public String sku;
	@Expose
	@SerializedName("media")
	public List<Medium> media = new ArrayList<Medium>();
	@Expose
	@SerializedName("url")
	public Results.URL url;
	@Expose
	@SerializedName("short_desc")
	public String shortDesc;
	@Expose
	@SerializedName("desc")
	public String desc;
	@Expose
	@SerializedName("is_enabled")
	public Boolean isEnabled;

	@Expose
	@SerializedName("attributes")
	public List<Attribute> attributes = new ArrayList<Attribute>();

	@Expose
	@SerializedName("variations")
	public List<Variation> variations = new ArrayList<Variation>();

	/**
	 * The Java field catID is filled from the JSON key brick; path is a list of integer ids.
	 */
	public class Category {

		@Expose
		@SerializedName("brick")
		public Integer catID;
		@Expose
		@SerializedName("path")
		public List<Integer> path = new ArrayList<Integer>();

	}

}
