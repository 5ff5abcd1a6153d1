/*
 * Gson-mapped single search or autosuggest hit; list keys default to empty lists, while scalar
 * keys stay null when absent.
 */
package com.alterix.android.ui.model.search;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class SearchProduct {

	/**
	 * Each category level is its own list of names; an absent key keeps the empty default.
	 */
	@Expose
	@SerializedName("catlevel2Name_in")
	public List<String> catlevel2NameIn = new ArrayList<String>();
	@Expose
	@SerializedName("catlevel1Name_in")
	public List<String> catlevel1NameIn = new ArrayList<String>();
	@Expose
	@SerializedName("catlevel3Name_in")
	public List<String> catlevel3NameIn = new ArrayList<String>();
	@Expose
	@SerializedName("imageUrl")
	public List<String> imageUrl = new ArrayList<String>();
	@Expose
	@SerializedName("uniqueId")
	public String uniqueId;
	@Expose
	@SerializedName("url_path")
	public String urlPath;
	@Expose
	@SerializedName("name")
	public String name;
	@Expose
	@SerializedName("price")
	public Float price;
	@Expose
	@SerializedName("doctype")
	public String doctype;

	@Expose
	@SerializedName("unbxdAutosuggestSrc")
	public String unbxdAutosuggestSrc;

	/**
	 * Boxed like price, so a missing score is null and unboxing it into a float throws.
	 */
	@Expose
	@SerializedName("unbxdAutosuggestScore")
	public Float unbxdAutosuggestScore;

	@Expose
	@SerializedName("autosuggest")
	public String autosuggest;
}
