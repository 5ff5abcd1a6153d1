package com.alterix.android.ui.model.mobiledeals;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * One page of deal products together with the paging values page and limit.
 */
public class Data {

	@SerializedName("numberOfProducts")
	@Expose
	private Integer numberOfProducts;
	/**
	 * The page number arrives as a String while limit is an Integer, so both need converting
	 * before any offset arithmetic.
	 */
	@SerializedName("page")
	@Expose
	private String page;
	/**
	 * For example, page "3" with limit 20 gives a start offset of (3 - 1) * 20 = 40 when pages
	 * count from 1.
	 */
	@SerializedName("limit")
	@Expose
	private Integer limit;
	@SerializedName("deals_type")
	@Expose
	private String dealsType;
	/**
	 * Both lists default to empty so a missing key gives an empty list; an explicit JSON null
	 * still yields null.
	 */
	@SerializedName("conf_attr")
	@Expose
	private List<String> confAttr = new ArrayList<String>();
	/**
	 * Items come from the mobiledeals Product class in this package, not the topseller Product.
	 */
	@SerializedName("products")
	@Expose
	private List<Product> products = new ArrayList<Product>();
	@SerializedName("deal_label")
	@Expose
	private String dealLabel;

	/**
	 * 
	 * @return The numberOfProducts
	 */
	public Integer getNumberOfProducts() {
		return numberOfProducts;
	}

	/**
	 * 
	 * @param numberOfProducts
	 *            The numberOfProducts
	 */
	public void setNumberOfProducts(Integer numberOfProducts) {
		this.numberOfProducts = numberOfProducts;
	}

	/**
	 * 
	 * @return The page
	 */
	public String getPage() {
		return page;
	}

	/**
	 * 
	 * @param page
	 *            The page
	 */
	public void setPage(String page) {
		this.page = page;
	}

	/**
	 * 
	 * @return The limit
	 */
	public Integer getLimit() {
		return limit;
	}

	/**
	 * 
	 * @param limit
	 *            The limit
	 */
	public void setLimit(Integer limit) {
		this.limit = limit;
	}

	/**
	 * 
	 * @return The dealsType
	 */
	public String getDealsType() {
		return dealsType;
	}

	/**
	 * 
	 * @param dealsType
	 *            The deals_type
	 */
	public void setDealsType(String dealsType) {
		this.dealsType = dealsType;
	}

	/**
	 * 
	 * @return The confAttr
	 */
	public List<String> getConfAttr() {
		return confAttr;
	}

	/**
	 * 
	 * @param confAttr
	 *            The conf_attr
	 */
	public void setConfAttr(List<String> confAttr) {
		this.confAttr = confAttr;
	}

	/**
	 * 
	 * @return The products
	 */
	public List<Product> getProducts() {
		return products;
	}

	/**
	 * 
	 * @param products
	 *            The products
	 */
	public void setProducts(List<Product> products) {
		// Stores the caller's list reference as is, without copying it.
		this.products = products;
	}

	/**
	 * 
	 * @return The dealLabel
	 */
	public String getDealLabel() {
		return dealLabel;
	}

	/**
	 * 
	 * @param dealLabel
	 *            The deal_label
	 */
	public void setDealLabel(String dealLabel) {
		this.dealLabel = dealLabel;
	}

}
